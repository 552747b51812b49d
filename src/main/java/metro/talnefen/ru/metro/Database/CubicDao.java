/*
 * Stores Cubic entities in the CUBIC table, each holding an actual id, a city id and four Point
 * fields (a start point, an end point and two control points). Every point is written as TEXT by
 * its own PointConverter's toDatabaseValue and rebuilt with toPoint when a row is read, while a
 * null point stays NULL in both directions. The cursor reader takes seven consecutive columns from
 * the given offset, and the two binders fill parameters 1 to 7 in the same order as the Properties
 * ordinals. The id is a nullable Long, so a row inserted without one gets its key from SQLite, and
 * setId records that key on the entity.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import metro.talnefen.ru.metro.data.converter.PointConverter;
import metro.talnefen.ru.metro.model.Point;

public class CubicDao extends f.a.a.a_2<Cubic, Long> {

    public static final String TABLENAME = "CUBIC";

    /**
     * Column properties of entity Cubic.
     */
    public static class Properties {
        /**
         * Properties ordinal k is cursor column offset+k and statement parameter k+1; for example,
         * startPoint, at ordinal 3, is parameter 4.
         */
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualId = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityId = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 startPoint = new f.a.a.h_2(3, String.class, "startPoint", false, "START_POINT");
        public final static f.a.a.h_2 endPoint = new f.a.a.h_2(4, String.class, "endPoint", false, "END_POINT");
        public final static f.a.a.h_2 firstControlPoint = new f.a.a.h_2(5, String.class, "firstControlPoint", false, "FIRST_CONTROL_POINT");
        public final static f.a.a.h_2 secondControlPoint = new f.a.a.h_2(6, String.class, "secondControlPoint", false, "SECOND_CONTROL_POINT");
    }

    /**
     * Four converter instances, one per point column, each used for both directions of its column.
     */
    private final PointConverter startPointConverter = new PointConverter();
    private final PointConverter endPointConverter = new PointConverter();
    private final PointConverter firstControlPointConverter = new PointConverter();
    private final PointConverter secondControlPointConverter = new PointConverter();


    public CubicDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // actualId and cityId are NOT NULL since their properties are primitives; the four point
        // columns may be NULL.
        db.a("CREATE TABLE " + constraint + "\"CUBIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"START_POINT\" TEXT," + // 3: startPoint
                "\"END_POINT\" TEXT," + // 4: endPoint
                "\"FIRST_CONTROL_POINT\" TEXT," + // 5: firstControlPoint
                "\"SECOND_CONTROL_POINT\" TEXT);"); // 6: secondControlPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUBIC\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long d(Cubic entity) {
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
    protected final Long a(Cubic entity, long rowId) {
        // Stores the row id on the entity and returns it as the key.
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
    public Cubic a(Cursor cursor, int offset) {
        // Points are converted only when their column is not NULL, so a missing control point
        // arrives as null rather than being passed to toPoint.
        Cubic entity = new Cubic(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : startPointConverter.toPoint(cursor.getString(offset + 3)), // startPoint
                cursor.isNull(offset + 4) ? null : endPointConverter.toPoint(cursor.getString(offset + 4)), // endPoint
                cursor.isNull(offset + 5) ? null : firstControlPointConverter.toPoint(cursor.getString(offset + 5)), // firstControlPoint
                cursor.isNull(offset + 6) ? null : secondControlPointConverter.toPoint(cursor.getString(offset + 6)) // secondControlPoint
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, Cubic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound parameter stays NULL after clearBindings, so a null id lets SQLite assign the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        // Each point is turned into its string form just before binding, and a null point leaves
        // its parameter NULL.
        Point startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(4, startPointConverter.toDatabaseValue(startPoint));
        }

        Point endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(5, endPointConverter.toDatabaseValue(endPoint));
        }

        Point firstControlPoint = entity.getFirstControlPoint();
        if (firstControlPoint != null) {
            stmt.bindString(6, firstControlPointConverter.toDatabaseValue(firstControlPoint));
        }

        Point secondControlPoint = entity.getSecondControlPoint();
        if (secondControlPoint != null) {
            stmt.bindString(7, secondControlPointConverter.toDatabaseValue(secondControlPoint));
        }
    }

    @Override
    protected final void a(f.a.a.b.c_2 stmt, Cubic entity) {
        // Applies the same parameter order and null handling as the SQLiteStatement binding to the
        // c_2 statement type.
        stmt.a();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());

        Point startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.a(4, startPointConverter.toDatabaseValue(startPoint));
        }

        Point endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.a(5, endPointConverter.toDatabaseValue(endPoint));
        }

        Point firstControlPoint = entity.getFirstControlPoint();
        if (firstControlPoint != null) {
            stmt.a(6, firstControlPointConverter.toDatabaseValue(firstControlPoint));
        }

        Point secondControlPoint = entity.getSecondControlPoint();
        if (secondControlPoint != null) {
            stmt.a(7, secondControlPointConverter.toDatabaseValue(secondControlPoint));
        }
    }
}
