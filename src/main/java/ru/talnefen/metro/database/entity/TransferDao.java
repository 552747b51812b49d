/*
 * Maps Transfer objects to rows of the TRANSFER table and back. Seven of its eight columns are
 * INTEGER: the key, four station ids, time and cityId, and positions is the only text column.
 * createTable, the bindValues overloads, readEntity and Properties all share the order id,
 * stationId, targetStationId, nextStationId, prevStationId, time, positions, cityId, so bind index
 * n equals cursor offset n-1. The key is written back from the row id after an insert and read
 * from column 0 by readKey.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class TransferDao extends org.greenrobot.greendao.a_2<Transfer, Long> {

    public static final String TABLENAME = "TRANSFER";

    public TransferDao(p7.a_2 config) {
        super(config);
    }
    
    public TransferDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and POSITIONS is NOT NULL. _id is INTEGER PRIMARY KEY, the
        // SQLite rowid, so an insert with NULL id receives a new value; IF NOT EXISTS is included
        // only when ifNotExists is true.
        db.b("CREATE TABLE " + constraint + "\"TRANSFER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATION_ID\" INTEGER NOT NULL ," + // 1: stationId
                "\"TARGET_STATION_ID\" INTEGER NOT NULL ," + // 2: targetStationId
                "\"NEXT_STATION_ID\" INTEGER NOT NULL ," + // 3: nextStationId
                "\"PREV_STATION_ID\" INTEGER NOT NULL ," + // 4: prevStationId
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"POSITIONS\" TEXT," + // 6: positions
                "\"CITY_ID\" INTEGER NOT NULL );"); // 7: cityId
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSFER\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Transfer entity) {
        // Clearing sets all eight parameters to NULL, so a null id or positions is stored as NULL
        // rather than a value left from a previous binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The station ids, time and cityId are bound with no null check, keeping the NOT NULL
        // columns filled; bindLong widens each int to long.
        stmt.bindLong(2, entity.getStationId());
        stmt.bindLong(3, entity.getTargetStationId());
        stmt.bindLong(4, entity.getNextStationId());
        stmt.bindLong(5, entity.getPrevStationId());
        stmt.bindLong(6, entity.getTime());
 
        String positions = entity.getPositions();
        if (positions != null) {
            // positions is bound only when present; otherwise the cleared parameter leaves the
            // column NULL.
            stmt.bindString(7, positions);
        }
        stmt.bindLong(8, entity.getCityId());
    }

    @Override
    protected final void bindValues(c_2 stmt, Transfer entity) {
        // Mirrors the SQLiteStatement overload value for value at the same 1-based positions, so
        // both must be edited together.
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getStationId());
        stmt.d(3, entity.getTargetStationId());
        stmt.d(4, entity.getNextStationId());
        stmt.d(5, entity.getPrevStationId());
        stmt.d(6, entity.getTime());
 
        String positions = entity.getPositions();
        if (positions != null) {
            stmt.b(7, positions);
        }
        stmt.d(8, entity.getCityId());
    }

    @Override
    public Long getKey(Transfer entity) {
        // Returns null rather than throwing when entity is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Transfer entity) {
        // Requires a non-null entity; false while id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Transfer readEntity(Cursor cursor, int offset) {
        // Reads eight columns starting at offset; only id and positions are checked for NULL,
        // since the other columns are NOT NULL and map to int fields. With offset 0, cityId comes
        // from column 7.
        Transfer entity = new Transfer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // stationId
            cursor.getInt(offset + 2), // targetStationId
            cursor.getInt(offset + 3), // nextStationId
            cursor.getInt(offset + 4), // prevStationId
            cursor.getInt(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // positions
            cursor.getInt(offset + 7) // cityId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Transfer entity, int offset) {
        // Refills an existing Transfer in place, overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationId(cursor.getInt(offset + 1));
        entity.setTargetStationId(cursor.getInt(offset + 2));
        entity.setNextStationId(cursor.getInt(offset + 3));
        entity.setPrevStationId(cursor.getInt(offset + 4));
        entity.setTime(cursor.getInt(offset + 5));
        entity.setPositions(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityId(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Transfer entity, long rowId) {
        // rowId is the rowid SQLite assigned, equal to _id; storing it in id links the object to
        // its row and it is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    public static class Properties {
        /**
         * Ordinals 0 to 7 follow the createTable column order; only the Id entry, mapped to _id,
         * passes true, and the int entries are the NOT NULL columns.
         */
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 StationId = new h_2(1, int.class, "stationId", false, "STATION_ID");
        public final static h_2 TargetStationId = new h_2(2, int.class, "targetStationId", false, "TARGET_STATION_ID");
        public final static h_2 NextStationId = new h_2(3, int.class, "nextStationId", false, "NEXT_STATION_ID");
        public final static h_2 PrevStationId = new h_2(4, int.class, "prevStationId", false, "PREV_STATION_ID");
        public final static h_2 Time = new h_2(5, int.class, "time", false, "TIME");
        public final static h_2 Positions = new h_2(6, String.class, "positions", false, "POSITIONS");
        public final static h_2 CityId = new h_2(7, int.class, "cityId", false, "CITY_ID");
    }

}
