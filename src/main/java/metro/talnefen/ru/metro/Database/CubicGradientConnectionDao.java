/*
 * Persists CubicGradientConnection entities in the CUBIC_GRADIENT_CONNECTION table. Each row holds
 * ids, a city id, four Point fields stored as TEXT, two int colors, two float radii and a boolean
 * flag. Reading builds an entity from twelve columns starting at the cursor offset, converting
 * point strings with PointConverter and the flag from a stored integer. Writing binds the same
 * twelve values as parameters 1 to 12 through either statement type, leaving null ids and null
 * points unbound so they are stored as NULL. setId copies the assigned row id back into an entity
 * inserted without one.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import metro.talnefen.ru.metro.data.converter.PointConverter;
import metro.talnefen.ru.metro.model.Point;

public class CubicGradientConnectionDao extends f.a.a.a_2<CubicGradientConnection, Long> {

    public static final String TABLENAME = "CUBIC_GRADIENT_CONNECTION";

    /**
     * Column properties of entity CubicGradientConnection.
     */
    public static class Properties {
        /**
         * The key is a nullable Long, while the other non-point properties are primitives and map
         * to NOT NULL columns.
         */
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualId = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityId = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 firstCenter = new f.a.a.h_2(3, String.class, "firstCenter", false, "FIRST_CENTER");
        public final static f.a.a.h_2 secondCenter = new f.a.a.h_2(4, String.class, "secondCenter", false, "SECOND_CENTER");
        public final static f.a.a.h_2 fControlPoint = new f.a.a.h_2(5, String.class, "fControlPoint", false, "F_CONTROL_POINT");
        public final static f.a.a.h_2 sControlPoint = new f.a.a.h_2(6, String.class, "sControlPoint", false, "S_CONTROL_POINT");
        public final static f.a.a.h_2 firstColor = new f.a.a.h_2(7, int.class, "firstColor", false, "FIRST_COLOR");
        public final static f.a.a.h_2 secondColor = new f.a.a.h_2(8, int.class, "secondColor", false, "SECOND_COLOR");
        public final static f.a.a.h_2 innerRadius = new f.a.a.h_2(9, float.class, "innerRadius", false, "INNER_RADIUS");
        /**
         * The boolean is kept in an INTEGER column as 1 or 0.
         */
        public final static f.a.a.h_2 isCrossPlatform = new f.a.a.h_2(10, boolean.class, "isCrossPlatform", false, "IS_CROSS_PLATFORM");
        public final static f.a.a.h_2 crossPlatformRadius = new f.a.a.h_2(11, float.class, "crossPlatformRadius", false, "CROSS_PLATFORM_RADIUS");
    }

    /**
     * One converter per point column, shared by the reader and both binders.
     */
    private final PointConverter firstCenterConverter = new PointConverter();
    private final PointConverter secondCenterConverter = new PointConverter();
    private final PointConverter fControlPointConverter = new PointConverter();
    private final PointConverter sControlPointConverter = new PointConverter();


    public CubicGradientConnectionDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without NOT NULL lets SQLite assign _id when it is bound as NULL,
        // and the REAL columns hold the float radii.
        db.a("CREATE TABLE " + constraint + "\"CUBIC_GRADIENT_CONNECTION\" (" +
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
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUBIC_GRADIENT_CONNECTION\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long d(CubicGradientConnection entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean g() {
        return true;
    }

    @Override
    protected final Long a(CubicGradientConnection entity, long rowId) {
        // Records the row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CubicGradientConnection a(Cursor cursor, int offset) {
        // Column offset+k maps to property ordinal k; for example, with offset 0 the inner radius
        // comes from column 9 and the cross-platform radius from column 11. Any non-zero value in
        // column offset+10 reads as true, so only 0 gives false.
        CubicGradientConnection entity = new CubicGradientConnection(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : firstCenterConverter.toPoint(cursor.getString(offset + 3)), // firstCenter
                cursor.isNull(offset + 4) ? null : secondCenterConverter.toPoint(cursor.getString(offset + 4)), // secondCenter
                cursor.isNull(offset + 5) ? null : fControlPointConverter.toPoint(cursor.getString(offset + 5)), // fControlPoint
                cursor.isNull(offset + 6) ? null : sControlPointConverter.toPoint(cursor.getString(offset + 6)), // sControlPoint
                cursor.getInt(offset + 7), // firstColor
                cursor.getInt(offset + 8), // secondColor
                cursor.getFloat(offset + 9), // innerRadius
                cursor.getShort(offset + 10) != 0, // isCrossPlatform
                cursor.getFloat(offset + 11) // crossPlatformRadius
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, CubicGradientConnection entity) {
        stmt.clearBindings();

        // A null id is left unbound, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.bindString(4, firstCenterConverter.toDatabaseValue(firstCenter));
        }

        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.toDatabaseValue(secondCenter));
        }

        // Points go through their converter only when set, and a null point keeps its parameter
        // NULL.
        Point fControlPoint = entity.getFControlPoint();
        if (fControlPoint != null) {
            stmt.bindString(6, fControlPointConverter.toDatabaseValue(fControlPoint));
        }

        Point sControlPoint = entity.getSControlPoint();
        if (sControlPoint != null) {
            stmt.bindString(7, sControlPointConverter.toDatabaseValue(sControlPoint));
        }
        // The int colors are bound with bindLong and come back unchanged through getInt.
        stmt.bindLong(8, entity.getFirstColor());
        stmt.bindLong(9, entity.getSecondColor());
        // The float radii are widened to double here and narrowed back by getFloat when read.
        stmt.bindDouble(10, entity.getInnerRadius());
        // The flag is stored as 1 or 0, matching the != 0 test used when reading.
        stmt.bindLong(11, entity.getIsCrossPlatform() ? 1L : 0L);
        stmt.bindDouble(12, entity.getCrossPlatformRadius());
    }

    @Override
    protected final void a(f.a.a.b.c_2 stmt, CubicGradientConnection entity) {
        // Mirrors the SQLiteStatement binding on the c_2 statement type, with the same parameter
        // numbers, the same null skips and the same 1 or 0 flag.
        stmt.a();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());

        Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.a(4, firstCenterConverter.toDatabaseValue(firstCenter));
        }

        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.a(5, secondCenterConverter.toDatabaseValue(secondCenter));
        }

        Point fControlPoint = entity.getFControlPoint();
        if (fControlPoint != null) {
            stmt.a(6, fControlPointConverter.toDatabaseValue(fControlPoint));
        }

        Point sControlPoint = entity.getSControlPoint();
        if (sControlPoint != null) {
            stmt.a(7, sControlPointConverter.toDatabaseValue(sControlPoint));
        }
        stmt.a(8, entity.getFirstColor());
        stmt.a(9, entity.getSecondColor());
        stmt.a(10, entity.getInnerRadius());
        stmt.a(11, entity.getIsCrossPlatform() ? 1L : 0L);
        stmt.a(12, entity.getCrossPlatformRadius());
    }

}
