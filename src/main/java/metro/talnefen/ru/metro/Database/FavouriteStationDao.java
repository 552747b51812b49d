/*
 * Maps FavouriteStation objects to rows of the FAVOURITE_STATION table and back, storing the
 * station object as text through a StationConverter. createTable and dropTable build the table's
 * SQL and pass it to db.a. The two a(statement, entity) overloads fill parameters 1 to 4 in column
 * order, and a(Cursor, int) rebuilds an entity from four consecutive columns. The column order in
 * createTable, the first argument of each Properties entry, the bind indexes and the cursor
 * offsets must all agree, so a new column has to be added in every one of them.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class FavouriteStationDao extends f.a.a.a_2<FavouriteStation, Long> {

    public static final String TABLENAME = "FAVOURITE_STATION";

    /**
     * A single converter serves both directions: a(Station) yields the text bound into STATION,
     * and a(String) turns that text back into a Station when a row is read.
     */
    private final Station.StationConverter stationConverter = new Station.StationConverter();

    public static class Properties {
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "idFavourite", true, "_id");
        public final static f.a.a.h_2 actualId = new f.a.a.h_2(1, Long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 station = new f.a.a.h_2(2, String.class, "station", false, "STATION");
        public final static f.a.a.h_2 cityId = new f.a.a.h_2(3, int.class, "cityId", false, "CITY_ID");
    }

    public FavouriteStationDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"FAVOURITE_STATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idFavourite
                "\"ACTUAL_ID\" INTEGER," + // 1: actualId
                "\"STATION\" TEXT," + // 2: station
                "\"CITY_ID\" INTEGER NOT NULL );"); // 3: cityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVOURITE_STATION\"";
        db.a(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, FavouriteStation entity) {
        // Clearing first makes every slot skipped below because its value is null bind as SQL NULL
        // rather than keep the previous entity's value; a NULL _id lets SQLite assign the next
        // AUTOINCREMENT key.
        stmt.clearBindings();

        Long idFavourite = entity.c();
        if (idFavourite != null) {
            stmt.bindLong(1, idFavourite);
        }

        Long actualId = entity.a();
        if (actualId != null) {
            stmt.bindLong(2, actualId);
        }

        Station station = entity.d();
        if (station != null) {
            stmt.bindString(3, stationConverter.a(station));
        }
        // CITY_ID is declared NOT NULL, so it is bound without a null check, unlike the three
        // slots above.
        stmt.bindLong(4, entity.b());
    }

    /**
     * Binds the same getters to the same indexes as the SQLiteStatement overload, so a change to
     * one must be repeated in the other.
     */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, FavouriteStation entity) {
        stmt.a();

        Long idFavourite = entity.c();
        if (idFavourite != null) {
            stmt.a(1, idFavourite);
        }

        Long actualId = entity.a();
        if (actualId != null) {
            stmt.a(2, actualId);
        }

        Station station = entity.d();
        if (station != null) {
            stmt.a(3, stationConverter.a(station));
        }
        stmt.a(4, entity.b());
    }

    @Override
    public Long d(FavouriteStation entity) {
        if(entity != null) {
            return entity.c();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean g() {
        return true;
    }

    /**
     * Reads columns offset to offset+3, so with offset 2 it reads columns 2 to 5; the nullable
     * columns are checked with isNull so that SQL NULL becomes a null field.
     */
    @Override
    public FavouriteStation a(Cursor cursor, int offset) {
        FavouriteStation entity = new FavouriteStation(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idFavourite
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // actualId
                cursor.isNull(offset + 2) ? null : stationConverter.a(cursor.getString(offset + 2)), // station
                cursor.getInt(offset + 3) // cityId
        );
        return entity;
    }

    @Override
    protected final Long a(FavouriteStation entity, long rowId) {
        entity.a(Long.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
