/*
 * Maps QuadGradientConnection objects to rows of one SQLite table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates and loads entities. Writes go through
 * bindValues, which fills statement slots 1 to 11 in column order. Reads go through readEntity,
 * which takes the same columns back from a cursor, starting at a given offset. The three Point
 * fields are stored as text through their own PointConverter instances, the floats as REAL and the
 * flag as 0 or 1. After an insert, updateKeyAfterInsert copies the row id that SQLite chose into
 * the entity.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import metro.talnefen.ru.metro.storage.converter.PointConverter;
import metro.talnefen.ru.metro.model.Point;

/** 
 * DAO for table "QUAD_GRADIENT_CONNECTION".
*/
public class QuadGradientConnectionDao extends AbstractDao<QuadGradientConnection, Long> {

    public static final String TABLENAME = "QUAD_GRADIENT_CONNECTION";

    /**
     * Properties of entity QuadGradientConnection.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its zero-based column position, which is also its
         * cursor offset in readEntity. Its statement slot in bindValues is that position plus one,
         * so Id at 0 binds to slot 1 and IsCrossPlatform at 10 binds to slot 11. Only Id is
         * flagged as the primary key, and it maps to the _id column rather than an upper-case
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property FirstCenter = new Property(3, String.class, "firstCenter", false, "FIRST_CENTER");
        public final static Property SecondCenter = new Property(4, String.class, "secondCenter", false, "SECOND_CENTER");
        public final static Property ControlPoint = new Property(5, String.class, "controlPoint", false, "CONTROL_POINT");
        public final static Property FirstColor = new Property(6, int.class, "firstColor", false, "FIRST_COLOR");
        public final static Property SecondColor = new Property(7, int.class, "secondColor", false, "SECOND_COLOR");
        public final static Property InnerRadius = new Property(8, float.class, "innerRadius", false, "INNER_RADIUS");
        public final static Property CrossPlatformRadius = new Property(9, float.class, "crossPlatformRadius", false, "CROSS_PLATFORM_RADIUS");
        /**
         * The field is a boolean, but it is kept in an INTEGER column. It is written as 1 or 0 and
         * read back as true for any non-zero value.
         */
        public final static Property IsCrossPlatform = new Property(10, boolean.class, "isCrossPlatform", false, "IS_CROSS_PLATFORM");
    }

    /**
     * There is one converter per Point column, and each is used both when binding and when reading
     * that column. This keeps the text written and the text parsed back in the same form.
     */
    private final PointConverter firstCenterConverter = new PointConverter();
    private final PointConverter secondCenterConverter = new PointConverter();
    private final PointConverter controlPointConverter = new PointConverter();

    public QuadGradientConnectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database DB, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table leaves that table as it is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        DB.execSQL("CREATE TABLE " + constraint + "\"QUAD_GRADIENT_CONNECTION\" (" +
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

    /** Drops the underlying database table. */
    public static void dropTable(Database DB, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUAD_GRADIENT_CONNECTION\"";
        DB.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuadGradientConnection entity) {
        // The statement is reused from one entity to the next, and a null id or Point skips its
        // bind call. Clearing first makes each skipped slot NULL instead of leaving the value
        // bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite assigns the row id, which updateKeyAfterInsert
        // then stores back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
 
        Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            // Only a non-null Point is converted. A null one leaves slot 4 NULL, and readEntity
            // turns that NULL back into null without calling the converter.
            stmt.bindString(4, firstCenterConverter.convertToDatabaseValue(firstCenter));
        }
 
        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.convertToDatabaseValue(secondCenter));
        }
 
        Point controlPoint = entity.getControlPoint();
        if (controlPoint != null) {
            stmt.bindString(6, controlPointConverter.convertToDatabaseValue(controlPoint));
        }
        stmt.bindLong(7, entity.getFirstColor());
        stmt.bindLong(8, entity.getSecondColor());
        // The float radii widen to double to bind into the REAL columns, and readEntity narrows
        // them back with getFloat.
        stmt.bindDouble(9, entity.getInnerRadius());
        stmt.bindDouble(10, entity.getCrossPlatformRadius());
        stmt.bindLong(11, entity.isCrossPlatform() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuadGradientConnection entity) {
        // Binds slot for slot exactly like the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement wrapper, so a change to one overload must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
 
        Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.bindString(4, firstCenterConverter.convertToDatabaseValue(firstCenter));
        }
 
        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.convertToDatabaseValue(secondCenter));
        }
 
        Point controlPoint = entity.getControlPoint();
        if (controlPoint != null) {
            stmt.bindString(6, controlPointConverter.convertToDatabaseValue(controlPoint));
        }
        stmt.bindLong(7, entity.getFirstColor());
        stmt.bindLong(8, entity.getSecondColor());
        stmt.bindDouble(9, entity.getInnerRadius());
        stmt.bindDouble(10, entity.getCrossPlatformRadius());
        stmt.bindLong(11, entity.isCrossPlatform() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column holding _id. isNull is checked first, so a NULL there
        // becomes a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public QuadGradientConnection readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Property ordinal, so with offset 0, firstColor
        // comes from column 6 and the flag from column 10. The Point columns are checked with
        // isNull first, so NULL text is never handed to a converter. The flag becomes true for any
        // non-zero short. The arguments must stay in the constructor's parameter order.
        QuadGradientConnection entity = new QuadGradientConnection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.isNull(offset + 3) ? null : firstCenterConverter.convertToEntityProperty(cursor.getString(offset + 3)), // firstCenter
            cursor.isNull(offset + 4) ? null : secondCenterConverter.convertToEntityProperty(cursor.getString(offset + 4)), // secondCenter
            cursor.isNull(offset + 5) ? null : controlPointConverter.convertToEntityProperty(cursor.getString(offset + 5)), // controlPoint
            cursor.getInt(offset + 6), // firstColor
            cursor.getInt(offset + 7), // secondColor
            cursor.getFloat(offset + 8), // innerRadius
            cursor.getFloat(offset + 9), // crossPlatformRadius
            cursor.getShort(offset + 10) != 0 // isCrossPlatform
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(QuadGradientConnection entity, long rowId) {
        // Puts the SQLite row id into the entity so that later updates or deletes by key reach the
        // row just inserted. The same value is returned to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuadGradientConnection entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be written back with
        // update.
        return true;
    }
    
}
