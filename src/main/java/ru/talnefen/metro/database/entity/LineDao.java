/*
 * Maps Line objects to the LINE table: an optional id, two required integers, and two nullable
 * text columns for startPoint and endPoint. Those two fields are e_2 values in the entity. On
 * write they pass through a converter's a method to get the String that is bound; on read, the
 * stored text passes through the matching converter's b method. Positions 0 to 4 are shared by
 * Properties, createTable, bind indices 1 to 5 and the cursor offsets, so any change must keep
 * them aligned.
 */
package ru.talnefen.metro.database.entity;

import a8.e_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

import z7.b_2;

public class LineDao extends org.greenrobot.greendao.a_2<Line, Long> {

    public static final String TABLENAME = "LINE";

    public static class Properties {
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static h_2 StartPoint = new h_2(3, String.class, "startPoint", false, "START_POINT");
        public final static h_2 EndPoint = new h_2(4, String.class, "endPoint", false, "END_POINT");
    }

    /**
     * Each nullable e_2 column has its own converter field: startPointConverter serves column 3
     * and endPointConverter serves column 4, on both the write and read paths.
     */
    private final b_2 startPointConverter = new b_2();
    private final b_2 endPointConverter = new b_2();

    public LineDao(p7.a_2 config) {
        super(config);
    }
    
    public LineDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"LINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"START_POINT\" TEXT," + // 3: startPoint
                "\"END_POINT\" TEXT);"); // 4: endPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Line entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
 
        // A null startPoint skips the converter and leaves parameter 4 NULL, which the nullable
        // START_POINT column accepts. endPoint is handled the same way at parameter 5.
        e_2 startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(4, startPointConverter.a(startPoint));
        }
 
        e_2 endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(5, endPointConverter.a(endPoint));
        }
    }

    /**
     * This overload uses the same parameter indices and null handling as the SQLiteStatement
     * overload above, so the two must be edited together.
     */
    @Override
    protected final void bindValues(c_2 stmt, Line entity) {
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());
 
        e_2 startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.b(4, startPointConverter.a(startPoint));
        }
 
        e_2 endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.b(5, endPointConverter.a(endPoint));
        }
    }

    @Override
    public Long getKey(Line entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Line entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The text columns are checked with isNull before conversion, so the converter's b method only
     * receives non-null strings. actualId and cityId are read directly because their columns are
     * NOT NULL.
     */
    @Override
    public Line readEntity(Cursor cursor, int offset) {
        Line entity = new Line(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.isNull(offset + 3) ? null : startPointConverter.b(cursor.getString(offset + 3)), // startPoint
            cursor.isNull(offset + 4) ? null : endPointConverter.b(cursor.getString(offset + 4)) // endPoint
        );
        return entity;
    }
     
    /**
     * Fills an existing Line in place from the same offsets instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Line entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setStartPoint(cursor.isNull(offset + 3) ? null : startPointConverter.b(cursor.getString(offset + 3)));
        entity.setEndPoint(cursor.isNull(offset + 4) ? null : endPointConverter.b(cursor.getString(offset + 4)));
     }
    
    /**
     * Stores the rowid from the insert as the entity's id and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Line entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
