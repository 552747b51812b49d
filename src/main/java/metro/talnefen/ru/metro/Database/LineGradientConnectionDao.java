/*
 * Maps LineGradientConnection objects to rows of the LINE_GRADIENT_CONNECTION table and back. The
 * bind overloads copy an entity's ten fields into positions 1 to 10, and the cursor overload
 * rebuilds one from ten consecutive columns starting at an offset. The column order in
 * createTable, the Properties numbers, the bind positions and the cursor offsets form one layout,
 * so a column change must be made in all of them. The two Point fields travel as text through
 * PointConverter, and they and the key are the only nullable columns.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import metro.talnefen.ru.metro.data.converter.PointConverter;
import metro.talnefen.ru.metro.model.Point;

/** 
 * DAO для сущности {@link LineGradientConnection}.
*/ 
public class LineGradientConnectionDao extends f.a.a.a_2<LineGradientConnection, Long> {

    /**
     * The name is also spelled out inside createTable and dropTable, so renaming the table means
     * editing those strings too.
     */
    public static final String TABLENAME = "LINE_GRADIENT_CONNECTION";

    /**
     * Свойтва сущности
     */
    public static class Properties {
        /**
         * The leading numbers 0 to 9 follow the createTable column order, and the last string is
         * the SQL column name; property n is read at cursor offset + n and bound at position n +
         * 1, so isCrossPlatform (9) is bound at 10.
         */
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualIdProperty = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 firstCenterProperty = new f.a.a.h_2(3, String.class, "firstCenter", false, "FIRST_CENTER");
        public final static f.a.a.h_2 secondCenterProperty = new f.a.a.h_2(4, String.class, "secondCenter", false, "SECOND_CENTER");
        public final static f.a.a.h_2 firstColorProperty = new f.a.a.h_2(5, int.class, "firstColor", false, "FIRST_COLOR");
        public final static f.a.a.h_2 secondColorProperty = new f.a.a.h_2(6, int.class, "secondColor", false, "SECOND_COLOR");
        public final static f.a.a.h_2 innerRadiusProperty = new f.a.a.h_2(7, float.class, "innerRadius", false, "INNER_RADIUS");
        public final static f.a.a.h_2 crossPlatformRadiusProperty = new f.a.a.h_2(8, float.class, "crossPlatformRadius", false, "CROSS_PLATFORM_RADIUS");
        public final static f.a.a.h_2 isCrossPlatformProperty = new f.a.a.h_2(9, boolean.class, "isCrossPlatform", false, "IS_CROSS_PLATFORM");
    }

    /**
     * Each Point column has its own converter instance, and that column's writes and reads both go
     * through the same instance.
     */
    private final PointConverter firstCenterConverter = new PointConverter();
    private final PointConverter secondCenterConverter = new PointConverter();

    public LineGradientConnectionDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Создает таблицу для сущности. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so an existing table
        // causes no error; with false the prefix is empty.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"LINE_GRADIENT_CONNECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"FIRST_CENTER\" TEXT," + // 3: firstCenter
                "\"SECOND_CENTER\" TEXT," + // 4: secondCenter
                "\"FIRST_COLOR\" INTEGER NOT NULL ," + // 5: firstColor
                "\"SECOND_COLOR\" INTEGER NOT NULL ," + // 6: secondColor
                "\"INNER_RADIUS\" REAL NOT NULL ," + // 7: innerRadius
                "\"CROSS_PLATFORM_RADIUS\" REAL NOT NULL ," + // 8: crossPlatformRadius
                "\"IS_CROSS_PLATFORM\" INTEGER NOT NULL );"); // 9: isCrossPlatform
    }

    /** Удаляет таблицу для сущности. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_GRADIENT_CONNECTION\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, LineGradientConnection entity) {
        // Bindings persist on a reused SQLiteStatement, so clearing first makes each skipped
        // position, an unset id or a null Point, read as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unset id leaves the INTEGER PRIMARY KEY NULL, and SQLite then assigns a rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
 
        Point firstCenter = entity.getFirstCenter();
        // Points are converted only when present, so the converter never receives null here; a
        // null Point leaves position 4 (or 5 below) NULL.
        if (firstCenter != null) {
            stmt.bindString(4, firstCenterConverter.convertToDatabaseValue(firstCenter));
        }
 
        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.bindString(5, secondCenterConverter.convertToDatabaseValue(secondCenter));
        }
        // Colors are ints bound as longs; a negative int such as -16777216 sign-extends to the
        // same long, and getInt reads it back unchanged.
        stmt.bindLong(6, entity.getFirstColor());
        stmt.bindLong(7, entity.getSecondColor());
        // The float radii widen exactly to double for the REAL columns, so getFloat returns the
        // same value, for example 2.5f in and 2.5f out.
        stmt.bindDouble(8, entity.getInnerRadius());
        stmt.bindDouble(9, entity.getCrossPlatformRadius());
        // The flag is stored as 1 or 0, and the cursor read turns any nonzero value into true.
        stmt.bindLong(10, entity.isCrossPlatform() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, LineGradientConnection entity) {
        // Binds the same fields at the same positions, with the same null checks, as the
        // SQLiteStatement overload, so the two must change together.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());
 
        Point firstCenter = entity.getFirstCenter();
        if (firstCenter != null) {
            stmt.a(4, firstCenterConverter.convertToDatabaseValue(firstCenter));
        }
 
        Point secondCenter = entity.getSecondCenter();
        if (secondCenter != null) {
            stmt.a(5, secondCenterConverter.convertToDatabaseValue(secondCenter));
        }
        stmt.a(6, entity.getFirstColor());
        stmt.a(7, entity.getSecondColor());
        stmt.a(8, entity.getInnerRadius());
        stmt.a(9, entity.getCrossPlatformRadius());
        stmt.a(10, entity.isCrossPlatform() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long d(LineGradientConnection entity) {
        // Gives null both for a null entity and for one whose id is still unset.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /** @inheritdoc */
    @Override
    public LineGradientConnection a(Cursor cursor, int offset) {
        // Only the key and the two Point columns are checked with isNull, which matches the
        // schema. With offset 3 the key comes from column 3 and the flag from column 12.
        LineGradientConnection entity = new LineGradientConnection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.isNull(offset + 3) ? null : firstCenterConverter.convertToEntityProperty(cursor.getString(offset + 3)), // firstCenter
            cursor.isNull(offset + 4) ? null : secondCenterConverter.convertToEntityProperty(cursor.getString(offset + 4)), // secondCenter
            cursor.getInt(offset + 5), // firstColor
            cursor.getInt(offset + 6), // secondColor
            cursor.getFloat(offset + 7), // innerRadius
            cursor.getFloat(offset + 8), // crossPlatformRadius
            cursor.getShort(offset + 9) != 0 // isCrossPlatform
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long a(LineGradientConnection entity, long rowId) {
        // Stores rowId as the entity's key so that later getId and d calls return it, and hands
        // the same value back boxed as a Long.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long b(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity, and gives null rather
        // than 0 for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean g() {
        return true;
    }
    
}
