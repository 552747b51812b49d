/*
 * Maps CircleGradientConnection objects to rows of the CIRCLE_GRADIENT_CONNECTION SQLite table and
 * back. createTable and dropTable build the schema statements. The bindValues overloads copy the
 * fourteen fields into statement slots 1 to 14, and the readEntity overloads rebuild an entity
 * from cursor columns i+0 to i+13. The two Coordinate fields are stored as TEXT through their own
 * CoordinateConverter, and the other fields are stored as INTEGER or REAL. The CREATE column
 * order, the Properties ordinals, the bind slots and the cursor offsets all describe one layout,
 * so they must change together.
 */
package ru.talnefen.metro.database.entity;

import a8.Coordinate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

import z7.CoordinateConverter;

public class CircleGradientConnectionDao extends org.greenrobot.greendao.a_2<CircleGradientConnection, Long> {
    public static final String TABLENAME = "CIRCLE_GRADIENT_CONNECTION";
    /**
     * Turns firstCenter into its TEXT value when binding and back into a Coordinate when reading.
     * A NULL column never reaches it, because both directions check for null first.
     */
    private final CoordinateConverter firstCenterConverter = new CoordinateConverter();
    /**
     * A separate instance that handles only secondCenter, in the same two directions.
     */
    private final CoordinateConverter secondCenterConverter = new CoordinateConverter();

    /**
     * The entries are declared alphabetically, so the first constructor argument, not the
     * position, gives each column index. For example, Phase is 13, so readEntity reads it at i+13
     * and bindValues binds it at slot 14. Only Id passes true as the fourth argument.
     */
    public static class Properties {
        public static final h_2 ActualId = new h_2(1, Integer.TYPE, "actualId", false, "ACTUAL_ID");
        public static final h_2 Advance = new h_2(12, Float.TYPE, "advance", false, "ADVANCE");
        public static final h_2 CityId = new h_2(2, Integer.TYPE, "cityId", false, "CITY_ID");
        public static final h_2 ConnectionCircleRadius = new h_2(9, Float.TYPE, "connectionCircleRadius", false, "CONNECTION_CIRCLE_RADIUS");
        public static final h_2 ConnectionCircleX = new h_2(7, Float.TYPE, "connectionCircleX", false, "CONNECTION_CIRCLE_X");
        public static final h_2 ConnectionCircleY = new h_2(8, Float.TYPE, "connectionCircleY", false, "CONNECTION_CIRCLE_Y");
        public static final h_2 FirstCenter = new h_2(5, String.class, "firstCenter", false, "FIRST_CENTER");
        public static final h_2 FirstColor = new h_2(10, Integer.TYPE, "firstColor", false, "FIRST_COLOR");
        public static final h_2 FirstInnerRadius = new h_2(3, Float.TYPE, "firstInnerRadius", false, "FIRST_INNER_RADIUS");
        public static final h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public static final h_2 Phase = new h_2(13, Float.TYPE, "phase", false, "PHASE");
        public static final h_2 SecondCenter = new h_2(6, String.class, "secondCenter", false, "SECOND_CENTER");
        public static final h_2 SecondColor = new h_2(11, Integer.TYPE, "secondColor", false, "SECOND_COLOR");
        public static final h_2 SecondInnerRadius = new h_2(4, Float.TYPE, "secondInnerRadius", false, "SECOND_INNER_RADIUS");
    }

    public CircleGradientConnectionDao(p7.a_2 daoConfig) {
        super(daoConfig);
    }

    public CircleGradientConnectionDao(p7.a_2 daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With z true the statement gains IF NOT EXISTS, so an existing table is left alone instead of
     * SQLite rejecting the statement. Only _id and the two center columns may be NULL, and these
     * match the three fields that bindValues can leave unbound.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(z ? "IF NOT EXISTS " : "");
        sb.append("\"CIRCLE_GRADIENT_CONNECTION\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY ,");
        sb.append("\"ACTUAL_ID\" INTEGER NOT NULL ,");
        sb.append("\"CITY_ID\" INTEGER NOT NULL ,");
        sb.append("\"FIRST_INNER_RADIUS\" REAL NOT NULL ,");
        sb.append("\"SECOND_INNER_RADIUS\" REAL NOT NULL ,");
        sb.append("\"FIRST_CENTER\" TEXT,");
        sb.append("\"SECOND_CENTER\" TEXT,");
        sb.append("\"CONNECTION_CIRCLE_X\" REAL NOT NULL ,");
        sb.append("\"CONNECTION_CIRCLE_Y\" REAL NOT NULL ,");
        sb.append("\"CONNECTION_CIRCLE_RADIUS\" REAL NOT NULL ,");
        sb.append("\"FIRST_COLOR\" INTEGER NOT NULL ,");
        sb.append("\"SECOND_COLOR\" INTEGER NOT NULL ,");
        sb.append("\"ADVANCE\" REAL NOT NULL ,");
        sb.append("\"PHASE\" REAL NOT NULL );");
        db.b(sb.toString());
    }

    /**
     * With z true, IF EXISTS is added, so dropping an absent table is not an error.
     */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(z ? "IF EXISTS " : "");
        sb.append("\"CIRCLE_GRADIENT_CONNECTION\"");
        db.b(sb.toString());
    }

    protected final void bindValues(SQLiteStatement statement, CircleGradientConnection circleGradientConnection) {
        // Cleared first because the three null checks below skip binding. A skipped slot must read
        // as NULL, not as an id or center left over from an earlier use of the statement.
        statement.clearBindings();
        Long id = circleGradientConnection.getId();
        // A null id leaves _id NULL, and on insert SQLite assigns the row id for an INTEGER
        // PRIMARY KEY.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        // Slots are 1-based and run one ahead of the readEntity offsets: actualId goes to slot 2
        // here and is read back from i+1.
        statement.bindLong(2, circleGradientConnection.getActualId());
        statement.bindLong(3, circleGradientConnection.getCityId());
        // The float fields are widened to double for their REAL columns, and getFloat narrows them
        // back when read.
        statement.bindDouble(4, circleGradientConnection.getFirstInnerRadius());
        statement.bindDouble(5, circleGradientConnection.getSecondInnerRadius());
        Coordinate firstCenter = circleGradientConnection.getFirstCenter();
        if (firstCenter != null) {
            statement.bindString(6, this.firstCenterConverter.convertToDatabaseValue(firstCenter));
        }
        Coordinate secondCenter = circleGradientConnection.getSecondCenter();
        if (secondCenter != null) {
            statement.bindString(7, this.secondCenterConverter.convertToDatabaseValue(secondCenter));
        }
        statement.bindDouble(8, circleGradientConnection.getConnectionCircleX());
        statement.bindDouble(9, circleGradientConnection.getConnectionCircleY());
        statement.bindDouble(10, circleGradientConnection.getConnectionCircleRadius());
        // The int colors are widened to long for the INTEGER columns, and getInt reads them back.
        statement.bindLong(11, circleGradientConnection.getFirstColor());
        statement.bindLong(12, circleGradientConnection.getSecondColor());
        statement.bindDouble(13, circleGradientConnection.getAdvance());
        statement.bindDouble(14, circleGradientConnection.getPhase());
    }

    /**
     * Fills the c_2 statement type with the same getters, slots and null checks as the
     * SQLiteStatement overload. e is called first, where that overload calls clearBindings. d is
     * used for the integer fields, c for the float fields and b for the converted center strings.
     */
    protected final void bindValues(c_2 databaseStatement, CircleGradientConnection circleGradientConnection) {
        databaseStatement.e();
        Long id = circleGradientConnection.getId();
        if (id != null) {
            databaseStatement.d(1, id.longValue());
        }
        databaseStatement.d(2, circleGradientConnection.getActualId());
        databaseStatement.d(3, circleGradientConnection.getCityId());
        databaseStatement.c(4, circleGradientConnection.getFirstInnerRadius());
        databaseStatement.c(5, circleGradientConnection.getSecondInnerRadius());
        Coordinate firstCenter = circleGradientConnection.getFirstCenter();
        if (firstCenter != null) {
            databaseStatement.b(6, this.firstCenterConverter.convertToDatabaseValue(firstCenter));
        }
        Coordinate secondCenter = circleGradientConnection.getSecondCenter();
        if (secondCenter != null) {
            databaseStatement.b(7, this.secondCenterConverter.convertToDatabaseValue(secondCenter));
        }
        databaseStatement.c(8, circleGradientConnection.getConnectionCircleX());
        databaseStatement.c(9, circleGradientConnection.getConnectionCircleY());
        databaseStatement.c(10, circleGradientConnection.getConnectionCircleRadius());
        databaseStatement.d(11, circleGradientConnection.getFirstColor());
        databaseStatement.d(12, circleGradientConnection.getSecondColor());
        databaseStatement.c(13, circleGradientConnection.getAdvance());
        databaseStatement.c(14, circleGradientConnection.getPhase());
    }

    /**
     * Returns null both for a null entity and for one whose id is still null.
     */
    public Long getKey(CircleGradientConnection circleGradientConnection) {
        if (circleGradientConnection != null) {
            return circleGradientConnection.getId();
        }
        return null;
    }

    /**
     * Unlike getKey, this throws NullPointerException for a null entity. An entity with a null id
     * gives false.
     */
    public boolean hasKey(CircleGradientConnection circleGradientConnection) {
        return circleGradientConnection.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads the fourteen columns from offset i in the order the constructor takes them. For
     * example, with i = 3 the id comes from column 3 and phase from column 16. A NULL id or center
     * becomes null, and the NOT NULL numeric columns are read directly.
     */
    public CircleGradientConnection readEntity(Cursor cursor, int i) {
        return new CircleGradientConnection(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.getInt(i + 1), cursor.getInt(i + 2), cursor.getFloat(i + 3), cursor.getFloat(i + 4), cursor.isNull(i + 5) ? null : this.firstCenterConverter.convertToEntityProperty(cursor.getString(i + 5)), cursor.isNull(i + 6) ? null : this.secondCenterConverter.convertToEntityProperty(cursor.getString(i + 6)), cursor.getFloat(i + 7), cursor.getFloat(i + 8), cursor.getFloat(i + 9), cursor.getInt(i + 10), cursor.getInt(i + 11), cursor.getFloat(i + 12), cursor.getFloat(i + 13));
    }

    /**
     * Refills an existing instance from the same offsets as the constructing overload, so the two
     * must change together.
     */
    public void readEntity(Cursor cursor, CircleGradientConnection circleGradientConnection, int i) {
        circleGradientConnection.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        circleGradientConnection.setActualId(cursor.getInt(i + 1));
        circleGradientConnection.setCityId(cursor.getInt(i + 2));
        circleGradientConnection.setFirstInnerRadius(cursor.getFloat(i + 3));
        circleGradientConnection.setSecondInnerRadius(cursor.getFloat(i + 4));
        circleGradientConnection.setFirstCenter(cursor.isNull(i + 5) ? null : this.firstCenterConverter.convertToEntityProperty(cursor.getString(i + 5)));
        circleGradientConnection.setSecondCenter(cursor.isNull(i + 6) ? null : this.secondCenterConverter.convertToEntityProperty(cursor.getString(i + 6)));
        circleGradientConnection.setConnectionCircleX(cursor.getFloat(i + 7));
        circleGradientConnection.setConnectionCircleY(cursor.getFloat(i + 8));
        circleGradientConnection.setConnectionCircleRadius(cursor.getFloat(i + 9));
        circleGradientConnection.setFirstColor(cursor.getInt(i + 10));
        circleGradientConnection.setSecondColor(cursor.getInt(i + 11));
        circleGradientConnection.setAdvance(cursor.getFloat(i + 12));
        circleGradientConnection.setPhase(cursor.getFloat(i + 13));
    }

    /**
     * Reads only the key column at offset i and gives null when it is NULL.
     */
    public Long readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * Afterwards getId returns j and hasKey returns true.
     */
    protected final Long updateKeyAfterInsert(CircleGradientConnection circleGradientConnection, long j) {
        circleGradientConnection.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }
}
