/*
 * Maps LanguageRules objects, each a key plus COUNTRY_ID and LANGUAGE_ID integers, to rows of
 * LANGUAGE_RULES and back. The static methods build the create and drop SQL. The two a(statement,
 * entity) overloads bind the three values in column order, and a(Cursor, int) rebuilds an entity
 * from the three columns starting at offset.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class LanguageRulesDao extends f.a.a.a_2<LanguageRules, Long> {

    public static final String TABLENAME = "LANGUAGE_RULES";

    public static class Properties {
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 countryId = new f.a.a.h_2(1, int.class, "countryId", false, "COUNTRY_ID");
        public final static f.a.a.h_2 languageId = new f.a.a.h_2(2, int.class, "languageId", false, "LANGUAGE_ID");
    }

    public LanguageRulesDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // There is no AUTOINCREMENT here, so a NULL _id receives the current largest key plus one,
        // and keys freed by deletion may be reused.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"LANGUAGE_RULES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 1: countryId
                "\"LANGUAGE_ID\" INTEGER NOT NULL );"); // 2: languageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_RULES\"";
        db.a(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, LanguageRules entity) {
        // Clearing first keeps slot 1 NULL for an entity without an id instead of carrying over an
        // earlier binding.
        stmt.clearBindings();

        Long id = entity.b();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // entity.a() goes to COUNTRY_ID and entity.c() goes to LANGUAGE_ID, matching the reads at
        // offset+1 and offset+2.
        stmt.bindLong(2, entity.a());
        stmt.bindLong(3, entity.c());
    }

    @Override
    protected final void a(f.a.a.b.c_2 stmt, LanguageRules entity) {
        stmt.a();

        Long id = entity.b();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.a());
        stmt.a(3, entity.c());
    }

    /**
     * Returns the same value that is bound into slot 1, or null when the entity itself is null.
     */
    @Override
    public Long d(LanguageRules entity) {
        if(entity != null) {
            return entity.b();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean g() {
        return true;
    }

    /**
     * With offset 4 this reads columns 4, 5 and 6. Only the key is checked for NULL.
     */
    @Override
    public LanguageRules a(Cursor cursor, int offset) {
        LanguageRules entity = new LanguageRules(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // countryId
                cursor.getInt(offset + 2) // languageId
        );
        return entity;
    }

    /**
     * For rowId 7, Long 7 is passed to entity.a and 7 is returned.
     */
    @Override
    protected final Long a(LanguageRules entity, long rowId) {
        entity.a(Long.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
