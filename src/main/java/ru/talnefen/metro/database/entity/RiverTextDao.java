/*
 * Maps RiverText objects to rows of the RIVER_TEXT table and back. createTable and dropTable build
 * the schema SQL, the two bindValues overloads write an entity's fields into statement parameters
 * 1 to 8, and the readEntity methods rebuild an entity from cursor columns starting at a
 * caller-given offset. Properties, the CREATE TABLE text, the bind indices and the cursor offsets
 * all follow one column order, so adding or moving a column means changing all four together. The
 * id may be null before insert, and updateKeyAfterInsert stores the row id back into the entity
 * afterwards.
 */
package ru.talnefen.metro.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.c_2;
import org.greenrobot.greendao.h_2;

public class RiverTextDao extends org.greenrobot.greendao.a_2<RiverText, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, which spell it out rather than
     * using this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "RIVER_TEXT";

    /**
     * Ordinals 0 to 7 follow the column order of createTable and readEntity; the boolean argument
     * is true only for Id, the INTEGER PRIMARY KEY column.
     */
    public static class Properties {
        public final static h_2 Id = new h_2(0,
                Long.class, "id", true, "_id");
        public final static h_2 ActualId = new h_2(1,
                int.class, "actualId", false, "ACTUAL_ID");
        public final static h_2 Name = new h_2(2,
                String.class, "name", false, "NAME");
        public final static h_2 Angle = new h_2(3,
                int.class, "angle", false, "ANGLE");
        public final static h_2 X = new h_2(4,
                int.class, "x", false, "X");
        public final static h_2 Y = new h_2(5,
                int.class, "y", false, "Y");
        public final static h_2 CityId = new h_2(6,
                int.class, "cityId", false, "CITY_ID");
        public final static h_2 Size = new h_2(7,
                int.class, "size", false, "SIZE");
    }

    public RiverTextDao(p7.a_2 config) {
        super(config);
    }

    public RiverTextDao(p7.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // The trailing space keeps the words apart, so true gives CREATE TABLE IF NOT EXISTS
        // "RIVER_TEXT" (, and SQLite then accepts a second call on an existing table.
        String con = ifNotExists ? "IF NOT EXISTS " : "";
        db.b("CREATE TABLE " + con + "\"RIVER_TEXT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTUAL_ID\" INTEGER NOT NULL ," + // 1: actualId
                "\"NAME\" TEXT," + // 2: name
                "\"ANGLE\" INTEGER NOT NULL ," + // 3: angle
                "\"X\" INTEGER NOT NULL ," + // 4: x
                "\"Y\" INTEGER NOT NULL ," + // 5: y
                "\"CITY_ID\" INTEGER NOT NULL ," + // 6: cityId
                "\"SIZE\" INTEGER NOT NULL );"); // 7: size
    }

    public static void dropTable(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RIVER_TEXT\"";
        db.b(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RiverText entity) {
        // Clearing first leaves parameters 1 and 3 NULL when id or name is null; without it, a
        // reused statement would keep the previous entity's values there. A NULL id lets SQLite
        // assign the row id of the INTEGER PRIMARY KEY on insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActualId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getAngle());
        stmt.bindLong(5, entity.getX());
        stmt.bindLong(6, entity.getY());
        stmt.bindLong(7, entity.getCityId());
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    protected final void bindValues(c_2 stmt, RiverText entity) {
        // Uses the same parameter layout as the SQLiteStatement overload, again skipping id and
        // name when they are null.
        stmt.e();

        Long id = entity.getId();
        if (id != null) {
            stmt.d(1, id);
        }
        stmt.d(2, entity.getActualId());

        String name = entity.getName();
        if (name != null) {
            stmt.b(3, name);
        }
        stmt.d(4, entity.getAngle());
        stmt.d(5, entity.getX());
        stmt.d(6, entity.getY());
        stmt.d(7, entity.getCityId());
        stmt.d(8, entity.getSize());
    }

    @Override
    public Long getKey(RiverText entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RiverText entity) {
        // Unlike getKey, there is no null check on the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public RiverText readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+7; with offset 3, name comes from column 5 and size from
        // column 10. Only id and name are checked for NULL, since the schema makes the other
        // columns NOT NULL.
        RiverText entity = new RiverText(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // actualId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3), // angle
                cursor.getInt(offset + 4), // x
                cursor.getInt(offset + 5), // y
                cursor.getInt(offset + 6), // cityId
                cursor.getInt(offset + 7) // size
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RiverText entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActualId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAngle(cursor.getInt(offset + 3));
        entity.setX(cursor.getInt(offset + 4));
        entity.setY(cursor.getInt(offset + 5));
        entity.setCityId(cursor.getInt(offset + 6));
        entity.setSize(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(RiverText entity, long rowId) {
        // Stores the SQLite row id so the entity's key matches its stored row after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
