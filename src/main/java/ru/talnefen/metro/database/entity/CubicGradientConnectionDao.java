/*
 * Persists CubicGradientConnection entities in the CUBIC_GRADIENT_CONNECTION table through
 * greenDAO, across twelve columns. These are an optional id, four Point values stored as text
 * through dedicated PointConverter instances, and required integer, float and boolean fields.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity into
 * statement parameters 1 to 12, and the two readEntity overloads build or refill an entity from
 * cursor columns offset + 0 to offset + 11. All of these follow the ordinal order declared in
 * Properties, and updateKeyAfterInsert keeps the entity's id in step with the row SQLite assigns.
 */
package ru.talnefen.metro.database.entity;

import z7.PointConverter;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.BaseEntityDao;
import org.greenrobot.greendao.Property;

import p7.DaoConfig;

public class CubicGradientConnectionDao extends BaseEntityDao<CubicGradientConnection, Long> {

    public static final String TABLENAME = "CUBIC_GRADIENT_CONNECTION";

    /**
     * Ordinal n is bound at parameter n + 1 and read at offset + n. For example, InnerRadius,
     * ordinal 9, is bound at index 10 and read from offset + 9.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property FirstCenter = new Property(3, String.class, "firstCenter", false, "FIRST_CENTER");
        public final static Property SecondCenter = new Property(4, String.class, "secondCenter", false, "SECOND_CENTER");
        public final static Property FControlPoint = new Property(5, String.class, "fControlPoint", false, "F_CONTROL_POINT");
        public final static Property SControlPoint = new Property(6, String.class, "sControlPoint", false, "S_CONTROL_POINT");
        public final static Property FirstColor = new Property(7, int.class, "firstColor", false, "FIRST_COLOR");
        public final static Property SecondColor = new Property(8, int.class, "secondColor", false, "SECOND_COLOR");
        public final static Property InnerRadius = new Property(9, float.class, "innerRadius", false, "INNER_RADIUS");
        public final static Property IsCrossPlatform = new Property(10, boolean.class, "isCrossPlatform", false, "IS_CROSS_PLATFORM");
        public final static Property CrossPlatformRadius = new Property(11, float.class, "crossPlatformRadius", false, "CROSS_PLATFORM_RADIUS");
    }

    /**
     * Each Point column has its own converter, created with the DAO and reused across every bind
     * and read of that column.
     */
    private final PointConverter firstCenterConverter = new PointConverter();
    private final PointConverter secondCenterConverter = new PointConverter();
    private final PointConverter fControlPointConverter = new PointConverter();
    private final PointConverter sControlPointConverter = new PointConverter();

    public CubicGradientConnectionDao(DaoConfig config) {
        super(config);
    }

    public CubicGradientConnectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the id and the four point columns may hold NULL. The rest are NOT NULL because they
        // back primitive fields that are bound on every write. The boolean is kept in an INTEGER
        // column and the two radii in REAL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"CUBIC_GRADIENT_CONNECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"FIRST_CENTER\" TEXT," + // 3: firstCenter
                "\"SECOND_CENTER\" TEXT," + // 4: secondCenter
                "\"F_CONTROL_POINT\" TEXT," + // 5: fControlPoint
                "\"S_CONTROL_POINT\" TEXT," + // 6: sControlPoint
                "\"FIRST_COLOR\" INTEGER NOT NULL ," + // 7: firstColor
                "\"SECOND_COLOR\" INTEGER NOT NULL ," + // 8: secondColor
                "\"INNER_RADIUS\" REAL NOT NULL ," + // 9: innerRadius
                "\"IS_CROSS_PLATFORM\" INTEGER NOT NULL ," + // 10: isCrossPlatform
                "\"CROSS_PLATFORM_RADIUS\" REAL NOT NULL );"); // 11: crossPlatformRadius
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUBIC_GRADIENT_CONNECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CubicGradientConnection entity) {
        // Clearing all twelve parameters to NULL first makes a skipped null id or point land as
        // NULL, not as a value from the last entity bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        a8.Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.bindString(4, firstCenterConverter.convertToDatabaseValue(firstCenter));
        }

        a8.Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.convertToDatabaseValue(secondCenter));
        }

        a8.Point fControlPoint = entity.getFControlPoint();
        if (fControlPoint != null) {
            stmt.bindString(6, fControlPointConverter.convertToDatabaseValue(fControlPoint));
        }

        a8.Point sControlPoint = entity.getSControlPoint();
        if (sControlPoint != null) {
            stmt.bindString(7, sControlPointConverter.convertToDatabaseValue(sControlPoint));
        }
        // Colors are ints widened to long. A negative int such as -16777216 is stored as that
        // negative value, and getInt returns it unchanged on read.
        stmt.bindLong(8, entity.getFirstColor());
        stmt.bindLong(9, entity.getSecondColor());
        // The float radius is widened to double for the REAL column, and getFloat narrows it back,
        // so a value such as 2.5f round-trips exactly.
        stmt.bindDouble(10, entity.getInnerRadius());
        // The flag is stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(11, entity.getIsCrossPlatform() ? 1L : 0L);
        stmt.bindDouble(12, entity.getCrossPlatformRadius());
    }

    /**
     * Same twelve bindings as the SQLiteStatement overload, on greenDAO's DatabaseStatement. Any
     * change to index order or conversion must be made in both.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CubicGradientConnection entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        a8.Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.bindString(4, firstCenterConverter.convertToDatabaseValue(firstCenter));
        }

        a8.Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.convertToDatabaseValue(secondCenter));
        }

        a8.Point fControlPoint = entity.getFControlPoint();
        if (fControlPoint != null) {
            stmt.bindString(6, fControlPointConverter.convertToDatabaseValue(fControlPoint));
        }

        a8.Point sControlPoint = entity.getSControlPoint();
        if (sControlPoint != null) {
            stmt.bindString(7, sControlPointConverter.convertToDatabaseValue(sControlPoint));
        }
        stmt.bindLong(8, entity.getFirstColor());
        stmt.bindLong(9, entity.getSecondColor());
        stmt.bindDouble(10, entity.getInnerRadius());
        stmt.bindLong(11, entity.getIsCrossPlatform() ? 1L : 0L);
        stmt.bindDouble(12, entity.getCrossPlatformRadius());
    }

    @Override
    public Long getKey(CubicGradientConnection entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CubicGradientConnection entity) {
        // Needs a non-null entity because it calls getId directly; getKey is the variant that
        // tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public CubicGradientConnection readEntity(Cursor cursor, int offset) {
        // Argument order must match both the entity constructor's parameters and the column order.
        // Only the id and the four point columns are checked with isNull; the rest rely on their
        // NOT NULL constraint and are read directly.
        CubicGradientConnection entity = new CubicGradientConnection(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : firstCenterConverter.convertToEntityProperty(cursor.getString(offset + 3)), // firstCenter
                cursor.isNull(offset + 4) ? null : secondCenterConverter.convertToEntityProperty(cursor.getString(offset + 4)), // secondCenter
                cursor.isNull(offset + 5) ? null : fControlPointConverter.convertToEntityProperty(cursor.getString(offset + 5)), // fControlPoint
                cursor.isNull(offset + 6) ? null : sControlPointConverter.convertToEntityProperty(cursor.getString(offset + 6)), // sControlPoint
                cursor.getInt(offset + 7), // firstColor
                cursor.getInt(offset + 8), // secondColor
                cursor.getFloat(offset + 9), // innerRadius
                cursor.getShort(offset + 10) != 0, // isCrossPlatform
                cursor.getFloat(offset + 11) // crossPlatformRadius
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CubicGradientConnection entity, int offset) {
        // Overwrites every field of the given instance from the row, using the same offsets and
        // null handling as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setFirstCenter(cursor.isNull(offset + 3) ? null : firstCenterConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setSecondCenter(cursor.isNull(offset + 4) ? null : secondCenterConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setFControlPoint(cursor.isNull(offset + 5) ? null : fControlPointConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setSControlPoint(cursor.isNull(offset + 6) ? null : sControlPointConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setFirstColor(cursor.getInt(offset + 7));
        entity.setSecondColor(cursor.getInt(offset + 8));
        entity.setInnerRadius(cursor.getFloat(offset + 9));
        // getShort(...) != 0 turns the stored 1 or 0 back into the boolean: 1 gives true and 0
        // gives false.
        entity.setIsCrossPlatform(cursor.getShort(offset + 10) != 0);
        entity.setCrossPlatformRadius(cursor.getFloat(offset + 11));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column and returns null for a NULL cell, so the Long key can represent
        // a missing id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CubicGradientConnection entity, long rowId) {
        // rowId is either the id that was bound or, when parameter 1 was left NULL, the value
        // SQLite chose for the INTEGER PRIMARY KEY. Writing it back keeps the entity's key current
        // for later getKey calls.
        entity.setId(rowId);
        return rowId;
    }

}
