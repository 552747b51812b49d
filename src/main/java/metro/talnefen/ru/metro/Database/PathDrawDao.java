/*
 * Maps PathDraw objects to the PATH_DRAW table, where a key is followed by eight NOT NULL numeric
 * fields. The bind overloads copy fields to positions 1 to 9, and the cursor overload reads nine
 * columns from an offset: property n sits at offset + n and at bind position n + 1. No converter
 * is involved, so every value maps directly to an SQLite INTEGER or REAL.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO для сущности {@link PathDraw}.
*/ 
public class PathDrawDao extends f.a.a.a_2<PathDraw, Long> {

    public static final String TABLENAME = "PATH_DRAW";

    /**
     *  Свойтва сущности
     */
    public static class Properties {
        /**
         * The numbers 0 to 8 and the column names follow the createTable order. elementId and
         * actualId are long, while pathId, cityId, color and style are int.
         */
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualIdProperty = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 pathIdProperty = new f.a.a.h_2(3, int.class, "pathId", false, "PATH_ID");
        public final static f.a.a.h_2 elementIdProperty = new f.a.a.h_2(4, long.class, "elementId", false, "ELEMENT_ID");
        public final static f.a.a.h_2 widthProperty = new f.a.a.h_2(5, float.class, "width", false, "WIDTH");
        public final static f.a.a.h_2 colorProperty = new f.a.a.h_2(6, int.class, "color", false, "COLOR");
        public final static f.a.a.h_2 styleProperty = new f.a.a.h_2(7, int.class, "style", false, "STYLE");
        public final static f.a.a.h_2 insideLineWidthProperty = new f.a.a.h_2(8, float.class, "insideLineWidth", false, "INSIDE_LINE_WIDTH");
    }


    public PathDrawDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Создает таблицу для сущности. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so the only value the bind methods ever skip is an
        // unset id, which SQLite then fills from the rowid.
        db.a("CREATE TABLE " + constraint + "\"PATH_DRAW\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"PATH_ID\" INTEGER NOT NULL ," + // 3: pathId
                "\"ELEMENT_ID\" INTEGER NOT NULL ," + // 4: elementId
                "\"WIDTH\" REAL NOT NULL ," + // 5: width
                "\"COLOR\" INTEGER NOT NULL ," + // 6: color
                "\"STYLE\" INTEGER NOT NULL ," + // 7: style
                "\"INSIDE_LINE_WIDTH\" REAL NOT NULL );"); // 8: insideLineWidth
    }

    /** Удаляет таблицу для сущности. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATH_DRAW\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, PathDraw entity) {
        // Bindings persist on a reused SQLiteStatement, so this clear is what turns a skipped id
        // into NULL rather than the last entity's key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getPathId());
        stmt.bindLong(5, entity.getElementId());
        // Both widths are floats bound as doubles for REAL columns; the widening is exact, so
        // getFloat returns the original value, for example 1.5f.
        stmt.bindDouble(6, entity.getWidth());
        // color and style are ints bound with bindLong; a negative int such as -1 sign-extends,
        // and getInt reads it back as -1.
        stmt.bindLong(7, entity.getColor());
        stmt.bindLong(8, entity.getStyle());
        stmt.bindDouble(9, entity.getInsideLineWidth());
    }

    /** @inheritdoc */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, PathDraw entity) {
        // Uses the same fields and positions as the SQLiteStatement overload, so column changes
        // must go into both.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());
        stmt.a(4, entity.getPathId());
        stmt.a(5, entity.getElementId());
        stmt.a(6, entity.getWidth());
        stmt.a(7, entity.getColor());
        stmt.a(8, entity.getStyle());
        stmt.a(9, entity.getInsideLineWidth());
    }

    /** @inheritdoc */
    @Override
    public Long d(PathDraw entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /** @inheritdoc */
    @Override
    public PathDraw a(Cursor cursor, int offset) {
        // Only the key gets an isNull check, because all other columns are NOT NULL. With offset 2
        // the key is column 2 and insideLineWidth is column 10.
        PathDraw entity = new PathDraw(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.getInt(offset + 3), // pathId
            cursor.getLong(offset + 4), // elementId
            cursor.getFloat(offset + 5), // width
            cursor.getInt(offset + 6), // color
            cursor.getInt(offset + 7), // style
            cursor.getFloat(offset + 8) // insideLineWidth
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long a(PathDraw entity, long rowId) {
        // Writes rowId into the entity so that getId and d then return it, and returns the value
        // boxed.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long b(Cursor cursor, int offset) {
        // Reads the key alone from offset, giving null for SQL NULL rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean g() {
        return true;
    }
    
}
