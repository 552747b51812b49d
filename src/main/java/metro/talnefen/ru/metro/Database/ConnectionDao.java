/*
 * Persists Connection entities in the CONNECTION table: a key, an actual id, a city id, two points
 * kept as TEXT, and three REAL values. Reading goes through a(Cursor, offset), which takes eight
 * consecutive columns starting at offset and turns the two point strings back into Point objects.
 * Writing goes through the two a(statement, entity) methods, which bind the same fields as
 * parameters 1 to 8. PointConverter turns each Point into its stored string and back, and a null
 * point is stored as SQL NULL without reaching the converter.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import metro.talnefen.ru.metro.data.converter.PointConverter;
import metro.talnefen.ru.metro.model.Point;

public class ConnectionDao extends f.a.a.a_2<Connection, Long> {

    public static final String TABLENAME = "CONNECTION";

    /**
     * Column properties of entity Connection.
     */
    public static class Properties {
        /**
         * Long rather than long: a null id is allowed, so the database can assign one.
         */
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualId = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityId = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 leftTop = new f.a.a.h_2(3, String.class, "leftTop", false, "LEFT_TOP");
        public final static f.a.a.h_2 rightBottom = new f.a.a.h_2(4, String.class, "rightBottom", false, "RIGHT_BOTTOM");
        public final static f.a.a.h_2 rx = new f.a.a.h_2(5, float.class, "rx", false, "RX");
        public final static f.a.a.h_2 ry = new f.a.a.h_2(6, float.class, "ry", false, "RY");
        public final static f.a.a.h_2 rotateAngle = new f.a.a.h_2(7, float.class, "rotateAngle", false, "ROTATE_ANGLE");
    }

    /**
     * One converter per point column; each one is used both when binding its point and when
     * reading it back.
     */
    private final PointConverter leftTopConverter = new PointConverter();
    private final PointConverter rightBottomConverter = new PointConverter();


    public ConnectionDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so inserting it as NULL makes SQLite choose
        // the next row id; RX, RY and ROTATE_ANGLE are REAL to hold the float fields.
        db.a("CREATE TABLE " + constraint + "\"CONNECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"LEFT_TOP\" TEXT," + // 3: leftTop
                "\"RIGHT_BOTTOM\" TEXT," + // 4: rightBottom
                "\"RX\" REAL NOT NULL ," + // 5: rx
                "\"RY\" REAL NOT NULL ," + // 6: ry
                "\"ROTATE_ANGLE\" REAL NOT NULL );"); // 7: rotateAngle
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONNECTION\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long d(Connection entity) {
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
    protected final Long a(Connection entity, long rowId) {
        // Writes the given row id back into the entity so that the entity carries the key it was
        // stored under.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long b(Cursor cursor, int offset) {
        // The isNull check matches the nullable Long id, so a NULL key comes back as null instead
        // of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Connection a(Cursor cursor, int offset) {
        // Column offset+k holds property k; for example, with offset 0 the rotate angle is read
        // from column 7. Point columns go through toPoint only when they are not NULL.
        Connection entity = new Connection(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : leftTopConverter.toPoint(cursor.getString(offset + 3)), // leftTop
                cursor.isNull(offset + 4) ? null : rightBottomConverter.toPoint(cursor.getString(offset + 4)), // rightBottom
                cursor.getFloat(offset + 5), // rx
                cursor.getFloat(offset + 6), // ry
                cursor.getFloat(offset + 7) // rotateAngle
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, Connection entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert sends NULL for _id and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        Point leftTop = entity.getLeftTop();
        if (leftTop != null) {
            stmt.bindString(4, leftTopConverter.toDatabaseValue(leftTop));
        }

        Point rightBottom = entity.getRightBottom();
        if (rightBottom != null) {
            stmt.bindString(5, rightBottomConverter.toDatabaseValue(rightBottom));
        }
        // The float fields are widened to double for bindDouble, and getFloat narrows them again
        // when the row is read.
        stmt.bindDouble(6, entity.getRx());
        stmt.bindDouble(7, entity.getRy());
        stmt.bindDouble(8, entity.getRotateAngle());
    }

    @Override
    protected final void a(f.a.a.b.c_2 stmt, Connection entity) {
        // Mirrors the SQLiteStatement binding above on the c_2 statement type, with the same
        // parameter numbers and the same null skips for the id and both points.
        stmt.a();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());

        Point leftTop = entity.getLeftTop();
        if (leftTop != null) {
            stmt.a(4, leftTopConverter.toDatabaseValue(leftTop));
        }

        Point rightBottom = entity.getRightBottom();
        if (rightBottom != null) {
            stmt.a(5, rightBottomConverter.toDatabaseValue(rightBottom));
        }
        stmt.a(6, entity.getRx());
        stmt.a(7, entity.getRy());
        stmt.a(8, entity.getRotateAngle());
    }

}
