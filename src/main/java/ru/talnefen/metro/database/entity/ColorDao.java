/*
 * Maps Color objects, each an id and a nullable hex string, to the two-column COLOR table and
 * back. The key is a primitive long declared PRIMARY KEY NOT NULL. bindValues therefore binds it
 * for every entity and never leaves it for SQLite to assign.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class ColorDao extends org.greenrobot.greendao.a_2<Color, Long> {
    public static final String TABLENAME = "COLOR";

    public static class Properties {
        public static final h_2 Hex = new h_2(1, String.class, "hex", false, "HEX");
        /**
         * Long.TYPE marks a primitive id, which can never be null.
         */
        public static final h_2 Id = new h_2(0, Long.TYPE, "id", true, "_id");
    }

    public ColorDao(p7.a_2 daoConfig) {
        super(daoConfig);
    }

    public ColorDao(p7.a_2 daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(z ? "IF NOT EXISTS " : "");
        sb.append("\"COLOR\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY NOT NULL ,");
        sb.append("\"HEX\" TEXT);");
        db.b(sb.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(z ? "IF EXISTS " : "");
        sb.append("\"COLOR\"");
        db.b(sb.toString());
    }

    protected final void bindValues(SQLiteStatement statement, Color color) {
        statement.clearBindings();
        // There is no null check because getId returns a primitive, so slot 1 always holds the
        // entity's own id.
        statement.bindLong(1, color.getId());
        String hex = color.getHex();
        // A null hex leaves slot 2 NULL, and clearBindings above ensures that even on a reused
        // statement.
        if (hex != null) {
            statement.bindString(2, hex);
        }
    }

    protected final void bindValues(c_2 databaseStatement, Color color) {
        databaseStatement.e();
        databaseStatement.d(1, color.getId());
        String hex = color.getHex();
        if (hex != null) {
            databaseStatement.b(2, hex);
        }
    }

    public Long getKey(Color color) {
        if (color != null) {
            return color.getId();
        }
        return null;
    }

    /**
     * Always throws, because a primitive id has no null state to test.
     */
    public boolean hasKey(Color color) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public Color readEntity(Cursor cursor, int i) {
        return new Color(cursor.getLong(i + 0), cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
    }

    public void readEntity(Cursor cursor, Color color, int i) {
        color.setId(cursor.getLong(i + 0));
        color.setHex(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
    }

    /**
     * There is no NULL check because the key column is NOT NULL.
     */
    public Long readKey(Cursor cursor, int i) {
        return Long.valueOf(cursor.getLong(i + 0));
    }

    protected final Long updateKeyAfterInsert(Color color, long j) {
        color.setId(j);
        return Long.valueOf(j);
    }
}
