/*
 * Stores Station objects in the STATION table, fourteen columns from the id key to isClosed, and
 * rebuilds them from query cursors. The two list fields, pathId and addBranchIds, each pass
 * through their own z7.a_2 converter: its a method turns the List<Integer> into the string bound
 * to a TEXT column, and its b method turns that column's string back into a list when reading. The
 * boolean transfer is stored as the integer 1 or 0. Properties, the CREATE TABLE text, bind
 * indices 1 to 14 and cursor offsets 0 to 13 follow one column order that must be kept in step.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class StationDao extends org.greenrobot.greendao.a_2<Station, Long> {

    public static final String TABLENAME = "STATION";

    public static class Properties {
        public final static h_2 Id = new h_2(0,
                Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1,
                int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2,
                int.class, "cityId", false, "CITY_ID");
        /**
         * PathId and AddBranchIds are declared as String here because the database holds the
         * converter's string form, while the entity holds a List<Integer>.
         */
        public final static h_2 PathId = new h_2(3,
                String.class, "pathId", false, "PATH_ID");
        public final static h_2 IdNextStation = new h_2(4,
                int.class, "idNextStation", false, "ID_NEXT_STATION");
        public final static h_2 Time = new h_2(5,
                int.class, "time", false, "TIME");
        /**
         * transfer is a Java boolean kept in an INTEGER column; bindValues and readEntity convert
         * it to and from 1/0.
         */
        public final static h_2 Transfer = new h_2(6,
                boolean.class, "transfer", false, "TRANSFER");
        public final static h_2 IdBranch = new h_2(7,
                int.class, "idBranch", false, "ID_BRANCH");
        public final static h_2 AddBranchIds = new h_2(8,
                String.class, "addBranchIds", false, "ADD_BRANCH_IDS");
        public final static h_2 StatusId = new h_2(9,
                int.class, "statusId", false, "STATUS_ID");
        /**
         * Latitude and longitude are double fields in REAL columns, bound with bindDouble and read
         * with getDouble, with no narrowing to float.
         */
        public final static h_2 Latitude = new h_2(10,
                double.class, "latitude", false, "LATITUDE");
        public final static h_2 Longitude = new h_2(11,
                double.class, "longitude", false, "LONGITUDE");
        public final static h_2 ToiletExists = new h_2(12,
                int.class, "toiletExists", false, "TOILET_EXISTS");
        public final static h_2 IsClosed = new h_2(13,
                int.class, "isClosed", false, "IS_CLOSED");
    }
    /**
     * Each list column has its own final converter, created with the DAO, which both bindValues
     * overloads and both readEntity methods use.
     */
    private final z7.a_2 pathIdConverter = new z7.a_2();
    private final z7.a_2 addBranchIdsConverter = new z7.a_2();

    public StationDao(p7.a_2 config) {
        super(config);
    }

    public StationDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String con = ifNotExists ? "IF NOT EXISTS " : "";
        // Besides _id, PATH_ID and ADD_BRANCH_IDS are the only nullable columns, because a null
        // list is stored as SQL NULL rather than being passed to a converter.
        db.b("CREATE TABLE " + con + "\"STATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"PATH_ID\" TEXT," + // 3: pathId
                "\"ID_NEXT_STATION\" INTEGER NOT NULL ," + // 4: idNextStation
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"TRANSFER\" INTEGER NOT NULL ," + // 6: transfer
                "\"ID_BRANCH\" INTEGER NOT NULL ," + // 7: idBranch
                "\"ADD_BRANCH_IDS\" TEXT," + // 8: addBranchIds
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 9: statusId
                "\"LATITUDE\" REAL NOT NULL ," + // 10: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 11: longitude
                "\"TOILET_EXISTS\" INTEGER NOT NULL ," + // 12: toiletExists
                "\"IS_CLOSED\" INTEGER NOT NULL );"); // 13: isClosed
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATION\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Station entity) {
        // Clearing first matters here for three parameters, 1, 4 and 9, which stay NULL whenever
        // id, pathId or addBranchIds is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        // The converter runs only for a non-null list; a null pathId leaves parameter 4 NULL, and
        // readEntity turns that NULL back into a null list.
        List<Integer> pathId = entity.getPathId();
        if (pathId != null) {
            stmt.bindString(4, pathIdConverter.a(pathId));
        }
        stmt.bindLong(5, entity.getIdNextStation());
        stmt.bindLong(6, entity.getTime());
        // true is written as 1 and false as 0 in the TRANSFER column.
        stmt.bindLong(7, entity.getTransfer() ? 1L : 0L);
        stmt.bindLong(8, entity.getIdBranch());

        List<Integer> addBranchIds = entity.getAddBranchIds();
        if (addBranchIds != null) {
            stmt.bindString(9, addBranchIdsConverter.a(addBranchIds));
        }
        stmt.bindLong(10, entity.getStatusId());
        stmt.bindDouble(11, entity.getLatitude());
        stmt.bindDouble(12, entity.getLongitude());
        stmt.bindLong(13, entity.getToiletExists());
        stmt.bindLong(14, entity.getIsClosed());
    }

    @Override
    protected final void bindValues(c_2 stmt, Station entity) {
        // Mirrors the SQLiteStatement overload index for index, including the 1/0 transfer value
        // and the converter calls for parameters 4 and 9.
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());

        List<Integer> pathId = entity.getPathId();
        if (pathId != null) {
            stmt.b(4, pathIdConverter.a(pathId));
        }
        stmt.d(5, entity.getIdNextStation());
        stmt.d(6, entity.getTime());
        stmt.d(7, entity.getTransfer() ? 1L : 0L);
        stmt.d(8, entity.getIdBranch());

        List<Integer> addBranchIds = entity.getAddBranchIds();
        if (addBranchIds != null) {
            stmt.b(9, addBranchIdsConverter.a(addBranchIds));
        }
        stmt.d(10, entity.getStatusId());
        stmt.c(11, entity.getLatitude());
        stmt.c(12, entity.getLongitude());
        stmt.d(13, entity.getToiletExists());
        stmt.d(14, entity.getIsClosed());
    }

    @Override
    public Long getKey(Station entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Station entity) {
        // Tests only the id, so a null entity throws NullPointerException here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Station readEntity(Cursor cursor, int offset) {
        // Both list columns are checked with isNull before b is called, so the converter never
        // receives a NULL column. transfer reads any nonzero value as true, so 2 also becomes
        // true. With offset 5, isClosed comes from column 18.
        Station entity = new Station(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : pathIdConverter.b(cursor.getString(offset + 3)), // pathId
                cursor.getInt(offset + 4), // idNextStation
                cursor.getInt(offset + 5), // time
                cursor.getShort(offset + 6) != 0, // transfer
                cursor.getInt(offset + 7), // idBranch
                cursor.isNull(offset + 8) ? null : addBranchIdsConverter.b(cursor.getString(offset + 8)), // addBranchIds
                cursor.getInt(offset + 9), // statusId
                cursor.getDouble(offset + 10), // latitude
                cursor.getDouble(offset + 11), // longitude
                cursor.getInt(offset + 12), // toiletExists
                cursor.getInt(offset + 13) // isClosed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Station entity, int offset) {
        // Sets the same fourteen fields from the same columns as the constructor-based readEntity,
        // so a change to one must be repeated in the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setPathId(cursor.isNull(offset + 3) ? null : pathIdConverter.b(cursor.getString(offset + 3)));
        entity.setIdNextStation(cursor.getInt(offset + 4));
        entity.setTime(cursor.getInt(offset + 5));
        entity.setTransfer(cursor.getShort(offset + 6) != 0);
        entity.setIdBranch(cursor.getInt(offset + 7));
        entity.setAddBranchIds(cursor.isNull(offset + 8) ? null : addBranchIdsConverter.b(cursor.getString(offset + 8)));
        entity.setStatusId(cursor.getInt(offset + 9));
        entity.setLatitude(cursor.getDouble(offset + 10));
        entity.setLongitude(cursor.getDouble(offset + 11));
        entity.setToiletExists(cursor.getInt(offset + 12));
        entity.setIsClosed(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(Station entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id is the _id value itself, so storing it keeps
        // the entity's key equal to its row's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the id at column offset, without building a Station or running either
        // converter.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
