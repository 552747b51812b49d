/*
 * Moves SpecialSign objects between Java and the SPECIAL_SIGN table, which holds an id key, two
 * integer columns, two REAL coordinates and an integer type. The static methods build CREATE and
 * DROP statements, bindValues writes the fields to parameters 1 to 6, and readEntity reads them
 * back from cursor columns starting at offset, in the same order as Properties. The entity's id
 * stays null until insert, when updateKeyAfterInsert fills it from the row id.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class SpecialSignDao extends org.greenrobot.greendao.a_2<SpecialSign, Long> {

    public static final String TABLENAME = "SPECIAL_SIGN";

    public static class Properties {
        public final static h_2 Id = new h_2(0,
                Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1,
                int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2,
                int.class, "cityId", false, "CITY_ID");
        /**
         * positionX and positionY are float in Java but REAL in SQL, so they are written with
         * bindDouble and read back with getFloat.
         */
        public final static h_2 PositionX = new h_2(3,
                float.class, "positionX", false, "POSITION_X");
        public final static h_2 PositionY = new h_2(4,
                float.class, "positionY", false, "POSITION_Y");
        public final static h_2 Type = new h_2(5,
                int.class, "type", false, "TYPE");
    }

    public SpecialSignDao(p7.a_2 config) {
        super(config);
    }

    public SpecialSignDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String con = ifNotExists ? "IF NOT EXISTS " : "";
        // The nullable _id comes first and is SQLite's row id; every other column is NOT NULL,
        // which is why readEntity checks only column offset for NULL.
        db.b("CREATE TABLE " + con + "\"SPECIAL_SIGN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"POSITION_X\" REAL NOT NULL ," + // 3: positionX
                "\"POSITION_Y\" REAL NOT NULL ," + // 4: positionY
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIAL_SIGN\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpecialSign entity) {
        // After clearing, an entity with a null id leaves parameter 1 NULL, so SQLite assigns the
        // key on insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        // Each float widens exactly to a double when it is bound to the REAL column.
        stmt.bindDouble(4, entity.getPositionX());
        stmt.bindDouble(5, entity.getPositionY());
        stmt.bindLong(6, entity.getType());
    }

    @Override
    protected final void bindValues(c_2 stmt, SpecialSign entity) {
        // Parameter indices match the SQLiteStatement overload; indices 4 and 5 use c, where the
        // integer columns use d, in line with the float fields.
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());
        stmt.c(4, entity.getPositionX());
        stmt.c(5, entity.getPositionY());
        stmt.d(6, entity.getType());
    }

    @Override
    public Long getKey(SpecialSign entity) {
        // Returns null for a null entity, and also for an entity that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpecialSign entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public SpecialSign readEntity(Cursor cursor, int offset) {
        // Columns offset+3 and offset+4 hold the coordinates; with offset 0, type is read from
        // column 5, which is bind index 6.
        SpecialSign entity = new SpecialSign(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.getFloat(offset + 3), // positionX
                cursor.getFloat(offset + 4), // positionY
                cursor.getInt(offset + 5) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SpecialSign entity, int offset) {
        // Overwrites every field of an existing instance from the same columns as the
        // constructor-based readEntity above, so the two readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setPositionX(cursor.getFloat(offset + 3));
        entity.setPositionY(cursor.getFloat(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SpecialSign entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
