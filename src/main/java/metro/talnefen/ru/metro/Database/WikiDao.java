package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "WIKI".
*/
public class WikiDao extends f.a.a.a_2<Wiki, Long> {

    /**
     * Must match the quoted table name written by createTable and dropTable.
     */
    public static final String TABLENAME = "WIKI";

    /**
     * Properties of entity Wiki.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 equal the column order in createTable and the cursor offsets. Bind
         * indexes are the ordinal plus one.
         */
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualIdProperty = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 ruLinkProperty = new f.a.a.h_2(2, String.class, "ruLink", false, "RU_LINK");
        public final static f.a.a.h_2 enLinkProperty = new f.a.a.h_2(3, String.class, "enLink", false, "EN_LINK");
        public final static f.a.a.h_2 uaLinkProperty = new f.a.a.h_2(4, String.class, "uaLink", false, "UA_LINK");
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(5, int.class, "cityId", false, "CITY_ID");
    }


    public WikiDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three link columns are nullable. ACTUAL_ID and CITY_ID are NOT NULL and are
        // read as primitives.
        db.a("CREATE TABLE " + constraint + "\"WIKI\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"RU_LINK\" TEXT," + // 2: ruLink
                "\"EN_LINK\" TEXT," + // 3: enLink
                "\"UA_LINK\" TEXT," + // 4: uaLink
                "\"CITY_ID\" INTEGER NOT NULL );"); // 5: cityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIKI\"";
        db.a(sql);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(SQLiteStatement stmt, Wiki entity) {
        // Clearing first keeps a null id or link from inheriting the previous row's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
 
        // Each link may be null independently. Its slot then stays NULL after clearBindings, so
        // one null link does not shift the others.
        String ruLink = entity.getRuLink();
        if (ruLink != null) {
            stmt.bindString(3, ruLink);
        }
 
        String enLink = entity.getEnLink();
        if (enLink != null) {
            stmt.bindString(4, enLink);
        }
 
        String uaLink = entity.getUaLink();
        if (uaLink != null) {
            stmt.bindString(5, uaLink);
        }
        stmt.bindLong(6, entity.getCityId());
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, Wiki entity) {
        // Same columns and indexes as the SQLiteStatement overload, so the two must change
        // together.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getActualId());
 
        String ruLink = entity.getRuLink();
        if (ruLink != null) {
            stmt.a(3, ruLink);
        }
 
        String enLink = entity.getEnLink();
        if (enLink != null) {
            stmt.a(4, enLink);
        }
 
        String uaLink = entity.getUaLink();
        if (uaLink != null) {
            stmt.a(5, uaLink);
        }
        stmt.a(6, entity.getCityId());
    }

    /** Reads the key column at the given offset. */
    @Override
    public Long b(Cursor cursor, int offset) {
        // The offset is added to every index. With offset 2, the id comes from column 2 and cityId
        // from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads an entity from the cursor row at the given offset. */
    @Override
    public Wiki a(Cursor cursor, int offset) {
        // Columns 2 to 4 are null-checked because they are nullable TEXT. The others are NOT NULL
        // primitives.
        Wiki entity = new Wiki(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ruLink
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enLink
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uaLink
            cursor.getInt(offset + 5) // cityId
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long a(Wiki entity, long rowId) {
        // The entity takes the row id SQLite assigned on insert, and the same value is returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long d(Wiki entity) {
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
