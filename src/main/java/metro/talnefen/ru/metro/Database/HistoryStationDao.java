/*
 * Maps HistoryStation objects, which hold a start and an end Station, to rows of HISTORY_STATION
 * and back. Each Station is stored as TEXT through its own StationConverter, while ACTUAL_ID and
 * CITY_ID are plain NOT NULL integers. The two a(statement, entity) overloads bind parameters 1 to
 * 5 in column order, and a(Cursor, int) rebuilds an entity from five consecutive columns starting
 * at offset. Each bind index is the column position plus one, so any edit to the column list must
 * be mirrored in createTable, Properties, both bind methods and the cursor reader.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class HistoryStationDao extends f.a.a.a_2<HistoryStation, Long> {

    public static final String TABLENAME = "HISTORY_STATION";

    /**
     * There is one converter per station column; each turns a Station into the text stored in its
     * column, and turns that text back into a Station on read.
     */
    private final Station.StationConverter startStationConverter = new Station.StationConverter();
    private final Station.StationConverter endStationConverter = new Station.StationConverter();

    public static class Properties {
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "idHistoryItem", true, "_id");
        /**
         * Unlike the favourite table, actualId is a primitive long here, which matches the NOT
         * NULL ACTUAL_ID column.
         */
        public final static f.a.a.h_2 actualId = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityId = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 startStation = new f.a.a.h_2(3, String.class, "startStation", false, "START_STATION");
        public final static f.a.a.h_2 endStation = new f.a.a.h_2(4, String.class, "endStation", false, "END_STATION");
    }

    public HistoryStationDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"HISTORY_STATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idHistoryItem
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"START_STATION\" TEXT," + // 3: startStation
                "\"END_STATION\" TEXT);"); // 4: endStation
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_STATION\"";
        db.a(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, HistoryStation entity) {
        // After clearBindings an unbound slot is SQL NULL. For _id this makes SQLite assign the
        // next AUTOINCREMENT key, and for START_STATION or END_STATION it stores an absent
        // station.
        stmt.clearBindings();

        Long idHistoryItem = entity.d();
        if (idHistoryItem != null) {
            stmt.bindLong(1, idHistoryItem);
        }
        // ACTUAL_ID and CITY_ID are NOT NULL, so entity.a() and entity.b() are bound without a
        // null check.
        stmt.bindLong(2, entity.a());
        stmt.bindLong(3, entity.b());

        Station startStation = entity.e();
        if (startStation != null) {
            stmt.bindString(4, startStationConverter.a(startStation));
        }

        // Slot 5 takes entity.c() while slot 4 takes entity.e(). The getter letters do not follow
        // column order, so each pairing must stay exactly as written.
        Station endStation = entity.c();
        if (endStation != null) {
            stmt.bindString(5, endStationConverter.a(endStation));
        }
    }

    /**
     * Mirrors the SQLiteStatement overload slot for slot, including which getter feeds each index.
     */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, HistoryStation entity) {
        stmt.a();

        Long idHistoryItem = entity.d();
        if (idHistoryItem != null) {
            stmt.a(1, idHistoryItem);
        }
        stmt.a(2, entity.a());
        stmt.a(3, entity.b());

        Station startStation = entity.e();
        if (startStation != null) {
            stmt.a(4, startStationConverter.a(startStation));
        }

        Station endStation = entity.c();
        if (endStation != null) {
            stmt.a(5, endStationConverter.a(endStation));
        }
    }

    @Override
    public Long d(HistoryStation entity) {
        if(entity != null) {
            return entity.d();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean g() {
        return true;
    }

    /**
     * For example, with offset 0 the start station comes from column 3 and the end station from
     * column 4. A NULL in either column yields a null Station, and the converter is not called.
     */
    @Override
    public HistoryStation a(Cursor cursor, int offset) {
        HistoryStation entity = new HistoryStation(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idHistoryItem
                cursor.getLong(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : startStationConverter.a(cursor.getString(offset + 3)), // startStation
                cursor.isNull(offset + 4) ? null : endStationConverter.a(cursor.getString(offset + 4)) // endStation
        );
        return entity;
    }

    /**
     * For rowId 12, Long 12 is handed to entity.a and 12 is returned.
     */
    @Override
    protected final Long a(HistoryStation entity, long rowId) {
        entity.a(Long.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
