/*
 * Maps PathDraw objects to the PATH_DRAW SQLite table through greenDAO's AbstractDao. The static
 * createTable and dropTable methods build and remove the table. The two bindValues overloads write
 * an entity into nine statement parameters, and the readEntity pair and readKey rebuild entities
 * from a cursor row. One column order is shared by all of these: the CREATE statement, the 1-based
 * bind indices, the 0-based cursor offsets and the Properties ordinals, so adding or moving a
 * column means changing each of them together.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import p7.DaoConfig;

public class PathDrawDao extends AbstractDao<PathDraw, Long> {

    public static final String TABLENAME = "PATH_DRAW";

    public PathDrawDao(DaoConfig config) {
        super(config);
    }

    public PathDrawDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true this issues CREATE TABLE IF NOT EXISTS, so it does nothing on an
     * existing schema; with false it fails if the table is already there. Declaring _id as INTEGER
     * PRIMARY KEY makes it SQLite's rowid alias, which is what lets an entity with no id get one
     * on insert.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PATH_DRAW\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ACTUAL_ID\" INTEGER NOT NULL ," +
                "\"CITY_ID\" INTEGER NOT NULL ," +
                "\"PATH_ID\" INTEGER NOT NULL ," +
                "\"ELEMENT_ID\" INTEGER NOT NULL ," +
                "\"WIDTH\" REAL NOT NULL ," +
                "\"COLOR\" INTEGER NOT NULL ," +
                "\"STYLE\" INTEGER NOT NULL ," +
                "\"INSIDE_LINE_WIDTH\" REAL NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that is not there makes the statement fail instead of
     * doing nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATH_DRAW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PathDraw entity) {
        // The same compiled insert statement can be reused for many entities, so old values are
        // cleared first; without this, a null id would keep the previous entity's id in parameter
        // 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getPathId());
        stmt.bindLong(5, entity.getElementId());
        // The float width is widened to double for binding; widening is exact, so getFloat on read
        // returns the same float.
        stmt.bindDouble(6, entity.getWidth());
        stmt.bindLong(7, entity.getColor());
        stmt.bindLong(8, entity.getStyle());
        stmt.bindDouble(9, entity.getInsideLineWidth());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PathDraw entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's Database statement
        // wrapper; the two must be changed in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getPathId());
        stmt.bindLong(5, entity.getElementId());
        stmt.bindDouble(6, entity.getWidth());
        stmt.bindLong(7, entity.getColor());
        stmt.bindLong(8, entity.getStyle());
        stmt.bindDouble(9, entity.getInsideLineWidth());
    }

    @Override
    public Long getKey(PathDraw entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PathDraw entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public PathDraw readEntity(Cursor cursor, int offset) {
        PathDraw entity = new PathDraw(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getFloat(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getFloat(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PathDraw entity, int offset) {
        // Refills an existing object instead of allocating one, reading the same column positions
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setPathId(cursor.getInt(offset + 3));
        entity.setElementId(cursor.getInt(offset + 4));
        entity.setWidth(cursor.getFloat(offset + 5));
        entity.setColor(cursor.getInt(offset + 6));
        entity.setStyle(cursor.getInt(offset + 7));
        entity.setInsideLineWidth(cursor.getFloat(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(PathDraw entity, long rowId) {
        // rowId is the rowid SQLite stored, which equals _id here; copying it into the entity lets
        // later updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Each ordinal matches a cursor offset and the CREATE column order; the fourth argument marks
     * only Id as the primary key, and the last argument gives the column name used in SQL.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property PathId = new Property(3, int.class, "pathId", false, "PATH_ID");
        public final static Property ElementId = new Property(4, int.class, "elementId", false, "ELEMENT_ID");
        public final static Property Width = new Property(5, float.class, "width", false, "WIDTH");
        public final static Property Color = new Property(6, int.class, "color", false, "COLOR");
        public final static Property Style = new Property(7, int.class, "style", false, "STYLE");
        public final static Property InsideLineWidth = new Property(8, float.class, "insideLineWidth", false, "INSIDE_LINE_WIDTH");
    }

}
