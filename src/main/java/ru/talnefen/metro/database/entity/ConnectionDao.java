/*
 * Maps Connection objects to the CONNECTION SQLite table and back. createTable and dropTable build
 * the schema statements, bindValues copies the eight fields into slots 1 to 8, and readEntity
 * rebuilds an entity from cursor columns i+0 to i+7. The two corner Coordinates are stored as TEXT
 * through their own CoordinateConverter, and the other fields as INTEGER or REAL. The CREATE
 * column order, the Properties ordinals, the bind slots and the cursor offsets must stay aligned.
 */
package ru.talnefen.metro.database.entity;

import a8.Coordinate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

import z7.CoordinateConverter;

public class ConnectionDao extends org.greenrobot.greendao.a_2<Connection, Long> {
    public static final String TABLENAME = "CONNECTION";
    /**
     * Converts leftTop to and from its TEXT column. NULL values bypass it in both directions, and
     * rightBottom has its own instance below.
     */
    private final CoordinateConverter leftTopConverter = new CoordinateConverter();
    private final CoordinateConverter rightBottomConverter = new CoordinateConverter();

    /**
     * The index comes from the first constructor argument. For example, RotateAngle is 7, so it is
     * read at i+7 and bound at slot 8.
     */
    public static class Properties {
        public static final h_2 ActualId = new h_2(1, Integer.TYPE, "actualId", false, "ACTUAL_ID");
        public static final h_2 CityId = new h_2(2, Integer.TYPE, "cityId", false, "CITY_ID");
        public static final h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public static final h_2 LeftTop = new h_2(3, String.class, "leftTop", false, "LEFT_TOP");
        public static final h_2 RightBottom = new h_2(4, String.class, "rightBottom", false, "RIGHT_BOTTOM");
        public static final h_2 RotateAngle = new h_2(7, Float.TYPE, "rotateAngle", false, "ROTATE_ANGLE");
        public static final h_2 Rx = new h_2(5, Float.TYPE, "rx", false, "RX");
        public static final h_2 Ry = new h_2(6, Float.TYPE, "ry", false, "RY");
    }

    public ConnectionDao(p7.a_2 daoConfig) {
        super(daoConfig);
    }

    public ConnectionDao(p7.a_2 daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With z true, IF NOT EXISTS leaves an existing table alone. _id, LEFT_TOP and RIGHT_BOTTOM
     * are the only nullable columns, the same three that bindValues may leave unbound.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(z ? "IF NOT EXISTS " : "");
        sb.append("\"CONNECTION\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY ,");
        sb.append("\"ACTUAL_ID\" INTEGER NOT NULL ,");
        sb.append("\"CITY_ID\" INTEGER NOT NULL ,");
        sb.append("\"LEFT_TOP\" TEXT,");
        sb.append("\"RIGHT_BOTTOM\" TEXT,");
        sb.append("\"RX\" REAL NOT NULL ,");
        sb.append("\"RY\" REAL NOT NULL ,");
        sb.append("\"ROTATE_ANGLE\" REAL NOT NULL );");
        db.b(sb.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(z ? "IF EXISTS " : "");
        sb.append("\"CONNECTION\"");
        db.b(sb.toString());
    }

    protected final void bindValues(SQLiteStatement statement, Connection connection) {
        // Cleared first so that a null id or corner leaves its slot NULL, not a value bound for an
        // earlier entity.
        statement.clearBindings();
        Long id = connection.getId();
        // An unbound id inserts NULL into the INTEGER PRIMARY KEY column, and SQLite then assigns
        // a row id.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        statement.bindLong(2, connection.getActualId());
        statement.bindLong(3, connection.getCityId());
        Coordinate leftTop = connection.getLeftTop();
        // Only non-null corners pass through the converter, and readEntity maps a NULL column back
        // to null.
        if (leftTop != null) {
            statement.bindString(4, this.leftTopConverter.convertToDatabaseValue(leftTop));
        }
        Coordinate rightBottom = connection.getRightBottom();
        if (rightBottom != null) {
            statement.bindString(5, this.rightBottomConverter.convertToDatabaseValue(rightBottom));
        }
        // rx, ry and rotateAngle are floats, widened to double for their REAL columns and read
        // back with getFloat.
        statement.bindDouble(6, connection.getRx());
        statement.bindDouble(7, connection.getRy());
        statement.bindDouble(8, connection.getRotateAngle());
    }

    /**
     * Mirrors the SQLiteStatement overload for the c_2 type. It calls e first, then fills the same
     * slots with the same null checks, using d for ints, c for floats and b for the converted
     * corner strings.
     */
    protected final void bindValues(c_2 databaseStatement, Connection connection) {
        databaseStatement.e();
        Long id = connection.getId();
        if (id != null) {
            databaseStatement.d(1, id.longValue());
        }
        databaseStatement.d(2, connection.getActualId());
        databaseStatement.d(3, connection.getCityId());
        Coordinate leftTop = connection.getLeftTop();
        if (leftTop != null) {
            databaseStatement.b(4, this.leftTopConverter.convertToDatabaseValue(leftTop));
        }
        Coordinate rightBottom = connection.getRightBottom();
        if (rightBottom != null) {
            databaseStatement.b(5, this.rightBottomConverter.convertToDatabaseValue(rightBottom));
        }
        databaseStatement.c(6, connection.getRx());
        databaseStatement.c(7, connection.getRy());
        databaseStatement.c(8, connection.getRotateAngle());
    }

    public Long getKey(Connection connection) {
        if (connection != null) {
            return connection.getId();
        }
        return null;
    }

    /**
     * Throws NullPointerException for a null connection, whereas getKey returns null.
     */
    public boolean hasKey(Connection connection) {
        return connection.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * For example, with i = 1 the id comes from column 1, leftTop from column 4 and rotateAngle
     * from column 8. The id and both corners can be NULL and become null, and the rest are NOT
     * NULL.
     */
    public Connection readEntity(Cursor cursor, int i) {
        return new Connection(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.getInt(i + 1), cursor.getInt(i + 2), cursor.isNull(i + 3) ? null : this.leftTopConverter.convertToEntityProperty(cursor.getString(i + 3)), cursor.isNull(i + 4) ? null : this.rightBottomConverter.convertToEntityProperty(cursor.getString(i + 4)), cursor.getFloat(i + 5), cursor.getFloat(i + 6), cursor.getFloat(i + 7));
    }

    /**
     * Uses the same offsets as the overload above to refill an existing Connection, so the two
     * must change together.
     */
    public void readEntity(Cursor cursor, Connection connection, int i) {
        connection.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        connection.setActualId(cursor.getInt(i + 1));
        connection.setCityId(cursor.getInt(i + 2));
        connection.setLeftTop(cursor.isNull(i + 3) ? null : this.leftTopConverter.convertToEntityProperty(cursor.getString(i + 3)));
        connection.setRightBottom(cursor.isNull(i + 4) ? null : this.rightBottomConverter.convertToEntityProperty(cursor.getString(i + 4)));
        connection.setRx(cursor.getFloat(i + 5));
        connection.setRy(cursor.getFloat(i + 6));
        connection.setRotateAngle(cursor.getFloat(i + 7));
    }

    public Long readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * Sets the id to j, so getId then returns j and hasKey returns true.
     */
    protected final Long updateKeyAfterInsert(Connection connection, long j) {
        connection.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }
}
