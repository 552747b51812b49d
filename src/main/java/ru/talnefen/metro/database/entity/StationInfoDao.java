/*
 * Maps StationInfo objects to rows of the STATION_INFO table and back. createTable and dropTable
 * build the schema SQL, the two bindValues overloads write an entity's fields into a prepared
 * statement, and the two readEntity methods rebuild fields from a cursor. They share one fixed
 * column order (id, imgId, comment, ownCloseInfo, officialCloseInfo), so bind index n matches
 * cursor offset n-1 and Properties ordinal n-1. After an insert, updateKeyAfterInsert copies the
 * database row id back into the entity, and getKey, hasKey and readKey all work on that first
 * column.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class StationInfoDao extends org.greenrobot.greendao.a_2<StationInfo, Long> {

    public static final String TABLENAME = "STATION_INFO";

    public StationInfoDao(p7.a_2 config) {
        super(config);
    }
    
    public StationInfoDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "STATION_INFO" (...), so
     * calling it on an existing table does nothing; with false, SQLite rejects it when the table
     * exists. _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when an
     * insert leaves it NULL; the four other columns are nullable TEXT.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"STATION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMG_ID\" TEXT," + // 1: imgId
                "\"COMMENT\" TEXT," + // 2: comment
                "\"OWN_CLOSE_INFO\" TEXT," + // 3: ownCloseInfo
                "\"OFFICIAL_CLOSE_INFO\" TEXT);"); // 4: officialCloseInfo
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATION_INFO\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StationInfo entity) {
        // Clearing resets every parameter to NULL, so each field skipped below for being null is
        // written as NULL instead of keeping a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so _id is inserted as NULL and SQLite picks a new rowid,
            // which updateKeyAfterInsert then stores in the entity.
            stmt.bindLong(1, id);
        }
 
        String imgId = entity.getImgId();
        if (imgId != null) {
            stmt.bindString(2, imgId);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
 
        String ownCloseInfo = entity.getOwnCloseInfo();
        if (ownCloseInfo != null) {
            stmt.bindString(4, ownCloseInfo);
        }
 
        String officialCloseInfo = entity.getOfficialCloseInfo();
        if (officialCloseInfo != null) {
            stmt.bindString(5, officialCloseInfo);
        }
    }

    @Override
    protected final void bindValues(c_2 stmt, StationInfo entity) {
        // Passes the same five values at the same 1-based positions as the SQLiteStatement
        // overload, so a column change must be made in both.
        stmt.e();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
 
        String imgId = entity.getImgId();
        if (imgId != null) {
            stmt.b(2, imgId);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.b(3, comment);
        }
 
        String ownCloseInfo = entity.getOwnCloseInfo();
        if (ownCloseInfo != null) {
            stmt.b(4, ownCloseInfo);
        }
 
        String officialCloseInfo = entity.getOfficialCloseInfo();
        if (officialCloseInfo != null) {
            stmt.b(5, officialCloseInfo);
        }
    }

    @Override
    public Long getKey(StationInfo entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StationInfo entity) {
        // Unlike getKey this reads entity without a null check, so callers must pass a non-null
        // entity; it returns false while id is null, for example before updateKeyAfterInsert has
        // run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public StationInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this works when the entity's columns do not
        // start at cursor column 0: with offset 3, id comes from column 3 and officialCloseInfo
        // from column 7. A SQL NULL becomes a Java null.
        StationInfo entity = new StationInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comment
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownCloseInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // officialCloseInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StationInfo entity, int offset) {
        // Refills an existing object: every field is overwritten, with null wherever the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnCloseInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOfficialCloseInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StationInfo entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; since _id is the rowid, storing it as id
        // keeps object and row in step, and the same number is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * Each entry pairs an ordinal, Java type and property name with the column name used in
     * createTable; the ordinal must equal that column's position, and only the _id entry passes
     * true.
     */
    public static class Properties {
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 ImgId = new h_2(1, String.class, "imgId", false, "IMG_ID");
        public final static h_2 Comment = new h_2(2, String.class, "comment", false, "COMMENT");
        public final static h_2 OwnCloseInfo = new h_2(3, String.class, "ownCloseInfo", false, "OWN_CLOSE_INFO");
        public final static h_2 OfficialCloseInfo = new h_2(4, String.class, "officialCloseInfo", false, "OFFICIAL_CLOSE_INFO");
    }

}
