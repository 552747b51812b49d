/*
 * Maps Language entities to the LANGUAGE table for greenDAO: static methods create or drop the
 * table, the bind methods write id and name into statement slots 1 and 2, and the read methods
 * rebuild an entity or key from cursor columns at offset and offset+1. After an insert, the new
 * row id is written back into the entity.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LanguageDao extends AbstractDao<Language, Long> {
    public static final String TABLENAME = "LANGUAGE";

    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the bind slots and cursor offsets below; id is the primary
         * key, stored as _id.
         */
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property nameProperty = new Property(1, String.class, "name", false, "NAME");

        public Properties() {
        }
    }

    public LanguageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean z) {
        // Passing true makes creation a no-op when the table already exists.
        String str = z ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + str + "\"LANGUAGE\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append(z ? "IF EXISTS " : "");
        stringBuilder.append("\"LANGUAGE\"");
        db.execSQL(stringBuilder.toString());
    }

    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, Language language) {
        // Null fields are skipped below, so without clearing, a reused statement would keep the
        // previous entity's name.
        sQLiteStatement.clearBindings();
        Long id = language.getId();
        // A null id stays unbound, so SQLite assigns the INTEGER PRIMARY KEY itself.
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        String name = language.getName();
        if (name != null) {
            sQLiteStatement.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, Language language) {
        statement.clearBindings();
        Long id = language.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String name = language.getName();
        if (name != null) {
            statement.bindString(2, name);
        }
    }

    @Override
    public Language readEntity(Cursor cursor, int i) {
        // Columns are read relative to offset i: with i=3, id comes from column 3 and name from
        // column 4.
        int i2 = i + 0;
        Long valueOf = cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2));
        int i3 = i + 1;
        return new Language(valueOf, cursor.isNull(i3) ? null : cursor.getString(i3));
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        int i2 = i + 0;
        return cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Language language, long j) {
        // j is the row id the insert produced.
        language.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long getKey(Language language) {
        return language != null ? language.getId() : null;
    }
}
