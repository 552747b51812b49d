/*
 * Maps Color entities to the COLOR table, which holds an integer key and a nullable HEX text
 * column. Static createTable and dropTable build the table's SQL, the cursor methods read a row
 * starting at a given column offset, and the two binding methods write the entity into a
 * statement. Statement parameters are numbered from 1, so cursor column offset+k matches parameter
 * k+1. Unlike the other tables here, the key is a primitive long, so it is always bound and never
 * read back as null.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class ColorDao extends f.a.a.a_2<Color, Long> {

    public static final String TABLENAME = "COLOR";

    public static class Properties {
        /**
         * Ordinal 0 with type long: the key is a primitive here, matching the NOT NULL _id column.
         */
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, long.class, "id", true, "_id");
        public final static f.a.a.h_2 hex = new f.a.a.h_2(1, String.class, "hex", false, "HEX");
    }


    public ColorDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "COLOR" (...), so
        // a second call leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"COLOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"HEX\" TEXT);"); // 1: hex
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long d(Color entity) {
        if(entity != null) {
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
    protected final Long a(Color entity, long rowId) {
        // Stores the given row id as the entity's key and returns it boxed.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long b(Cursor cursor, int offset) {
        // There is no null check because _id is NOT NULL in this table, so the key is read
        // straight as a long.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Color a(Cursor cursor, int offset) {
        Color entity = new Color(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // hex
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, Color entity) {
        stmt.clearBindings();
        // The id is bound on every call, so each inserted row carries the id already set on the
        // entity; a null hex is left unbound, which after clearBindings is written as SQL NULL.
        stmt.bindLong(1, entity.getId());

        String hex = entity.getHex();
        if (hex != null) {
            stmt.bindString(2, hex);
        }
    }

    @Override
    protected final void a(f.a.a.b.c_2 stmt, Color entity) {
        // Uses the same binding order and null rule as the SQLiteStatement version, with parameter
        // 1 for the id and 2 for the hex.
        stmt.a();
        stmt.a(1, entity.getId());

        String hex = entity.getHex();
        if (hex != null) {
            stmt.a(2, hex);
        }
    }

}
