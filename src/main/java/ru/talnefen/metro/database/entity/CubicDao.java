/*
 * Maps Cubic rows in the CUBIC table to and from entity objects for greenDAO. Each entity carries
 * an optional id, two required integers and four Point values. Each Point is turned into text by
 * its own PointConverter on the way in and parsed back on the way out, so the table holds only
 * INTEGER and TEXT columns. The ordinals in Properties, the schema in createTable, the bind
 * indices in both bindValues overloads and the cursor offsets in readEntity all follow one
 * seven-column order. Adding or moving a column means changing all of them together.
 */
package ru.talnefen.metro.database.entity;

import z7.PointConverter;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.BaseEntityDao;
import org.greenrobot.greendao.Property;

import p7.DaoConfig;

public class CubicDao extends BaseEntityDao<Cubic, Long> {

    public static final String TABLENAME = "CUBIC";

    /**
     * Ordinals here are the column positions that statements and cursors rely on. Bind indices are
     * ordinal + 1 because statement parameters start at 1, so SecondControlPoint, ordinal 6, binds
     * at index 7.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property StartPoint = new Property(3, String.class, "startPoint", false, "START_POINT");
        public final static Property EndPoint = new Property(4, String.class, "endPoint", false, "END_POINT");
        public final static Property FirstControlPoint = new Property(5, String.class, "firstControlPoint", false, "FIRST_CONTROL_POINT");
        public final static Property SecondControlPoint = new Property(6, String.class, "secondControlPoint", false, "SECOND_CONTROL_POINT");
    }

    /**
     * There is one converter per Point column, each created once with the DAO and reused for every
     * bind and read of that column.
     */
    private final PointConverter startPointConverter = new PointConverter();
    private final PointConverter endPointConverter = new PointConverter();
    private final PointConverter firstControlPointConverter = new PointConverter();
    private final PointConverter secondControlPointConverter = new PointConverter();

    public CubicDao(DaoConfig config) {
        super(config);
    }

    public CubicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ACTUAL_ID and CITY_ID are NOT NULL because they back primitive int fields that are bound
        // on every write. The four Point columns allow NULL, which reads back as a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"CUBIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"START_POINT\" TEXT," + // 3: startPoint
                "\"END_POINT\" TEXT," + // 4: endPoint
                "\"FIRST_CONTROL_POINT\" TEXT," + // 5: firstControlPoint
                "\"SECOND_CONTROL_POINT\" TEXT);"); // 6: secondControlPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUBIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cubic entity) {
        // Resetting all seven parameters to NULL first means a null id or Point skipped below is
        // written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields cannot be null, so they are bound without a check; bindLong widens them,
        // so -5 is stored as the long -5.
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        a8.Point startPoint = entity.getStartPoint();
        if (startPoint != null) {
            // The converter produces the TEXT stored in START_POINT. Because of the null check,
            // only non-null points are passed to it here.
            stmt.bindString(4, startPointConverter.convertToDatabaseValue(startPoint));
        }

        a8.Point endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(5, endPointConverter.convertToDatabaseValue(endPoint));
        }

        a8.Point firstControlPoint = entity.getFirstControlPoint();
        if (firstControlPoint != null) {
            stmt.bindString(6, firstControlPointConverter.convertToDatabaseValue(firstControlPoint));
        }

        a8.Point secondControlPoint = entity.getSecondControlPoint();
        if (secondControlPoint != null) {
            stmt.bindString(7, secondControlPointConverter.convertToDatabaseValue(secondControlPoint));
        }
    }

    /**
     * Mirrors the SQLiteStatement overload against greenDAO's DatabaseStatement. Indices 1 to 7
     * and the converter used for each column must match it exactly.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Cubic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        a8.Point startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(4, startPointConverter.convertToDatabaseValue(startPoint));
        }

        a8.Point endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(5, endPointConverter.convertToDatabaseValue(endPoint));
        }

        a8.Point firstControlPoint = entity.getFirstControlPoint();
        if (firstControlPoint != null) {
            stmt.bindString(6, firstControlPointConverter.convertToDatabaseValue(firstControlPoint));
        }

        a8.Point secondControlPoint = entity.getSecondControlPoint();
        if (secondControlPoint != null) {
            stmt.bindString(7, secondControlPointConverter.convertToDatabaseValue(secondControlPoint));
        }
    }

    @Override
    public Long getKey(Cubic entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cubic entity) {
        // Calls getId without a null check, so the caller must pass a non-null entity; a null id
        // means no key is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Cubic readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read with getInt without a null check, relying on their NOT NULL
        // constraint. Each Point column is tested with isNull before parsing, so a NULL cell
        // yields a null field and never reaches the converter.
        Cubic entity = new Cubic(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : startPointConverter.convertToEntityProperty(cursor.getString(offset + 3)), // startPoint
                cursor.isNull(offset + 4) ? null : endPointConverter.convertToEntityProperty(cursor.getString(offset + 4)), // endPoint
                cursor.isNull(offset + 5) ? null : firstControlPointConverter.convertToEntityProperty(cursor.getString(offset + 5)), // firstControlPoint
                cursor.isNull(offset + 6) ? null : secondControlPointConverter.convertToEntityProperty(cursor.getString(offset + 6)) // secondControlPoint
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cubic entity, int offset) {
        // Fills an existing instance in place, field by field, from the same seven columns the
        // constructing overload reads, with the same null handling.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setStartPoint(cursor.isNull(offset + 3) ? null : startPointConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEndPoint(cursor.isNull(offset + 4) ? null : endPointConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setFirstControlPoint(cursor.isNull(offset + 5) ? null : firstControlPointConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setSecondControlPoint(cursor.isNull(offset + 6) ? null : secondControlPointConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column and returns null for a NULL cell, so the key type stays Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Cubic entity, long rowId) {
        // rowId is the value SQLite stored in the INTEGER PRIMARY KEY. Writing it onto the entity
        // keeps its id equal to its row, so getKey and hasKey see it afterwards.
        entity.setId(rowId);
        return rowId;
    }

}
