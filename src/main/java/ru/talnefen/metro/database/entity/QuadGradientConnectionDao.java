/*
 * Maps QuadGradientConnection objects to rows of the QUAD_GRADIENT_CONNECTION table and back.
 * createTable and dropTable manage the eleven-column table. bindValues writes an entity into
 * statement parameters 1 to 11, and the readEntity methods rebuild it from cursor columns offset+0
 * to offset+10, so the order in Properties, createTable, the bind indexes and the cursor offsets
 * must stay identical. The three Point fields pass through PointConverter as text in both
 * directions, and the boolean is stored as 0 or 1.
 */
package ru.talnefen.metro.database.entity;

import a8.Point;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

import p7.DaoConfig;
import z7.PointConverter;

public class QuadGradientConnectionDao extends org.greenrobot.greendao.a_2<QuadGradientConnection, Long> {

    public static final String TABLENAME = "QUAD_GRADIENT_CONNECTION";
    /**
     * There is one converter per Point column. bindValues calls toDatabaseValue and both
     * readEntity methods call toEntityProperty on the same instance, so each column's text is
     * written and read by one converter.
     */
    private final PointConverter firstCenterConverter = new PointConverter();
    private final PointConverter secondCenterConverter = new PointConverter();
    private final PointConverter controlPointConverter = new PointConverter();

    /**
     * Properties of entity QuadGradientConnection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position and matches the cursor offset that
         * readEntity uses. The bind index in bindValues is that number plus one, e.g. FirstCenter
         * at 3 binds to parameter 4. Id is the only entry with true as its fourth argument,
         * matching the _id primary key in createTable.
         */
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static h_2 FirstCenter = new h_2(3, String.class, "firstCenter", false, "FIRST_CENTER");
        public final static h_2 SecondCenter = new h_2(4, String.class, "secondCenter", false, "SECOND_CENTER");
        public final static h_2 ControlPoint = new h_2(5, String.class, "controlPoint", false, "CONTROL_POINT");
        public final static h_2 FirstColor = new h_2(6, int.class, "firstColor", false, "FIRST_COLOR");
        public final static h_2 SecondColor = new h_2(7, int.class, "secondColor", false, "SECOND_COLOR");
        public final static h_2 InnerRadius = new h_2(8, float.class, "innerRadius", false, "INNER_RADIUS");
        public final static h_2 CrossPlatformRadius = new h_2(9, float.class, "crossPlatformRadius", false, "CROSS_PLATFORM_RADIUS");
        /**
         * Declared boolean but kept in an INTEGER column: it is written as 1 or 0, and any
         * non-zero value is read back as true.
         */
        public final static h_2 IsCrossPlatform = new h_2(10, boolean.class, "isCrossPlatform", false, "IS_CROSS_PLATFORM");
    }


    public QuadGradientConnectionDao(DaoConfig config) {
        super(config);
    }

    public QuadGradientConnectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // With ifNotExists set the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against a
        // database that already has the table is not an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three point columns are nullable TEXT because a null Point is left unbound. Every
        // other column comes from a primitive getter and is NOT NULL.
        db.b("CREATE TABLE " + constraint + "\"QUAD_GRADIENT_CONNECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"FIRST_CENTER\" TEXT," + // 3: firstCenter
                "\"SECOND_CENTER\" TEXT," + // 4: secondCenter
                "\"CONTROL_POINT\" TEXT," + // 5: controlPoint
                "\"FIRST_COLOR\" INTEGER NOT NULL ," + // 6: firstColor
                "\"SECOND_COLOR\" INTEGER NOT NULL ," + // 7: secondColor
                "\"INNER_RADIUS\" REAL NOT NULL ," + // 8: innerRadius
                "\"CROSS_PLATFORM_RADIUS\" REAL NOT NULL ," + // 9: crossPlatformRadius
                "\"IS_CROSS_PLATFORM\" INTEGER NOT NULL );"); // 10: isCrossPlatform
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent is not an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUAD_GRADIENT_CONNECTION\"";
        db.b(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuadGradientConnection entity) {
        // Clearing first matters because null fields are skipped below. Without it, a value bound
        // for a previous entity could be written where NULL was meant.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the rowid on insert, and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        Point firstCenter = entity.getFirstCenter();
        // A null Point leaves parameter 4 NULL, and readEntity maps that NULL back to null without
        // calling the converter.
        if (firstCenter != null) {
            stmt.bindString(4, firstCenterConverter.toDatabaseValue(firstCenter));
        }

        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.toDatabaseValue(secondCenter));
        }

        Point controlPoint = entity.getControlPoint();
        if (controlPoint != null) {
            stmt.bindString(6, controlPointConverter.toDatabaseValue(controlPoint));
        }
        stmt.bindLong(7, entity.getFirstColor());
        stmt.bindLong(8, entity.getSecondColor());
        stmt.bindDouble(9, entity.getInnerRadius());
        stmt.bindDouble(10, entity.getCrossPlatformRadius());
        // true binds 1 and false binds 0. readEntity reads column offset+10 with getShort and
        // treats non-zero as true, so the value round-trips.
        stmt.bindLong(11, entity.getIsCrossPlatform() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(c_2 stmt, QuadGradientConnection entity) {
        // Mirrors the SQLiteStatement overload index for index, including which null fields are
        // skipped. A new or reordered column has to change both overloads.
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());

        Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.b(4, firstCenterConverter.toDatabaseValue(firstCenter));
        }

        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.b(5, secondCenterConverter.toDatabaseValue(secondCenter));
        }

        Point controlPoint = entity.getControlPoint();
        if (controlPoint != null) {
            stmt.b(6, controlPointConverter.toDatabaseValue(controlPoint));
        }
        stmt.d(7, entity.getFirstColor());
        stmt.d(8, entity.getSecondColor());
        stmt.c(9, entity.getInnerRadius());
        stmt.c(10, entity.getCrossPlatformRadius());
        stmt.d(11, entity.getIsCrossPlatform() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null instead of turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public QuadGradientConnection readEntity(Cursor cursor, int offset) {
        // offset lets this read a column block that starts mid-row. With offset 0 the text in
        // column 3 becomes firstCenter; with offset 11 the same field comes from column 14.
        QuadGradientConnection entity = new QuadGradientConnection(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : firstCenterConverter.toEntityProperty(cursor.getString(offset + 3)), // firstCenter
                cursor.isNull(offset + 4) ? null : secondCenterConverter.toEntityProperty(cursor.getString(offset + 4)), // secondCenter
                cursor.isNull(offset + 5) ? null : controlPointConverter.toEntityProperty(cursor.getString(offset + 5)), // controlPoint
                cursor.getInt(offset + 6), // firstColor
                cursor.getInt(offset + 7), // secondColor
                cursor.getFloat(offset + 8), // innerRadius
                cursor.getFloat(offset + 9), // crossPlatformRadius
                cursor.getShort(offset + 10) != 0 // isCrossPlatform
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, QuadGradientConnection entity, int offset) {
        // Uses the same column layout as the constructor version but overwrites the fields of an
        // existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setFirstCenter(cursor.isNull(offset + 3) ? null : firstCenterConverter.toEntityProperty(cursor.getString(offset + 3)));
        entity.setSecondCenter(cursor.isNull(offset + 4) ? null : secondCenterConverter.toEntityProperty(cursor.getString(offset + 4)));
        entity.setControlPoint(cursor.isNull(offset + 5) ? null : controlPointConverter.toEntityProperty(cursor.getString(offset + 5)));
        entity.setFirstColor(cursor.getInt(offset + 6));
        entity.setSecondColor(cursor.getInt(offset + 7));
        entity.setInnerRadius(cursor.getFloat(offset + 8));
        entity.setCrossPlatformRadius(cursor.getFloat(offset + 9));
        entity.setIsCrossPlatform(cursor.getShort(offset + 10) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(QuadGradientConnection entity, long rowId) {
        // The _id INTEGER PRIMARY KEY column is SQLite's rowid. Storing rowId gives the entity the
        // key it was inserted under, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(QuadGradientConnection entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(QuadGradientConnection entity) {
        // Unlike getKey, this calls entity.getId() directly, so it expects a non-null entity.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
