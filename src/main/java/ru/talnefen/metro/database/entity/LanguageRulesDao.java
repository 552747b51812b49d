/*
 * Maps LanguageRules objects to rows of the LANGUAGE_RULES table, which has an optional integer id
 * and two required integer columns. createTable and dropTable build the table definition as SQL
 * strings. The two bindValues overloads copy an entity into statement parameters 1 to 3, and
 * readEntity and readKey pull the same fields back from a cursor at a given offset. The Properties
 * entries, the CREATE TABLE text, the bind indices and the cursor offsets all share one column
 * order, so they must change together.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class LanguageRulesDao extends org.greenrobot.greendao.a_2<LanguageRules, Long> {

    public static final String TABLENAME = "LANGUAGE_RULES";

    /**
     * The first argument of each entry matches the column's position in createTable and its cursor
     * offset. Only Id passes true as the fourth argument, and it is the PRIMARY KEY column.
     */
    public static class Properties {
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 CountryId = new h_2(1, int.class, "countryId", false, "COUNTRY_ID");
        public final static h_2 LanguageId = new h_2(2, int.class, "languageId", false, "LANGUAGE_ID");
    }


    public LanguageRulesDao(p7.a_2 config) {
        super(config);
    }
    
    public LanguageRulesDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"LANGUAGE_RULES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 1: countryId
                "\"LANGUAGE_ID\" INTEGER NOT NULL );"); // 2: languageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_RULES\"";
        db.b(sql);
    }

    /**
     * Statement parameters are 1-based while cursor offsets are 0-based, so id binds at 1 but is
     * read at offset + 0. Bindings are cleared first, so a null id leaves parameter 1 as NULL, and
     * SQLite then assigns a new rowid to the INTEGER PRIMARY KEY.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LanguageRules entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCountryId());
        stmt.bindLong(3, entity.getLanguageId());
    }

    @Override
    protected final void bindValues(c_2 stmt, LanguageRules entity) {
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getCountryId());
        stmt.d(3, entity.getLanguageId());
    }

    @Override
    public Long getKey(LanguageRules entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LanguageRules entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public LanguageRules readEntity(Cursor cursor, int offset) {
        LanguageRules entity = new LanguageRules(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // countryId
            cursor.getInt(offset + 2) // languageId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LanguageRules entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountryId(cursor.getInt(offset + 1));
        entity.setLanguageId(cursor.getInt(offset + 2));
     }
    
    /**
     * Copies the rowid of the insert into the entity, so an entity saved with a null id afterwards
     * carries its generated key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LanguageRules entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
