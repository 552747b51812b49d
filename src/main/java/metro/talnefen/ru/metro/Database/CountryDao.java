/*
 * Maps Country entities, made of a nullable Long id and a nullable country name, to the COUNTRY
 * table. The cursor methods read the key from column offset and the name from offset+1, and the
 * binding methods write them as parameters 1 and 2. Either field may be null: a null is read back
 * as null, and on write it is simply not bound.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class CountryDao extends f.a.a.a_2<Country, Long> {

    public static final String TABLENAME = "COUNTRY";

    public static class Properties {
        /**
         * The key is a nullable Long, matching the _id column, which lacks NOT NULL.
         */
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 countryName = new f.a.a.h_2(1, String.class, "countryName", false, "COUNTRY_NAME");
    }


    public CountryDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns accept NULL; because _id is INTEGER PRIMARY KEY, a NULL key on insert is
        // replaced by a new row id.
        db.a("CREATE TABLE " + constraint + "\"COUNTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY_NAME\" TEXT);"); // 1: countryName
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long d(Country entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean g() {
        return true;
    }

    @Override
    protected final Long a(Country entity, long rowId) {
        // Gives the entity its row id, which matters when it was inserted with a null id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Country a(Cursor cursor, int offset) {
        // For example, with offset 2 the id is read from column 2 and the name from column 3.
        Country entity = new Country(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // countryName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, Country entity) {
        stmt.clearBindings();

        // Skipping a null id leaves parameter 1 cleared, so SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(2, countryName);
        }
    }

    @Override
    protected final void a(f.a.a.b.c_2 stmt, Country entity) {
        // Performs the same steps as the SQLiteStatement binding, on the c_2 statement type.
        stmt.a();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }

        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.a(2, countryName);
        }
    }

}
