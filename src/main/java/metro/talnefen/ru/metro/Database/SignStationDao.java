/*
 * Maps SignStation objects to rows of a five-column SQLite table for greenDAO's AbstractDao. Each
 * object holds four integer fields plus the row id. bindValues writes them into slots 1 to 5, one
 * readEntity builds a new object from a cursor row, and the other refills an existing object. All
 * four data columns are NOT NULL, so the id is the only value that may be left unbound. After an
 * insert, updateKeyAfterInsert gives the entity the row id SQLite chose.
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
 * DAO for table "SIGN_STATION".
*/
public class SignStationDao extends AbstractDao<SignStation, Long> {

    public static final String TABLENAME = "SIGN_STATION";

    /**
     * Properties of entity SignStation.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind slot n+1, so SignId at ordinal 4 binds to
         * slot 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property StationId = new Property(3, long.class, "stationId", false, "STATION_ID");
        public final static Property SignId = new Property(4, long.class, "signId", false, "SIGN_ID");
    }


    public SignStationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database DB, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY without AUTOINCREMENT is the SQLite rowid.
        DB.execSQL("CREATE TABLE " + constraint + "\"SIGN_STATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"STATION_ID\" INTEGER NOT NULL ," + // 3: stationId
                "\"SIGN_ID\" INTEGER NOT NULL );"); // 4: signId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database DB, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_STATION\"";
        DB.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SignStation entity) {
        // The id is the only slot that can be skipped here. Clearing makes it NULL for a null id
        // rather than carrying the previous entity's id into this insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getStationId());
        stmt.bindLong(5, entity.getSignId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SignStation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getStationId());
        stmt.bindLong(5, entity.getSignId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public SignStation readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0, stationId comes from
        // column 3 and signId from column 4. Only the id is checked for NULL.
        SignStation entity = new SignStation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.getLong(offset + 3), // stationId
            cursor.getLong(offset + 4) // signId
        );
        return entity;
    }

    /**
     * Overwrites an existing entity's fields, reading the same columns and offsets as the
     * constructing readEntity. A NULL id sets the entity's id to null.
     */
    @Override
    public void readEntity(Cursor cursor, SignStation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getLong(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setStationId(cursor.getLong(offset + 3));
        entity.setSignId(cursor.getLong(offset + 4));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SignStation entity, long rowId) {
        // Stores the SQLite row id in the entity, so hasKey becomes true, and returns it to
        // AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SignStation entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SignStation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write changed entities back with update.
        return true;
    }
    
}
