/*
 * Maps City objects to the CITY SQLite table and back. createTable and dropTable build the schema
 * statements, bindValues writes the eight fields into slots 1 to 8, and readEntity rebuilds them
 * from cursor columns i+0 to i+7. The CREATE column order, the Properties ordinals, the bind slots
 * and the cursor offsets describe one layout and must change together.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class CityDao extends org.greenrobot.greendao.a_2<City, Long> {
    public static final String TABLENAME = "CITY";

    /**
     * The first constructor argument is the column index, not the declaration order. For example,
     * CityName is 2, so it is read at i+2 and bound at slot 3.
     */
    public static class Properties {
        public static final h_2 Bottom = new h_2(7, Float.TYPE, "bottom", false, "BOTTOM");
        public static final h_2 CityName = new h_2(2, String.class, "cityName", false, "CITY_NAME");
        public static final h_2 CountryId = new h_2(1, Integer.TYPE, "countryId", false, "COUNTRY_ID");
        public static final h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public static final h_2 LangAllowed = new h_2(3, Integer.TYPE, "langAllowed", false, "LANG_ALLOWED");
        public static final h_2 Left = new h_2(4, Float.TYPE, "left", false, "LEFT");
        public static final h_2 Right = new h_2(6, Float.TYPE, "right", false, "RIGHT");
        public static final h_2 Top = new h_2(5, Float.TYPE, "top", false, "TOP");
    }

    public CityDao(p7.a_2 daoConfig) {
        super(daoConfig);
    }

    public CityDao(p7.a_2 daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With z true, IF NOT EXISTS leaves an existing table alone. _id and CITY_NAME are the only
     * columns allowed to be NULL, and these match the two fields that bindValues may leave
     * unbound.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(z ? "IF NOT EXISTS " : "");
        sb.append("\"CITY\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY ,");
        sb.append("\"COUNTRY_ID\" INTEGER NOT NULL ,");
        sb.append("\"CITY_NAME\" TEXT,");
        sb.append("\"LANG_ALLOWED\" INTEGER NOT NULL ,");
        sb.append("\"LEFT\" REAL NOT NULL ,");
        sb.append("\"TOP\" REAL NOT NULL ,");
        sb.append("\"RIGHT\" REAL NOT NULL ,");
        sb.append("\"BOTTOM\" REAL NOT NULL );");
        db.b(sb.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean z) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(z ? "IF EXISTS " : "");
        sb.append("\"CITY\"");
        db.b(sb.toString());
    }

    protected final void bindValues(SQLiteStatement statement, City city) {
        // Clearing first means a skipped id or name slot reads as NULL, not as a value left from
        // an earlier bind on the same statement.
        statement.clearBindings();
        Long id = city.getId();
        // With no id the _id slot stays NULL, and SQLite assigns the row id on insert.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        statement.bindLong(2, city.getCountryId());
        String cityName = city.getCityName();
        if (cityName != null) {
            statement.bindString(3, cityName);
        }
        statement.bindLong(4, city.getLangAllowed());
        // The four float bounds are widened to double for their REAL columns, and readEntity
        // narrows them back with getFloat.
        statement.bindDouble(5, city.getLeft());
        statement.bindDouble(6, city.getTop());
        statement.bindDouble(7, city.getRight());
        statement.bindDouble(8, city.getBottom());
    }

    /**
     * Uses the same slots, getters and null checks as the SQLiteStatement overload, but for the
     * c_2 statement type. It starts with e where that overload calls clearBindings.
     */
    protected final void bindValues(c_2 databaseStatement, City city) {
        databaseStatement.e();
        Long id = city.getId();
        if (id != null) {
            databaseStatement.d(1, id.longValue());
        }
        databaseStatement.d(2, city.getCountryId());
        String cityName = city.getCityName();
        if (cityName != null) {
            databaseStatement.b(3, cityName);
        }
        databaseStatement.d(4, city.getLangAllowed());
        databaseStatement.c(5, city.getLeft());
        databaseStatement.c(6, city.getTop());
        databaseStatement.c(7, city.getRight());
        databaseStatement.c(8, city.getBottom());
    }

    public Long getKey(City city) {
        if (city != null) {
            return city.getId();
        }
        return null;
    }

    /**
     * Throws NullPointerException for a null city, whereas getKey returns null.
     */
    public boolean hasKey(City city) {
        return city.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * For example, with i = 2 the id comes from column 2, cityName from column 4 and bottom from
     * column 9. A NULL id or name becomes null, and the NOT NULL columns are read directly.
     */
    public City readEntity(Cursor cursor, int i) {
        return new City(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.getInt(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.getInt(i + 3), cursor.getFloat(i + 4), cursor.getFloat(i + 5), cursor.getFloat(i + 6), cursor.getFloat(i + 7));
    }

    /**
     * Refills an existing City from the same offsets as the constructing overload above.
     */
    public void readEntity(Cursor cursor, City city, int i) {
        city.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        city.setCountryId(cursor.getInt(i + 1));
        city.setCityName(cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
        city.setLangAllowed(cursor.getInt(i + 3));
        city.setLeft(cursor.getFloat(i + 4));
        city.setTop(cursor.getFloat(i + 5));
        city.setRight(cursor.getFloat(i + 6));
        city.setBottom(cursor.getFloat(i + 7));
    }

    public Long readKey(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * Afterwards getId returns j and hasKey returns true.
     */
    protected final Long updateKeyAfterInsert(City city, long j) {
        city.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }
}
