/*
 * Maps Line objects to rows of LINE. Each row holds a key, ACTUAL_ID and CITY_ID integers, and
 * START_POINT and END_POINT, which are stored as TEXT through two PointConverter instances.
 * createTable and dropTable build the SQL passed to db.a. The two a(statement, entity) overloads
 * bind parameters 1 to 5 in column order, and a(Cursor, int) rebuilds a Line from five columns
 * starting at offset. The point columns are nullable, so a missing point is written as NULL and
 * read back as null.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import metro.talnefen.ru.metro.data.converters.PointConverter;
import metro.talnefen.ru.metro.model.Point;

public class LineDao extends f.a.a.a_2<Line, Long> {

    public static final String TABLENAME = "LINE";

    /**
     * There is one converter per point column; a(Point) gives the text to store, and a(String)
     * turns stored text back into a Point.
     */
    private final metro.talnefen.ru.metro.data.converters.PointConverter startPointConverter = new PointConverter();
    private final metro.talnefen.ru.metro.data.converters.PointConverter endPointConverter = new PointConverter();

    public static class Properties {
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualId = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityId = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 startPoint = new f.a.a.h_2(3, String.class, "startPoint", false, "START_POINT");
        public final static f.a.a.h_2 endPoint = new f.a.a.h_2(4, String.class, "endPoint", false, "END_POINT");
    }

    public LineDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // Without AUTOINCREMENT, a NULL _id receives the current largest key plus one, and deleted
        // keys may be reused.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"LINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"START_POINT\" TEXT," + // 3: startPoint
                "\"END_POINT\" TEXT);"); // 4: endPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE\"";
        db.a(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, Line entity) {
        // Clearing first turns every skipped slot into SQL NULL, which covers both a missing id
        // and a missing point.
        stmt.clearBindings();

        Long id = entity.d();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // ACTUAL_ID and CITY_ID are NOT NULL, so they are bound from entity.a() and entity.b()
        // unconditionally.
        stmt.bindLong(2, entity.a());
        stmt.bindLong(3, entity.b());

        Point startPoint = entity.e();
        if (startPoint != null) {
            stmt.bindString(4, startPointConverter.a(startPoint));
        }

        // The end point comes from entity.c() even though it is bound after entity.e(). Keep each
        // getter with its index.
        Point endPoint = entity.c();
        if (endPoint != null) {
            stmt.bindString(5, endPointConverter.a(endPoint));
        }
    }

    /**
     * Binds the same five getters to the same indexes as the SQLiteStatement overload.
     */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, Line entity) {
        stmt.a();

        Long id = entity.d();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.a());
        stmt.a(3, entity.b());

        Point startPoint = entity.e();
        if (startPoint != null) {
            stmt.a(4, startPointConverter.a(startPoint));
        }

        Point endPoint = entity.c();
        if (endPoint != null) {
            stmt.a(5, endPointConverter.a(endPoint));
        }
    }

    @Override
    public Long d(Line entity) {
        if(entity != null) {
            return entity.d();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean g() {
        return true;
    }

    /**
     * For example, with offset 0 the start point comes from column 3 and the end point from column
     * 4; a NULL in either yields null without calling the converter.
     */
    @Override
    public Line a(Cursor cursor, int offset) {
        Line entity = new Line(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : startPointConverter.a(cursor.getString(offset + 3)), // startPoint
                cursor.isNull(offset + 4) ? null : endPointConverter.a(cursor.getString(offset + 4)) // endPoint
        );
        return entity;
    }

    /**
     * For rowId 3, Long 3 is handed to entity.a and 3 is returned.
     */
    @Override
    protected final Long a(Line entity, long rowId) {
        entity.a(Long.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
