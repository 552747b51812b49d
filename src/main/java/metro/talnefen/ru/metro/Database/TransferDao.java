package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "TRANSFER".
*/
public class TransferDao extends f.a.a.a_2<TransferEntity, Long> {

    /**
     * Must match the quoted table name written by createTable and dropTable.
     */
    public static final String TABLENAME = "TRANSFER";

    /**
     * Properties of entity TransferEntity.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each entry equals the column's position in createTable and its
         * cursor offset on read. Statement bind indexes are that number plus one.
         */
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualIdProperty = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 nextStationIdProperty = new f.a.a.h_2(3, long.class, "nextStationId", false, "NEXT_STATION_ID");
        public final static f.a.a.h_2 timeProperty = new f.a.a.h_2(4, int.class, "time", false, "TIME");
        public final static f.a.a.h_2 wagonFromProperty = new f.a.a.h_2(5, int.class, "wagonFrom", false, "WAGON_FROM");
        public final static f.a.a.h_2 wagonToProperty = new f.a.a.h_2(6, int.class, "wagonTo", false, "WAGON_TO");
    }


    public TransferDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name that follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so the reader below takes primitive values without
        // null checks.
        db.a("CREATE TABLE " + constraint + "\"TRANSFER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"NEXT_STATION_ID\" INTEGER NOT NULL ," + // 3: nextStationId
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"WAGON_FROM\" INTEGER NOT NULL ," + // 5: wagonFrom
                "\"WAGON_TO\" INTEGER NOT NULL );"); // 6: wagonTo
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSFER\"";
        db.a(sql);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(SQLiteStatement stmt, TransferEntity entity) {
        // The statement is reused across rows. Clearing first means an absent id stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, SQLite assigns a new row id to the INTEGER PRIMARY KEY column on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getNextStationId());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getWagonFrom());
        stmt.bindLong(7, entity.getWagonTo());
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, TransferEntity entity) {
        // Same columns and indexes as the SQLiteStatement overload, so the two must change
        // together.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());
        stmt.a(4, entity.getNextStationId());
        stmt.a(5, entity.getTime());
        stmt.a(6, entity.getWagonFrom());
        stmt.a(7, entity.getWagonTo());
    }

    /** Reads the key column at the given offset. */
    @Override
    public Long b(Cursor cursor, int offset) {
        // The offset lets this entity's columns start mid-row. With offset 4, the id comes from
        // column 4 and wagonTo from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads an entity from the cursor row at the given offset. */
    @Override
    public TransferEntity a(Cursor cursor, int offset) {
        TransferEntity entity = new TransferEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.getLong(offset + 3), // nextStationId
            cursor.getInt(offset + 4), // time
            cursor.getInt(offset + 5), // wagonFrom
            cursor.getInt(offset + 6) // wagonTo
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long a(TransferEntity entity, long rowId) {
        // The entity keeps the row id SQLite assigned, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long d(TransferEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /** Entities of this table can be updated. */
    @Override    
    protected final boolean g() {
        return true;
    }
    

}
