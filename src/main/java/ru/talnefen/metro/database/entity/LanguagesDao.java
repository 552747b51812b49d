/*
 * Maps Languages objects to the LANGUAGES table, which has an optional integer id and a nullable
 * text KEY column. Entities go into statements through the bindValues overloads and come back from
 * cursors through readEntity. readKey reads only the id column, and updateKeyAfterInsert stores
 * the generated rowid back into the entity.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class LanguagesDao extends org.greenrobot.greendao.a_2<Languages, Long> {

    public static final String TABLENAME = "LANGUAGES";

    public static class Properties {
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 Key = new h_2(1, String.class, "key", false, "KEY");
    }


    public LanguagesDao(p7.a_2 config) {
        super(config);
    }
    
    public LanguagesDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LANGUAGES"
        // (...), so a repeat call on an existing table does not fail. With false it uses the bare
        // form.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"LANGUAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT);"); // 1: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGES\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Languages entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // key is nullable both in the entity and in the TEXT column. A null key is therefore left
        // unbound and stored as NULL after clearBindings.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    @Override
    protected final void bindValues(c_2 stmt, Languages entity) {
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.b(2, key);
        }
    }

    @Override
    public Long getKey(Languages entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * This calls getId on entity directly, so unlike getKey it needs a non-null argument.
     */
    @Override
    public boolean hasKey(Languages entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor column holding id, so with offset 2 the id comes from column 2 and key
     * from column 3. Both are null-checked because neither column is declared NOT NULL.
     */
    @Override
    public Languages readEntity(Cursor cursor, int offset) {
        Languages entity = new Languages(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // key
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Languages entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Languages entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
