/*
 * Maps WikiSign entities to rows of the WIKI_SIGN table, which holds an id, actualId, cityId and
 * two sets of four float coordinates (ru and en start and end points). createTable and dropTable
 * send DDL through db.a. The two bind methods write an entity's fields to statement parameters 1
 * to 11, and the cursor readers rebuild an entity from a row starting at a column offset. Column
 * order is shared by the Properties ordinals, the CREATE TABLE list, the bind indexes (ordinal
 * plus one) and the cursor offsets, so adding or moving a column means changing all four together.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "WIKI_SIGN".
*/
public class WikiSignDao extends f.a.a.a_2<WikiSign, Long> {

    public static final String TABLENAME = "WIKI_SIGN";

    /**
     * Properties of entity WikiSign.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to the cursor offset used by the reader
         * and one less than the bind index; the last argument is the SQL column name.
         */
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualIdProperty = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        /**
         * The float columns are stored as REAL, bound with bindDouble (the float widened to
         * double) and read back with getFloat.
         */
        public final static f.a.a.h_2 ruXStartProperty = new f.a.a.h_2(3, float.class, "ruXStart", false, "RU_XSTART");
        public final static f.a.a.h_2 ruYStartProperty = new f.a.a.h_2(4, float.class, "ruYStart", false, "RU_YSTART");
        public final static f.a.a.h_2 ruXEndProperty = new f.a.a.h_2(5, float.class, "ruXEnd", false, "RU_XEND");
        public final static f.a.a.h_2 ruYEndProperty = new f.a.a.h_2(6, float.class, "ruYEnd", false, "RU_YEND");
        public final static f.a.a.h_2 enXStartProperty = new f.a.a.h_2(7, float.class, "enXStart", false, "EN_XSTART");
        public final static f.a.a.h_2 enYStartProperty = new f.a.a.h_2(8, float.class, "enYStart", false, "EN_YSTART");
        public final static f.a.a.h_2 enXEndProperty = new f.a.a.h_2(9, float.class, "enXEnd", false, "EN_XEND");
        public final static f.a.a.h_2 enYEndProperty = new f.a.a.h_2(10, float.class, "enYEnd", false, "EN_YEND");
    }


    public WikiSignDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS "WIKI_SIGN"
        // (...), so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"WIKI_SIGN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"RU_XSTART\" REAL NOT NULL ," + // 3: ruXStart
                "\"RU_YSTART\" REAL NOT NULL ," + // 4: ruYStart
                "\"RU_XEND\" REAL NOT NULL ," + // 5: ruXEnd
                "\"RU_YEND\" REAL NOT NULL ," + // 6: ruYEnd
                "\"EN_XSTART\" REAL NOT NULL ," + // 7: enXStart
                "\"EN_YSTART\" REAL NOT NULL ," + // 8: enYStart
                "\"EN_XEND\" REAL NOT NULL ," + // 9: enXEnd
                "\"EN_YEND\" REAL NOT NULL );"); // 10: enYEnd
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes the SQL statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIKI_SIGN\"";
        db.a(sql);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(SQLiteStatement stmt, WikiSign entity) {
        // Clearing first matters because a null id leaves parameter 1 unbound; without it a reused
        // statement would keep the previous entity's id, while a cleared parameter is NULL and
        // lets SQLite assign the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        // Only the id may be null; every other column is NOT NULL and is bound unconditionally.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        // For example, a ruXStart of 0.5f is bound as the double 0.5 at index 4.
        stmt.bindDouble(4, entity.getRuXStart());
        stmt.bindDouble(5, entity.getRuYStart());
        stmt.bindDouble(6, entity.getRuXEnd());
        stmt.bindDouble(7, entity.getRuYEnd());
        stmt.bindDouble(8, entity.getEnXStart());
        stmt.bindDouble(9, entity.getEnYStart());
        stmt.bindDouble(10, entity.getEnXEnd());
        stmt.bindDouble(11, entity.getEnYEnd());
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, WikiSign entity) {
        // Same parameter layout as the SQLiteStatement overload above, with stmt.a() called first
        // in the place of clearBindings.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());
        stmt.a(4, entity.getRuXStart());
        stmt.a(5, entity.getRuYStart());
        stmt.a(6, entity.getRuXEnd());
        stmt.a(7, entity.getRuYEnd());
        stmt.a(8, entity.getEnXStart());
        stmt.a(9, entity.getEnYStart());
        stmt.a(10, entity.getEnXEnd());
        stmt.a(11, entity.getEnYEnd());
    }

    /** Reads the key column at the given offset. */
    @Override
    public Long b(Cursor cursor, int offset) {
        // The isNull check keeps a NULL _id as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads an entity from the cursor row at the given offset. */
    @Override
    public WikiSign a(Cursor cursor, int offset) {
        // With offset 3, for example, ruXStart is read from column 6 and enYEnd from column 13, so
        // the entity's columns can start anywhere in the row.
        WikiSign entity = new WikiSign(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.getFloat(offset + 3), // ruXStart
            cursor.getFloat(offset + 4), // ruYStart
            cursor.getFloat(offset + 5), // ruXEnd
            cursor.getFloat(offset + 6), // ruYEnd
            cursor.getFloat(offset + 7), // enXStart
            cursor.getFloat(offset + 8), // enYStart
            cursor.getFloat(offset + 9), // enXEnd
            cursor.getFloat(offset + 10) // enYEnd
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long a(WikiSign entity, long rowId) {
        // Writing the row id back means that after an insert the entity carries the key the
        // database assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long d(WikiSign entity) {
        // A null entity yields a null key instead of throwing.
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
