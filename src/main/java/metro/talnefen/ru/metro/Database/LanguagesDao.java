/*
 * Maps Language objects, made of a key and a nullable KEY string, to rows of LANGUAGES and back.
 * The static methods build the create and drop SQL passed to db.a, the two a(statement, entity)
 * overloads bind the two values, and a(Cursor, int) rebuilds an entity from the two columns
 * starting at offset.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class LanguagesDao extends f.a.a.a_2<Language, Long> {

    public static final String TABLENAME = "LANGUAGES";

    public static class Properties {
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 key = new f.a.a.h_2(1, String.class, "key", false, "KEY");
    }

    public LanguagesDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // _id has no AUTOINCREMENT, so SQLite fills a NULL key with the current largest key plus
        // one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"LANGUAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT);"); // 1: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGES\"";
        db.a(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, Language entity) {
        // After clearing, any slot left unbound below is stored as SQL NULL.
        stmt.clearBindings();

        Long id = entity.a();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // KEY is nullable TEXT, so a null string is left unbound and stored as NULL, and a(Cursor,
        // int) turns that NULL back into null.
        String key = entity.b();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    /**
     * Same indexes and getters as the SQLiteStatement overload; change both together.
     */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, Language entity) {
        stmt.a();

        Long id = entity.a();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String key = entity.b();
        if (key != null) {
            stmt.a(2, key);
        }
    }

    @Override
    public Long d(Language entity) {
        if(entity != null) {
            return entity.a();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean g() {
        return true;
    }

    @Override
    public Language a(Cursor cursor, int offset) {
        Language entity = new Language(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // key
        );
        return entity;
    }

    @Override
    protected final Long a(Language entity, long rowId) {
        entity.a(Long.valueOf(rowId));
        return rowId;
    }
    
    /**
     * Reads only the key column at offset, so for a NULL key it returns null rather than 0.
     */
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
