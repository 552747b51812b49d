/*
 * Maps PathDrawOrder objects to the five-column PATH_DRAW_ORDER table: a key followed by actualId,
 * cityId, order and branchId, all of them NOT NULL integers. The bind overloads write these at
 * positions 1 to 5, and the cursor overload reads offset to offset + 4. Both follow the
 * createTable order.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO для сущности {@link PathDrawOrder}.
*/ 
public class PathDrawOrderDao extends f.a.a.a_2<PathDrawOrder, Long> {

    public static final String TABLENAME = "PATH_DRAW_ORDER";

    /**
     * Свойтва сущности
     */
    public static class Properties {
        /**
         * The key property is named pathId but is stored in the _id column, and the entity
         * accessors used for it are getId and setId.
         */
        public final static f.a.a.h_2 pathIdKeyProperty = new f.a.a.h_2(0, Long.class, "pathId", true, "_id");
        public final static f.a.a.h_2 actualIdProperty = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 orderProperty = new f.a.a.h_2(3, int.class, "order", false, "ORDER");
        public final static f.a.a.h_2 branchIdProperty = new f.a.a.h_2(4, int.class, "branchId", false, "BRANCH_ID");
    }


    public PathDrawOrderDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Создает таблицу для сущности. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER is an SQL keyword, so the column name must stay in double quotes here and in any
        // hand-written query that names it.
        db.a("CREATE TABLE " + constraint + "\"PATH_DRAW_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: pathId
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"ORDER\" INTEGER NOT NULL ," + // 3: order
                "\"BRANCH_ID\" INTEGER NOT NULL );"); // 4: branchId
    }

    /** Удаляет таблицу для сущности. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATH_DRAW_ORDER\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, PathDrawOrder entity) {
        // Clearing means an unset key binds as NULL, which lets SQLite assign one, rather than
        // reusing the previous entity's key.
        stmt.clearBindings();
 
        Long pathId = entity.getId();
        if (pathId != null) {
            stmt.bindLong(1, pathId);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getOrder());
        stmt.bindLong(5, entity.getBranchId());
    }

    /** @inheritdoc */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, PathDrawOrder entity) {
        // Mirrors the SQLiteStatement overload position for position, so a column change must
        // touch both.
        stmt.a();
 
        Long pathId = entity.getId();
        if (pathId != null) {
            stmt.a(1, pathId.longValue());
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());
        stmt.a(4, entity.getOrder());
        stmt.a(5, entity.getBranchId());
    }

    /** @inheritdoc */
    @Override
    public Long d(PathDrawOrder entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /** @inheritdoc */
    @Override
    public PathDrawOrder a(Cursor cursor, int offset) {
        // Only the key is checked for NULL. order and branchId are read as ints from offset + 3
        // and offset + 4, which with offset 0 are columns 3 and 4.
        PathDrawOrder entity = new PathDrawOrder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pathId
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.getInt(offset + 3), // order
            cursor.getInt(offset + 4) // branchId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long a(PathDrawOrder entity, long rowId) {
        // Assigns rowId as the entity's key so that getId and d return it afterwards, and returns
        // the same value.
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
