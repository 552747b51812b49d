/*
 * Maps RelationSchemeIds objects to the six-column RELATION_SCHEME_IDS table and back. bindValues
 * fills statement parameters 1 to 6, and the readEntity methods read cursor columns offset+0 to
 * offset+5, in the same order as Properties and createTable. The two text fields are nullable and
 * skipped when null; the other fields are primitives and are always bound.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

import p7.DaoConfig;

public class RelationSchemeIdsDao extends org.greenrobot.greendao.a_2<RelationSchemeIds, Long> {

    public static final String TABLENAME = "RELATION_SCHEME_IDS";

    /**
     * Properties of entity RelationSchemeIds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based column position used as the cursor offset, one less
         * than the bind index, e.g. OfficialTitle at 3 binds to parameter 4.
         */
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 SchemeStationId = new h_2(1, String.class, "schemeStationId", false, "SCHEME_STATION_ID");
        public final static h_2 StationId = new h_2(2, int.class, "stationId", false, "STATION_ID");
        public final static h_2 OfficialTitle = new h_2(3, String.class, "officialTitle", false, "OFFICIAL_TITLE");
        /**
         * The map coordinates are typed short. They are bound with bindLong into INTEGER columns
         * and read back with getShort.
         */
        public final static h_2 MapX = new h_2(4, short.class, "mapX", false, "MAP_X");
        public final static h_2 MapY = new h_2(5, short.class, "mapY", false, "MAP_Y");
    }


    public RelationSchemeIdsDao(DaoConfig config) {
        super(config);
    }

    public RelationSchemeIdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id uses AUTOINCREMENT. When an insert leaves the id NULL, SQLite assigns a rowid and
        // does not reuse the rowid of a deleted row.
        db.b("CREATE TABLE " + constraint + "\"RELATION_SCHEME_IDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCHEME_STATION_ID\" TEXT," + // 1: schemeStationId
                "\"STATION_ID\" INTEGER NOT NULL ," + // 2: stationId
                "\"OFFICIAL_TITLE\" TEXT," + // 3: officialTitle
                "\"MAP_X\" INTEGER NOT NULL ," + // 4: mapX
                "\"MAP_Y\" INTEGER NOT NULL );"); // 5: mapY
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATION_SCHEME_IDS\"";
        db.b(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationSchemeIds entity) {
        // Clearing first keeps a skipped null text field from inheriting a value bound for an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String schemeStationId = entity.getSchemeStationId();
        // A null schemeStationId leaves parameter 2 NULL, and readEntity maps that NULL back to
        // null.
        if (schemeStationId != null) {
            stmt.bindString(2, schemeStationId);
        }
        stmt.bindLong(3, entity.getStationId());

        String officialTitle = entity.getOfficialTitle();
        if (officialTitle != null) {
            stmt.bindString(4, officialTitle);
        }
        // The short coordinates widen to long for binding, e.g. a mapX of -5 is stored as -5 and
        // read back as -5.
        stmt.bindLong(5, entity.getMapX());
        stmt.bindLong(6, entity.getMapY());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(c_2 stmt, RelationSchemeIds entity) {
        // Binds the same indexes, with the same null skips, as the SQLiteStatement overload. Both
        // overloads must change together.
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }

        String schemeStationId = entity.getSchemeStationId();
        if (schemeStationId != null) {
            stmt.b(2, schemeStationId);
        }
        stmt.d(3, entity.getStationId());

        String officialTitle = entity.getOfficialTitle();
        if (officialTitle != null) {
            stmt.b(4, officialTitle);
        }
        stmt.d(5, entity.getMapX());
        stmt.d(6, entity.getMapY());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL _id as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RelationSchemeIds readEntity(Cursor cursor, int offset) {
        // The text columns are checked with isNull so that NULL stays null. The NOT NULL integer
        // columns are read directly.
        RelationSchemeIds entity = new RelationSchemeIds(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schemeStationId
                cursor.getInt(offset + 2), // stationId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // officialTitle
                cursor.getShort(offset + 4), // mapX
                cursor.getShort(offset + 5) // mapY
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RelationSchemeIds entity, int offset) {
        // Overwrites an existing object's fields, using the same offsets as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchemeStationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationId(cursor.getInt(offset + 2));
        entity.setOfficialTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMapX(cursor.getShort(offset + 4));
        entity.setMapY(cursor.getShort(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(RelationSchemeIds entity, long rowId) {
        // _id is the table's rowid, so the insert's rowId becomes the entity's id and is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RelationSchemeIds entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(RelationSchemeIds entity) {
        // Expects a non-null entity, since it calls getId() without a check.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
