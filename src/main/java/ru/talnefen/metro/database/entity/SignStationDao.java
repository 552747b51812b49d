/*
 * Converts SignStation objects to and from rows of the SIGN_STATION table, which has five columns:
 * a nullable id key followed by four NOT NULL integers. createTable and dropTable emit the schema
 * SQL, the bindValues overloads fill statement parameters 1 to 5, and the readEntity methods read
 * cursor columns offset to offset+4. The Properties ordinals, the SQL column order, the bind
 * indices and the cursor offsets must stay aligned.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class SignStationDao extends org.greenrobot.greendao.a_2<SignStation, Long> {

    public static final String TABLENAME = "SIGN_STATION";

    public static class Properties {
        /**
         * Only Id passes true as the boolean argument, and it is the one column declared INTEGER
         * PRIMARY KEY.
         */
        public final static h_2 Id = new h_2(0,
                Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1,
                int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2,
                int.class, "cityId", false, "CITY_ID");
        public final static h_2 StationId = new h_2(3,
                int.class, "stationId", false, "STATION_ID");
        public final static h_2 SignId = new h_2(4,
                int.class, "signId", false, "SIGN_ID");
    }

    public SignStationDao(p7.a_2 config) {
        super(config);
    }

    public SignStationDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String con = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id lacks NOT NULL; as an INTEGER PRIMARY KEY it is SQLite's row id, so a NULL id
        // on insert gets a fresh value.
        db.b("CREATE TABLE " + con + "\"SIGN_STATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"STATION_ID\" INTEGER NOT NULL ," + // 3: stationId
                "\"SIGN_ID\" INTEGER NOT NULL );"); // 4: signId
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "SIGN_STATION", which SQLite rejects
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_STATION\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SignStation entity) {
        // Only id can be left unbound, so clearing here makes parameter 1 NULL for a new entity
        // instead of leaving the id from the previous bind.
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
    protected final void bindValues(c_2 stmt, SignStation entity) {
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());
        stmt.d(4, entity.getStationId());
        stmt.d(5, entity.getSignId());
    }

    @Override
    public Long getKey(SignStation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SignStation entity) {
        // Checks only the id, so a null entity throws NullPointerException, whereas getKey returns
        // null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public SignStation readEntity(Cursor cursor, int offset) {
        // Bind index n corresponds to cursor column offset+n-1; for example, signId is parameter 5
        // and is read from column offset+4.
        SignStation entity = new SignStation(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.getInt(offset + 3), // stationId
                cursor.getInt(offset + 4) // signId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SignStation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setStationId(cursor.getInt(offset + 3));
        entity.setSignId(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SignStation entity, long rowId) {
        // Returns the same rowId it stores, so the caller gets the key that was just written into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and gives null for a NULL column rather than calling
        // getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
