/*
 * Maps LineGradientConnection objects to the ten-column LINE_GRADIENT_CONNECTION table: an
 * optional id, integer ids and colours, two text centre points, two REAL radii and a boolean flag.
 * A converter's a method turns the entity's two e_2 centre fields into bound strings, and its b
 * method rebuilds them from stored text. All other values are written and read directly.
 * Properties ordinals 0 to 9, the createTable column order, bind indices 1 to 10 and the cursor
 * offsets all describe one layout and must stay in step.
 */
package ru.talnefen.metro.database.entity;

import a8.e_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

import z7.b_2;

public class LineGradientConnectionDao extends org.greenrobot.greendao.a_2<LineGradientConnection, Long> {

    public static final String TABLENAME = "LINE_GRADIENT_CONNECTION";

    public static class Properties {
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static h_2 FirstCenter = new h_2(3, String.class, "firstCenter", false, "FIRST_CENTER");
        public final static h_2 SecondCenter = new h_2(4, String.class, "secondCenter", false, "SECOND_CENTER");
        public final static h_2 FirstColor = new h_2(5, int.class, "firstColor", false, "FIRST_COLOR");
        public final static h_2 SecondColor = new h_2(6, int.class, "secondColor", false, "SECOND_COLOR");
        public final static h_2 InnerRadius = new h_2(7, float.class, "innerRadius", false, "INNER_RADIUS");
        public final static h_2 CrossPlatformRadius = new h_2(8, float.class, "crossPlatformRadius", false, "CROSS_PLATFORM_RADIUS");
        /**
         * SQLite has no boolean column type, so this flag is kept in an INTEGER column as 1 or 0.
         */
        public final static h_2 IsCrossPlatform = new h_2(9, boolean.class, "isCrossPlatform", false, "IS_CROSS_PLATFORM");
    }

    /**
     * Each centre field has its own converter: firstCenterConverter handles column 3 and
     * secondCenterConverter handles column 4, on both write and read.
     */
    private final b_2 firstCenterConverter = new b_2();
    private final b_2 secondCenterConverter = new b_2();

    public LineGradientConnectionDao(p7.a_2 config) {
        super(config);
    }
    
    public LineGradientConnectionDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"LINE_GRADIENT_CONNECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"FIRST_CENTER\" TEXT," + // 3: firstCenter
                "\"SECOND_CENTER\" TEXT," + // 4: secondCenter
                "\"FIRST_COLOR\" INTEGER NOT NULL ," + // 5: firstColor
                "\"SECOND_COLOR\" INTEGER NOT NULL ," + // 6: secondColor
                "\"INNER_RADIUS\" REAL NOT NULL ," + // 7: innerRadius
                "\"CROSS_PLATFORM_RADIUS\" REAL NOT NULL ," + // 8: crossPlatformRadius
                "\"IS_CROSS_PLATFORM\" INTEGER NOT NULL );"); // 9: isCrossPlatform
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_GRADIENT_CONNECTION\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LineGradientConnection entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
 
        // Null centre points skip conversion and leave parameters 4 and 5 NULL, which the nullable
        // TEXT columns accept.
        e_2 firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.bindString(4, firstCenterConverter.a(firstCenter));
        }
 
        e_2 secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.a(secondCenter));
        }
        stmt.bindLong(6, entity.getFirstColor());
        stmt.bindLong(7, entity.getSecondColor());
        // Floats are widened to double for binding, which is exact. Reading them back with
        // getFloat narrows the stored value again, so a radius of 1.5f round-trips as 1.5f.
        stmt.bindDouble(8, entity.getInnerRadius());
        stmt.bindDouble(9, entity.getCrossPlatformRadius());
        // true binds as 1L and false as 0L. readEntity reverses this with getShort != 0, so any
        // non-zero stored value reads as true.
        stmt.bindLong(10, entity.getIsCrossPlatform() ? 1L: 0L);
    }

    /**
     * This overload uses the same indices, null checks and 1/0 boolean encoding as the
     * SQLiteStatement overload, so a change to one must be made to the other.
     */
    @Override
    protected final void bindValues(c_2 stmt, LineGradientConnection entity) {
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());
 
        e_2 firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.b(4, firstCenterConverter.a(firstCenter));
        }
 
        e_2 secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.b(5, secondCenterConverter.a(secondCenter));
        }
        stmt.d(6, entity.getFirstColor());
        stmt.d(7, entity.getSecondColor());
        stmt.c(8, entity.getInnerRadius());
        stmt.c(9, entity.getCrossPlatformRadius());
        stmt.d(10, entity.getIsCrossPlatform() ? 1L: 0L);
    }

    @Override
    public Long getKey(LineGradientConnection entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, because getId is called on it directly.
     */
    @Override
    public boolean hasKey(LineGradientConnection entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * At offset 0, columns 0 to 9 feed the constructor in order, and only id and the two centre
     * texts are checked for NULL. A stored IS_CROSS_PLATFORM of 1 becomes true. Columns 5 to 9 are
     * read as primitives because they are NOT NULL.
     */
    @Override
    public LineGradientConnection readEntity(Cursor cursor, int offset) {
        LineGradientConnection entity = new LineGradientConnection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.isNull(offset + 3) ? null : firstCenterConverter.b(cursor.getString(offset + 3)), // firstCenter
            cursor.isNull(offset + 4) ? null : secondCenterConverter.b(cursor.getString(offset + 4)), // secondCenter
            cursor.getInt(offset + 5), // firstColor
            cursor.getInt(offset + 6), // secondColor
            cursor.getFloat(offset + 7), // innerRadius
            cursor.getFloat(offset + 8), // crossPlatformRadius
            cursor.getShort(offset + 9) != 0 // isCrossPlatform
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets and
     * conversions as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, LineGradientConnection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setFirstCenter(cursor.isNull(offset + 3) ? null : firstCenterConverter.b(cursor.getString(offset + 3)));
        entity.setSecondCenter(cursor.isNull(offset + 4) ? null : secondCenterConverter.b(cursor.getString(offset + 4)));
        entity.setFirstColor(cursor.getInt(offset + 5));
        entity.setSecondColor(cursor.getInt(offset + 6));
        entity.setInnerRadius(cursor.getFloat(offset + 7));
        entity.setCrossPlatformRadius(cursor.getFloat(offset + 8));
        entity.setIsCrossPlatform(cursor.getShort(offset + 9) != 0);
     }
    
    /**
     * Writes the rowid of the insert into the id field and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LineGradientConnection entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the id column at offset + 0 and returns null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
