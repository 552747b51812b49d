/*
 * Maps Hitbox objects to rows of HITBOX. Each row holds a key, ACTUAL_ID and CITY_ID integers,
 * four REAL coordinates X1, Y1, X2 and Y2, a STATION_ID and a MAIN_HITBOX integer, and every
 * column except _id is NOT NULL. createTable and dropTable build the SQL passed to db.a, the two
 * a(statement, entity) overloads bind parameters 1 to 9, and a(Cursor, int) reads nine columns
 * from offset onward. Because only _id is nullable, it is the only value guarded before binding
 * and the only one read with an isNull check.
 */
package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class HitboxDao extends f.a.a.a_2<Hitbox, Long> {

    public static final String TABLENAME = "HITBOX";

    public static class Properties {
        public final static f.a.a.h_2 id = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        public final static f.a.a.h_2 actualId = new f.a.a.h_2(1, long.class, "actualId", false, "ACTUAL_ID");
        public final static f.a.a.h_2 cityId = new f.a.a.h_2(2, int.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 x1 = new f.a.a.h_2(3, float.class, "x1", false, "X1");
        public final static f.a.a.h_2 y1 = new f.a.a.h_2(4, float.class, "y1", false, "Y1");
        public final static f.a.a.h_2 x2 = new f.a.a.h_2(5, float.class, "x2", false, "X2");
        public final static f.a.a.h_2 y2 = new f.a.a.h_2(6, float.class, "y2", false, "Y2");
        public final static f.a.a.h_2 stationId = new f.a.a.h_2(7, long.class, "stationId", false, "STATION_ID");
        public final static f.a.a.h_2 mainHitbox = new f.a.a.h_2(8, int.class, "mainHitbox", false, "MAIN_HITBOX");
    }

    public HitboxDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        // Here _id is INTEGER PRIMARY KEY without AUTOINCREMENT. When a NULL id is inserted,
        // SQLite picks one more than the current largest key, so keys of deleted rows can be
        // handed out again.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"HITBOX\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 2: cityId
                "\"X1\" REAL NOT NULL ," + // 3: x1
                "\"Y1\" REAL NOT NULL ," + // 4: y1
                "\"X2\" REAL NOT NULL ," + // 5: x2
                "\"Y2\" REAL NOT NULL ," + // 6: y2
                "\"STATION_ID\" INTEGER NOT NULL ," + // 7: stationId
                "\"MAIN_HITBOX\" INTEGER NOT NULL );"); // 8: mainHitbox
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HITBOX\"";
        db.a(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, Hitbox entity) {
        // When the entity has no id, clearBindings leaves slot 1 as NULL, and that NULL is what
        // lets SQLite choose the key.
        stmt.clearBindings();

        Long id = entity.c();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.a());
        stmt.bindLong(3, entity.b());
        // Coordinates are bound as doubles but read back with getFloat, so any stored value is
        // narrowed to float precision when an entity is loaded.
        stmt.bindDouble(4, entity.f());
        // The getters feeding X1, Y1, X2 and Y2 run f, h, g, i, which is not letter order. Each
        // getter must stay paired with its slot, or the coordinates swap on the next save.
        stmt.bindDouble(5, entity.h());
        stmt.bindDouble(6, entity.g());
        stmt.bindDouble(7, entity.i());
        // Slot 8 (STATION_ID) takes entity.e() and slot 9 (MAIN_HITBOX) takes entity.d(), matching
        // the cursor reads at offset+7 and offset+8.
        stmt.bindLong(8, entity.e());
        stmt.bindLong(9, entity.d());
    }

    /**
     * Same nine getters in the same slots as the SQLiteStatement overload above.
     */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, Hitbox entity) {
        stmt.a();

        Long id = entity.c();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.a());
        stmt.a(3, entity.b());
        stmt.a(4, entity.f());
        stmt.a(5, entity.h());
        stmt.a(6, entity.g());
        stmt.a(7, entity.i());
        stmt.a(8, entity.e());
        stmt.a(9, entity.d());
    }

    @Override
    public Long d(Hitbox entity) {
        if(entity != null) {
            return entity.c();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean g() {
        return true;
    }

    /**
     * With offset 0, _id is read from column 0 and MAIN_HITBOX from column 8. The NOT NULL columns
     * are read directly, with no isNull check.
     */
    @Override
    public Hitbox a(Cursor cursor, int offset) {
        Hitbox entity = new Hitbox(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // actualId
                cursor.getInt(offset + 2), // cityId
                cursor.getFloat(offset + 3), // x1
                cursor.getFloat(offset + 4), // y1
                cursor.getFloat(offset + 5), // x2
                cursor.getFloat(offset + 6), // y2
                cursor.getLong(offset + 7), // stationId
                cursor.getInt(offset + 8) // mainHitbox
        );
        return entity;
    }

    @Override
    protected final Long a(Hitbox entity, long rowId) {
        entity.a(Long.valueOf(rowId));
        return rowId;
    }
    
    /**
     * Reads only the key column at offset and returns null when it is SQL NULL.
     */
    @Override
    public Long b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
