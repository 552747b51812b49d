/*
 * Maps Text objects to rows of the TEXT table and back. Unlike the all-nullable tables, six of its
 * eight columns are NOT NULL and hold int or float fields, which are bound and read with no null
 * handling; only id and key pass through null checks. createTable fixes the column order id,
 * actualId, cityId, startX, startY, margin, key, size, and the bind indexes, cursor offsets and
 * Properties ordinals all follow it. After an insert the row id is copied back into id.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class TextDao extends org.greenrobot.greendao.a_2<Text, Long> {

    public static final String TABLENAME = "TEXT";

    public TextDao(p7.a_2 config) {
        super(config);
    }
    
    public TextDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and KEY may be NULL; START_X and START_Y are REAL, the rest INTEGER. _id as
        // INTEGER PRIMARY KEY is the rowid, so a NULL id on insert gets a fresh value.
        db.b("CREATE TABLE " + constraint + "\"TEXT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"START_X\" REAL NOT NULL ," + // 3: startX
                "\"START_Y\" REAL NOT NULL ," + // 4: startY
                "\"MARGIN\" INTEGER NOT NULL ," + // 5: margin
                "\"KEY\" TEXT," + // 6: key
                "\"SIZE\" INTEGER NOT NULL );"); // 7: size
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        // Resets all eight parameters to NULL, so a null id or key is written as NULL instead of a
        // value bound earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These values are bound unconditionally, which satisfies the NOT NULL columns; bindLong
        // and bindDouble widen int and float, so startX 2.5f is stored as REAL 2.5.
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindDouble(4, entity.getStartX());
        stmt.bindDouble(5, entity.getStartY());
        stmt.bindLong(6, entity.getMargin());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(7, key);
        }
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    protected final void bindValues(c_2 stmt, Text entity) {
        // Mirrors the SQLiteStatement overload: d gets the id and int fields, c the two
        // coordinates, b the key, each at the same position as there.
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());
        stmt.c(4, entity.getStartX());
        stmt.c(5, entity.getStartY());
        stmt.d(6, entity.getMargin());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.b(7, key);
        }
        stmt.d(8, entity.getSize());
    }

    @Override
    public Long getKey(Text entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Text entity) {
        // Needs a non-null entity; true once id is set, for example after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Text readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns are read without isNull; getFloat narrows the stored REAL back to
        // float, so a coordinate written from a float comes back equal, e.g. 2.5 gives 2.5f.
        // Offsets are relative to offset, so with offset 2 size comes from column 9.
        Text entity = new Text(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.getFloat(offset + 3), // startX
            cursor.getFloat(offset + 4), // startY
            cursor.getInt(offset + 5), // margin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // key
            cursor.getInt(offset + 7) // size
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Text entity, int offset) {
        // Overwrites all eight fields of the given object; only id and key can be set to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setStartX(cursor.getFloat(offset + 3));
        entity.setStartY(cursor.getFloat(offset + 4));
        entity.setMargin(cursor.getInt(offset + 5));
        entity.setKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        // Stores the SQLite-assigned rowid as id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * Ordinals 0 to 7 must match the column order in createTable and the cursor offsets in
     * readEntity; the int and float entries correspond to the NOT NULL columns.
     */
    public static class Properties {
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static h_2 StartX = new h_2(3, float.class, "startX", false, "START_X");
        public final static h_2 StartY = new h_2(4, float.class, "startY", false, "START_Y");
        public final static h_2 Margin = new h_2(5, int.class, "margin", false, "MARGIN");
        public final static h_2 Key = new h_2(6, String.class, "key", false, "KEY");
        public final static h_2 Size = new h_2(7, int.class, "size", false, "SIZE");
    }

}
