/*
 * Maps RelationSchemeIds objects to rows of a six-column SQLite table for greenDAO's AbstractDao.
 * bindValues writes the fields into statement slots 1 to 6, readEntity rebuilds an object from a
 * cursor row, and updateKeyAfterInsert stores the new row id back in the entity. The two text
 * columns may hold NULL and the three numeric ones may not. The Property ordinals, the table's
 * column order, the bind slots and the cursor offsets all have to match one another.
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
 * DAO for table "RELATION_SCHEME_IDS".
*/
public class RelationSchemeIdsDao extends AbstractDao<RelationSchemeIds, Long> {

    public static final String TABLENAME = "RELATION_SCHEME_IDS";

    /**
     * Properties of entity RelationSchemeIds.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind slot n+1, so MapY at ordinal 5 binds to
         * slot 6 and is read from column 5 when offset is 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SchemeStationId = new Property(1, String.class, "schemeStationId", false, "SCHEME_STATION_ID");
        public final static Property StationId = new Property(2, long.class, "stationId", false, "STATION_ID");
        public final static Property OfficialTitle = new Property(3, String.class, "officialTitle", false, "OFFICIAL_TITLE");
        public final static Property MapX = new Property(4, long.class, "mapX", false, "MAP_X");
        public final static Property MapY = new Property(5, long.class, "mapY", false, "MAP_Y");
    }


    public RelationSchemeIdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database DB, boolean ifNotExists) {
        // An empty constraint makes creating an existing table fail, while IF NOT EXISTS turns
        // that call into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        DB.execSQL("CREATE TABLE " + constraint + "\"RELATION_SCHEME_IDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCHEME_STATION_ID\" TEXT," + // 1: schemeStationId
                "\"STATION_ID\" INTEGER NOT NULL ," + // 2: stationId
                "\"OFFICIAL_TITLE\" TEXT," + // 3: officialTitle
                "\"MAP_X\" INTEGER NOT NULL ," + // 4: mapX
                "\"MAP_Y\" INTEGER NOT NULL );"); // 5: mapY
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database DB, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATION_SCHEME_IDS\"";
        DB.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationSchemeIds entity) {
        // A null id, schemeStationId or officialTitle skips its bind call, and that slot has to
        // end up NULL. Without the clear it would keep the previous entity's value.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound for a null id lets SQLite choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String schemeStationId = entity.getSchemeStationId();
        if (schemeStationId != null) {
            stmt.bindString(2, schemeStationId);
        }
        stmt.bindLong(3, entity.getStationId());
 
        String officialTitle = entity.getOfficialTitle();
        if (officialTitle != null) {
            stmt.bindString(4, officialTitle);
        }
        stmt.bindLong(5, entity.getMapX());
        stmt.bindLong(6, entity.getMapY());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationSchemeIds entity) {
        // Binds slot for slot exactly like the SQLiteStatement overload, through greenDAO's
        // DatabaseStatement, so both overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String schemeStationId = entity.getSchemeStationId();
        if (schemeStationId != null) {
            stmt.bindString(2, schemeStationId);
        }
        stmt.bindLong(3, entity.getStationId());
 
        String officialTitle = entity.getOfficialTitle();
        if (officialTitle != null) {
            stmt.bindString(4, officialTitle);
        }
        stmt.bindLong(5, entity.getMapX());
        stmt.bindLong(6, entity.getMapY());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public RelationSchemeIds readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0, stationId comes from
        // column 2 and mapY from column 5. Only the two text columns are checked with isNull,
        // because the others are NOT NULL in the table.
        RelationSchemeIds entity = new RelationSchemeIds(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schemeStationId
            cursor.getLong(offset + 2), // stationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // officialTitle
            cursor.getLong(offset + 4), // mapX
            cursor.getLong(offset + 5) // mapY
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(RelationSchemeIds entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so that later updates by key reach
        // this row, and returns the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RelationSchemeIds entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write changed entities back with update.
        return true;
    }
    
}
