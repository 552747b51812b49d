/*
 * Maps RiverText objects to rows of an eight-column SQLite table for greenDAO's AbstractDao.
 * bindValues writes the fields into slots 1 to 8 for inserts and updates. One readEntity builds a
 * new object from a cursor row; the other overwrites an existing object's fields from a row.
 * updateKeyAfterInsert and hasKey deal with whether an entity has a row id yet. Apart from the id,
 * name is the only field that may be NULL.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RIVER_TEXT".
*/
public class RiverTextDao extends AbstractDao<RiverText, Long> {

    public static final String TABLENAME = "RIVER_TEXT";

    /**
     * Properties of entity RiverText.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind slot n+1, so Size at ordinal 7 binds to
         * slot 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Angle = new Property(3, int.class, "angle", false, "ANGLE");
        public final static Property X = new Property(4, int.class, "x", false, "X");
        public final static Property Y = new Property(5, int.class, "y", false, "Y");
        public final static Property CityId = new Property(6, int.class, "cityId", false, "CITY_ID");
        public final static Property Size = new Property(7, int.class, "size", false, "SIZE");
    }


    public RiverTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database DB, boolean ifNotExists) {
        // IF NOT EXISTS makes creating an existing table a no-op, whereas without it the same call
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY without AUTOINCREMENT is the SQLite rowid, and NAME is the only
        // nullable data column.
        DB.execSQL("CREATE TABLE " + constraint + "\"RIVER_TEXT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"NAME\" TEXT," + // 2: name
                "\"ANGLE\" INTEGER NOT NULL ," + // 3: angle
                "\"X\" INTEGER NOT NULL ," + // 4: x
                "\"Y\" INTEGER NOT NULL ," + // 5: y
                "\"CITY_ID\" INTEGER NOT NULL ," + // 6: cityId
                "\"SIZE\" INTEGER NOT NULL );"); // 7: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database DB, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RIVER_TEXT\"";
        DB.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RiverText entity) {
        // The statement is reused, so clearing makes a skipped id or name slot NULL rather than
        // the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
 
        // A null name leaves slot 3 NULL, and both readEntity methods map that back to null.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getAngle());
        stmt.bindLong(5, entity.getX());
        stmt.bindLong(6, entity.getY());
        stmt.bindLong(7, entity.getCityId());
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RiverText entity) {
        // Binds slot for slot exactly like the SQLiteStatement overload, through greenDAO's
        // DatabaseStatement, so the two overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getAngle());
        stmt.bindLong(5, entity.getX());
        stmt.bindLong(6, entity.getY());
        stmt.bindLong(7, entity.getCityId());
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public RiverText readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0, angle comes from
        // column 3 and size from column 7. Only name is checked with isNull, since the other data
        // columns are NOT NULL.
        RiverText entity = new RiverText(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // angle
            cursor.getInt(offset + 4), // x
            cursor.getInt(offset + 5), // y
            cursor.getInt(offset + 6), // cityId
            cursor.getInt(offset + 7) // size
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same columns and offsets as the constructing
     * readEntity, so the two methods must stay in step. A NULL id or name sets that field to null
     * rather than keeping its current value.
     */
    @Override
    public void readEntity(Cursor cursor, RiverText entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAngle(cursor.getInt(offset + 3));
        entity.setX(cursor.getInt(offset + 4));
        entity.setY(cursor.getInt(offset + 5));
        entity.setCityId(cursor.getInt(offset + 6));
        entity.setSize(cursor.getInt(offset + 7));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(RiverText entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, which makes hasKey true from then on,
        // and returns the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RiverText entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * true once the entity carries an id. Unlike getKey, this calls getId with no null check, so
     * the entity passed in must not be null.
     */
    @Override
    public boolean hasKey(RiverText entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write changed entities back with update.
        return true;
    }
    
}
