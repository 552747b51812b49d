/*
 * Maps RelationsStationsAndEdges objects to rows of a six-column SQLite table for greenDAO's
 * AbstractDao. The objects include a list of long ids. That list is stored as one TEXT value
 * through LongListConverter, both when bindValues fills an insert or update statement and when
 * readEntity rebuilds the object from a cursor. Every other data field is a NOT NULL integer
 * column. After an insert, updateKeyAfterInsert copies the row id SQLite assigned into the entity.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import metro.talnefen.ru.metro.storage.converter.LongListConverter;

/** 
 * DAO for table "RELATIONS_STATIONS_AND_EDGES".
*/
public class RelationsStationsAndEdgesDao extends AbstractDao<RelationsStationsAndEdges, Long> {

    public static final String TABLENAME = "RELATIONS_STATIONS_AND_EDGES";

    /**
     * Properties of entity RelationsStationsAndEdges.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind slot n+1, so PathIds at ordinal 5 binds to
         * slot 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property StationId = new Property(3, long.class, "stationId", false, "STATION_ID");
        public final static Property BranchId = new Property(4, int.class, "branchId", false, "BRANCH_ID");
        /**
         * The Property type is String because that is what the column holds. The entity itself
         * holds a List<Long>, which pathIdsConverter turns into this text and back.
         */
        public final static Property PathIds = new Property(5, String.class, "pathIds", false, "PATH_IDS");
    }

    /**
     * Shared by both bindValues overloads and by readEntity, so the text written for a list is
     * parsed back by the same converter.
     */
    private final LongListConverter pathIdsConverter = new LongListConverter();

    public RelationsStationsAndEdgesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database DB, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails. With it true, the
        // call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY without AUTOINCREMENT is the SQLite rowid, and PATH_IDS is the
        // only nullable data column.
        DB.execSQL("CREATE TABLE " + constraint + "\"RELATIONS_STATIONS_AND_EDGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"STATION_ID\" INTEGER NOT NULL ," + // 3: stationId
                "\"BRANCH_ID\" INTEGER NOT NULL ," + // 4: branchId
                "\"PATH_IDS\" TEXT);"); // 5: pathIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database DB, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATIONS_STATIONS_AND_EDGES\"";
        DB.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationsStationsAndEdges entity) {
        // The statement is reused, so clearing makes a skipped id or list slot NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so SQLite picks the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getStationId());
        stmt.bindLong(5, entity.getBranchId());
 
        // A null list leaves slot 6 NULL. An empty list is not null, so it still goes through the
        // converter and is stored as whatever text it returns.
        List<Long> pathIds = entity.getPathIds();
        if (pathIds != null) {
            stmt.bindString(6, pathIdsConverter.convertToDatabaseValue(pathIds));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationsStationsAndEdges entity) {
        // Binds slot for slot exactly like the SQLiteStatement overload, through greenDAO's
        // DatabaseStatement, so the two overloads must stay identical in order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getStationId());
        stmt.bindLong(5, entity.getBranchId());
 
        List<Long> pathIds = entity.getPathIds();
        if (pathIds != null) {
            stmt.bindString(6, pathIdsConverter.convertToDatabaseValue(pathIds));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public RelationsStationsAndEdges readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0, branchId comes from
        // column 4 and the list text from column 5. A NULL PATH_IDS gives a null list and is never
        // passed to the converter.
        RelationsStationsAndEdges entity = new RelationsStationsAndEdges(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.getLong(offset + 3), // stationId
            cursor.getInt(offset + 4), // branchId
            cursor.isNull(offset + 5) ? null : pathIdsConverter.convertToEntityProperty(cursor.getString(offset + 5)) // pathIds
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(RelationsStationsAndEdges entity, long rowId) {
        // Stores the SQLite row id in the entity so that later updates by key reach the inserted
        // row, and returns it to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RelationsStationsAndEdges entity) {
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
