/*
 * Maps RelationsStationsAndEdges objects to the RELATIONS_STATIONS_AND_EDGES table and back. The
 * five integer fields are bound and read directly. The List<Integer> pathIds field is turned into
 * text by PathIdsConverter on write and parsed back on read. bindValues and the readEntity methods
 * use the order of Properties and createTable: parameters 1 to 6 and cursor columns offset+0 to
 * offset+5.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

import p7.DaoConfig;
import z7.PathIdsConverter;

public class RelationsStationsAndEdgesDao extends org.greenrobot.greendao.a_2<RelationsStationsAndEdges, Long> {

    public static final String TABLENAME = "RELATIONS_STATIONS_AND_EDGES";
    /**
     * Shared by both bindValues overloads and both readEntity methods, so list-to-text and
     * text-to-list conversion go through one instance.
     */
    private final PathIdsConverter pathIdsConverter = new PathIdsConverter();

    /**
     * Properties of entity RelationsStationsAndEdges.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based column position and cursor offset; bind indexes are
         * one higher, e.g. PathIds at 5 binds to parameter 6.
         */
        public final static h_2 Id = new h_2(0, Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 CityId = new h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static h_2 StationId = new h_2(3, int.class, "stationId", false, "STATION_ID");
        public final static h_2 BranchId = new h_2(4, int.class, "branchId", false, "BRANCH_ID");
        public final static h_2 PathIds = new h_2(5, String.class, "pathIds", false, "PATH_IDS");
    }


    public RelationsStationsAndEdgesDao(DaoConfig config) {
        super(config);
    }

    public RelationsStationsAndEdgesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PATH_IDS is the only nullable column. It holds the converter's text, or NULL when the
        // list is null.
        db.b("CREATE TABLE " + constraint + "\"RELATIONS_STATIONS_AND_EDGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"STATION_ID\" INTEGER NOT NULL ," + // 3: stationId
                "\"BRANCH_ID\" INTEGER NOT NULL ," + // 4: branchId
                "\"PATH_IDS\" TEXT);"); // 5: pathIds
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATIONS_STATIONS_AND_EDGES\"";
        db.b(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationsStationsAndEdges entity) {
        // Clearing first makes a skipped null list end up as NULL rather than a value bound for an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
        stmt.bindLong(4, entity.getStationId());
        stmt.bindLong(5, entity.getBranchId());

        List<Integer> pathIds = entity.getPathIds();
        // Only a null list leaves parameter 6 NULL. An empty list is still passed to the converter
        // and stored as text.
        if (pathIds != null) {
            stmt.bindString(6, pathIdsConverter.toDatabaseValue(pathIds));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(c_2 stmt, RelationsStationsAndEdges entity) {
        // Binds the same indexes, with the same null skip, as the SQLiteStatement overload. Both
        // overloads must change together.
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());
        stmt.d(3, entity.getCityId());
        stmt.d(4, entity.getStationId());
        stmt.d(5, entity.getBranchId());

        List<Integer> pathIds = entity.getPathIds();
        if (pathIds != null) {
            stmt.b(6, pathIdsConverter.toDatabaseValue(pathIds));
        }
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
    public RelationsStationsAndEdges readEntity(Cursor cursor, int offset) {
        // The list is parsed before the constructor so that whether the column was NULL can be
        // checked again afterwards.
        List<Integer> pathIds = cursor.isNull(offset + 5) ? null : pathIdsConverter.toEntityProperty(cursor.getString(offset + 5));
        // For a NULL column the constructor receives a new empty list. The step below then
        // replaces it with null, so the returned entity's pathIds is null exactly when the column
        // is NULL.
        RelationsStationsAndEdges entity = new RelationsStationsAndEdges(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.getInt(offset + 3), // stationId
                cursor.getInt(offset + 4), // branchId
                pathIds != null ? pathIds : new ArrayList<Integer>() // pathIds
        );
        if (pathIds == null) {
            entity.setPathIds(null);
        }
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RelationsStationsAndEdges entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        entity.setStationId(cursor.getInt(offset + 3));
        entity.setBranchId(cursor.getInt(offset + 4));
        // Sets null directly for a NULL column, giving the same result as the constructor path.
        entity.setPathIds(cursor.isNull(offset + 5) ? null : pathIdsConverter.toEntityProperty(cursor.getString(offset + 5)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(RelationsStationsAndEdges entity, long rowId) {
        // _id is the table's rowid, so the insert's rowId becomes the entity's id and is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RelationsStationsAndEdges entity) {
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
    public boolean hasKey(RelationsStationsAndEdges entity) {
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
