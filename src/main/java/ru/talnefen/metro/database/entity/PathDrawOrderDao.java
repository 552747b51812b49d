/*
 * Stores PathDrawOrder objects in the PATH_DRAW_ORDER table with greenDAO, using the same create
 * and drop, bind, read and key-update steps. Its key field is pathId, which maps to the _id
 * column. Binding, getKey, hasKey, readKey and updateKeyAfterInsert all read or write pathId, so
 * the row id and pathId are the same value. Bind indices 1 to 5 and cursor offsets 0 to 4 follow
 * the column order of the CREATE statement.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import p7.DaoConfig;

public class PathDrawOrderDao extends AbstractDao<PathDrawOrder, Long> {

    public static final String TABLENAME = "PATH_DRAW_ORDER";

    public PathDrawOrderDao(DaoConfig config) {
        super(config);
    }

    public PathDrawOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER is an SQL keyword, and it works as a column name only because every name here is
        // double-quoted; any hand-written SQL touching this column must quote it as well.
        db.execSQL("CREATE TABLE " + constraint + "\"PATH_DRAW_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ACTUAL_ID\" INTEGER NOT NULL ," +
                "\"CITY_ID\" INTEGER NOT NULL ," +
                "\"ORDER\" INTEGER NOT NULL ," +
                "\"BRANCH_ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATH_DRAW_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PathDrawOrder entity) {
        // The statement can be reused across inserts, so bindings are cleared; otherwise a null
        // pathId would reuse the previous row's key.
        stmt.clearBindings();

        Long pathId = entity.getPathId();
        // A null pathId leaves _id NULL, so SQLite picks a new rowid, and that rowid becomes this
        // entity's pathId after insert.
        if (pathId != null) {
            stmt.bindLong(1, pathId);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getOrder());
        stmt.bindLong(5, entity.getBranchId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PathDrawOrder entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's Database wrapper; keep
        // both identical.
        stmt.clearBindings();

        Long pathId = entity.getPathId();
        if (pathId != null) {
            stmt.bindLong(1, pathId);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getOrder());
        stmt.bindLong(5, entity.getBranchId());
    }

    @Override
    public Long getKey(PathDrawOrder entity) {
        if (entity != null) {
            return entity.getPathId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PathDrawOrder entity) {
        return entity.getPathId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public PathDrawOrder readEntity(Cursor cursor, int offset) {
        PathDrawOrder entity = new PathDrawOrder(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PathDrawOrder entity, int offset) {
        entity.setPathId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setOrder(cursor.getInt(offset + 3));
        entity.setBranchId(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PathDrawOrder entity, long rowId) {
        // Stores the rowid SQLite assigned as pathId, so hasKey turns true and later updates
        // address this row.
        entity.setPathId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * PathId is flagged as the primary key (fourth argument true) on column _id, matching what
     * getKey and readKey use.
     */
    public static class Properties {
        public final static Property PathId = new Property(0, Long.class, "pathId", true, "_id");
        public final static Property ActualId = new Property(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property Order = new Property(3, int.class, "order", false, "ORDER");
        public final static Property BranchId = new Property(4, int.class, "branchId", false, "BRANCH_ID");
    }

}
