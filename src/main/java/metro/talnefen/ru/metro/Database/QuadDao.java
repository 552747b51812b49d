/*
 * Maps Quad objects, which hold three Points plus actualId and cityId, to rows of the QUAD table.
 * On write each Point is turned into text by its own PointConverter, and on read it is parsed
 * back; a null Point is stored as SQL NULL in its nullable TEXT column. Both bind overloads use
 * positions 1 to 6, and the cursor overload reads offset to offset + 5. All of them follow the
 * createTable order, so a column change has to be mirrored in every one.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import metro.talnefen.ru.metro.data.converter.PointConverter;
import metro.talnefen.ru.metro.model.Point;

/** 
 * DAO для сущности {@link Quad}.
*/ 
public class QuadDao extends f.a.a.a_2<Quad, Long> {

    public static final String TABLENAME = "QUAD";

    /**
     * Свойтва сущности
     */
    public static class Properties {
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualIdProperty = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 startPointProperty = new f.a.a.h_2(3, String.class, "startPoint", false, "START_POINT");
        public final static f.a.a.h_2 endPointProperty = new f.a.a.h_2(4, String.class, "endPoint", false, "END_POINT");
        public final static f.a.a.h_2 controlPointProperty = new f.a.a.h_2(5, String.class, "controlPoint", false, "CONTROL_POINT");
    }

    /**
     * There is one converter per Point column, and each column's write and read go through the
     * same instance.
     */
    private final PointConverter startPointConverter = new PointConverter();
    private final PointConverter endPointConverter = new PointConverter();
    private final PointConverter controlPointConverter = new PointConverter();

    public QuadDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Создает таблицу для сущности. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // START_POINT, END_POINT and CONTROL_POINT have no NOT NULL constraint, so a Quad may be
        // stored with any of its points missing.
        db.a("CREATE TABLE " + constraint + "\"QUAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"START_POINT\" TEXT," + // 3: startPoint
                "\"END_POINT\" TEXT," + // 4: endPoint
                "\"CONTROL_POINT\" TEXT);"); // 5: controlPoint
    }

    /** Удаляет таблицу для сущности. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUAD\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, Quad entity) {
        // Bindings persist between executions, so clearing is what makes an unset id or a null
        // Point read as NULL instead of the previous Quad's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());
        stmt.bindLong(3, entity.getCityId());
 
        // Each point is converted only when present, so the converter never receives null on this
        // path.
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

    /** @inheritdoc */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, Quad entity) {
        // Uses the same positions and null checks as the SQLiteStatement overload, so the two must
        // change together.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
        stmt.a(2, entity.getActualId());
        stmt.a(3, entity.getCityId());
 
        Point startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.a(4, startPointConverter.convertToDatabaseValue(startPoint));
        }
 
        Point endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.a(5, endPointConverter.convertToDatabaseValue(endPoint));
        }
 
        Point controlPoint = entity.getControlPoint();
        if (controlPoint != null) {
            stmt.a(6, controlPointConverter.convertToDatabaseValue(controlPoint));
        }
    }

    /** @inheritdoc */
    @Override
    public Long d(Quad entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /** @inheritdoc */
    @Override
    public Quad a(Cursor cursor, int offset) {
        // Every Point column is checked with isNull before conversion, so the converter never sees
        // a null string here. With offset 0, controlPoint comes from column 5.
        Quad entity = new Quad(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // actualId
            cursor.getInt(offset + 2), // cityId
            cursor.isNull(offset + 3) ? null : startPointConverter.convertToEntityProperty(cursor.getString(offset + 3)), // startPoint
            cursor.isNull(offset + 4) ? null : endPointConverter.convertToEntityProperty(cursor.getString(offset + 4)), // endPoint
            cursor.isNull(offset + 5) ? null : controlPointConverter.convertToEntityProperty(cursor.getString(offset + 5)) // controlPoint
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long a(Quad entity, long rowId) {
        // Sets the entity's key to rowId so that getId and d return it, and returns the same
        // value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long b(Cursor cursor, int offset) {
        // Reads only the key column at offset, and SQL NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean g() {
        return true;
    }
    
}
