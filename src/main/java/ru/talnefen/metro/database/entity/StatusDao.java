/*
 * Maps Status objects to rows of the STATUS table and back. The schema methods build the SQL, the
 * bindValues overloads write the key and three text fields into a statement, and the readEntity
 * methods rebuild them from a cursor. All steps use the column order statusId, ruText, enText,
 * uaText, so bind index n matches cursor offset n-1 and Properties ordinal n-1. The key is
 * statusId, stored in the _id column and refreshed from the row id after an insert.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class StatusDao extends org.greenrobot.greendao.a_2<Status, Long> {

    public static final String TABLENAME = "STATUS";

    public StatusDao(p7.a_2 config) {
        super(config);
    }

    public StatusDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY and therefore the SQLite rowid, assigned automatically when
        // inserted as NULL; the three text columns are nullable. IF NOT EXISTS is added only when
        // ifNotExists is true.
        db.b("CREATE TABLE " + constraint + "\"STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: statusId
                "\"RU_TEXT\" TEXT," + // 1: ruText
                "\"EN_TEXT\" TEXT," + // 2: enText
                "\"UA_TEXT\" TEXT);"); // 3: uaText
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Status entity) {
        // Clearing sets every parameter to NULL first, so a text field skipped below as null is
        // written as NULL rather than a value bound before.
        stmt.clearBindings();

        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(1, statusId);
        }

        String ruText = entity.getRuText();
        if (ruText != null) {
            stmt.bindString(2, ruText);
        }

        String enText = entity.getEnText();
        if (enText != null) {
            stmt.bindString(3, enText);
        }

        String uaText = entity.getUaText();
        if (uaText != null) {
            stmt.bindString(4, uaText);
        }
    }

    @Override
    protected final void bindValues(c_2 stmt, Status entity) {
        stmt.e();

        Long statusId = entity.getStatusId();
        if (statusId != null) {
            // Same four values at the same 1-based positions as the SQLiteStatement overload; both
            // must change together.
            stmt.d(1, statusId);
        }

        String ruText = entity.getRuText();
        if (ruText != null) {
            stmt.b(2, ruText);
        }

        String enText = entity.getEnText();
        if (enText != null) {
            stmt.b(3, enText);
        }

        String uaText = entity.getUaText();
        if (uaText != null) {
            stmt.b(4, uaText);
        }
    }

    @Override
    public Long getKey(Status entity) {
        if (entity != null) {
            // Returns null for a null entity instead of throwing.
            return entity.getStatusId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Status entity) {
        // Dereferences entity directly, so it needs a non-null argument; false means statusId is
        // still null.
        return entity.getStatusId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Status readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset; with offset 0, statusId is column 0 and uaText
        // column 3. Each NULL column becomes null.
        Status entity = new Status(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // statusId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ruText
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enText
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uaText
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Status entity, int offset) {
        entity.setStatusId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRuText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUaText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Status entity, long rowId) {
        // Writes the rowid SQLite assigned into statusId, which is the _id column, and returns it
        // as the key.
        entity.setStatusId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public static class Properties {
        /**
         * The key property is named statusId but maps to the _id column; ordinals 0 to 3 must
         * match the column order in createTable.
         */
        public final static h_2 StatusId = new h_2(0, Long.class, "statusId", true, "_id");
        public final static h_2 RuText = new h_2(1, String.class, "ruText", false, "RU_TEXT");
        public final static h_2 EnText = new h_2(2, String.class, "enText", false, "EN_TEXT");
        public final static h_2 UaText = new h_2(3, String.class, "uaText", false, "UA_TEXT");
    }

}
