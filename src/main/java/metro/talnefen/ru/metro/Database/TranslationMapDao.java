package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "TRANSLATION_MAP".
*/
public class TranslationMapDao extends f.a.a.a_2<TranslationMapEntity, Long> {

    /**
     * Must match the quoted table name written by createTable and dropTable.
     */
    public static final String TABLENAME = "TRANSLATION_MAP";

    /**
     * Properties of entity TranslationMapEntity.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the column order in createTable and the cursor offsets. Bind
         * indexes are the ordinal plus one.
         */
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 keyProperty = new f.a.a.h_2(1, String.class, "key", false, "KEY");
        public final static f.a.a.h_2 translationProperty = new f.a.a.h_2(2, String.class, "translation", false, "TRANSLATION");
        public final static f.a.a.h_2 languageIdProperty = new f.a.a.h_2(3, int.class, "languageId", false, "LANGUAGE_ID");
    }


    public TranslationMapDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY and TRANSLATION allow NULL, so both are bound and read with null checks. LANGUAGE_ID
        // is NOT NULL and is read as a plain int.
        db.a("CREATE TABLE " + constraint + "\"TRANSLATION_MAP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"TRANSLATION\" TEXT," + // 2: translation
                "\"LANGUAGE_ID\" INTEGER NOT NULL );"); // 3: languageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATION_MAP\"";
        db.a(sql);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(SQLiteStatement stmt, TranslationMapEntity entity) {
        // Clearing first makes any skipped bind (a null id, key or translation) NULL rather than a
        // value left from the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            // A null key leaves index 2 unbound, which is stored as NULL.
            stmt.bindString(2, key);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
        stmt.bindLong(4, entity.getLanguageId());
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, TranslationMapEntity entity) {
        // Mirrors the SQLiteStatement overload index for index, so change both together.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.a(2, key);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.a(3, translation);
        }
        stmt.a(4, entity.getLanguageId());
    }

    /** Reads the key column at the given offset. */
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads an entity from the cursor row at the given offset. */
    @Override
    public TranslationMapEntity a(Cursor cursor, int offset) {
        // A NULL text column becomes null here, not an empty string.
        TranslationMapEntity entity = new TranslationMapEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // translation
            cursor.getInt(offset + 3) // languageId
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long a(TranslationMapEntity entity, long rowId) {
        // The entity takes the row id SQLite assigned on insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long d(TranslationMapEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /** Entities of this table can be updated. */
    @Override    
    protected final boolean g() {
        return true;
    }
    

}
