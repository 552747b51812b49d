/*
 * Persists Quad objects, each holding three Point values, in the QUAD table via greenDAO. Points
 * are stored as TEXT: bindValues passes each one through a PointConverter's
 * convertToDatabaseValue, and readEntity reverses this with convertToEntityProperty. The id,
 * actualId and cityId columns are bound and read as integers. All three point columns allow NULL;
 * a null Point skips conversion on write and comes back as null on read. Bind indices 1 to 6,
 * cursor offsets 0 to 5 and Properties ordinals share one column order.
 */
package ru.talnefen.metro.database.entity;

import a8.Point;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import p7.DaoConfig;
import z7.PointConverter;

public class QuadDao extends AbstractDao<Quad, Long> {

    public static final String TABLENAME = "QUAD";

    /**
     * One converter per point column, each used only for its own column in both binding and
     * reading.
     */
    private final PointConverter startPointConverter = new PointConverter();
    private final PointConverter endPointConverter = new PointConverter();
    private final PointConverter controlPointConverter = new PointConverter();

    public QuadDao(DaoConfig config) {
        super(config);
    }

    public QuadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // START_POINT, END_POINT and CONTROL_POINT lack NOT NULL, unlike the integer columns, so a
        // Quad may be saved with any of its points missing.
        db.execSQL("CREATE TABLE " + constraint + "\"QUAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ACTUAL_ID\" INTEGER NOT NULL ," +
                "\"CITY_ID\" INTEGER NOT NULL ," +
                "\"START_POINT\" TEXT," +
                "\"END_POINT\" TEXT," +
                "\"CONTROL_POINT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Quad entity) {
        // Clearing matters here: when a point is missing, a reused statement would otherwise
        // insert the previous Quad's point text in that parameter.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        Point startPoint = entity.getStartPoint();
        // Conversion runs only for a non-null point, so the converter is never handed null; a
        // missing point leaves parameter 4 NULL.
        if (startPoint != null) {
            stmt.bindString(4, startPointConverter.convertToDatabaseValue(startPoint));
        }

        Point endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(5, endPointConverter.convertToDatabaseValue(endPoint));
        }

        Point controlPoint = entity.getControlPoint();
        if (controlPoint != null) {
            stmt.bindString(6, controlPointConverter.convertToDatabaseValue(controlPoint));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Quad entity) {
        // Same logic as the SQLiteStatement overload, for greenDAO's Database wrapper; both must
        // stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());

        Point startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(4, startPointConverter.convertToDatabaseValue(startPoint));
        }

        Point endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(5, endPointConverter.convertToDatabaseValue(endPoint));
        }

        Point controlPoint = entity.getControlPoint();
        if (controlPoint != null) {
            stmt.bindString(6, controlPointConverter.convertToDatabaseValue(controlPoint));
        }
    }

    @Override
    public Long getKey(Quad entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Quad entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Quad readEntity(Cursor cursor, int offset) {
        Quad entity = new Quad(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : startPointConverter.convertToEntityProperty(cursor.getString(offset + 3)),
                cursor.isNull(offset + 4) ? null : endPointConverter.convertToEntityProperty(cursor.getString(offset + 4)),
                cursor.isNull(offset + 5) ? null : controlPointConverter.convertToEntityProperty(cursor.getString(offset + 5))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Quad entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setCityId(cursor.getInt(offset + 2));
        // Setters are also called with null, so a point present on the object but NULL in the row
        // is cleared rather than kept.
        entity.setStartPoint(cursor.isNull(offset + 3) ? null : startPointConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEndPoint(cursor.isNull(offset + 4) ? null : endPointConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setControlPoint(cursor.isNull(offset + 5) ? null : controlPointConverter.convertToEntityProperty(cursor.getString(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Quad entity, long rowId) {
        // Copies the rowid assigned on insert into the entity's id, which makes hasKey true for
        // later updates.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The point properties are typed String, the stored TEXT form, not Point, so values compared
     * against these columns must be in the converted text form.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActualId = new Property(1, int.class, "actualId", false, "ACTUAL_ID");
        public final static Property CityId = new Property(2, int.class, "cityId", false, "CITY_ID");
        public final static Property StartPoint = new Property(3, String.class, "startPoint", false, "START_POINT");
        public final static Property EndPoint = new Property(4, String.class, "endPoint", false, "END_POINT");
        public final static Property ControlPoint = new Property(5, String.class, "controlPoint", false, "CONTROL_POINT");
    }

}
