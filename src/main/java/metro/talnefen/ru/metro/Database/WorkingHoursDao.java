package metro.talnefen.ru.metro.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "WORKING_HOURS".
*/
public class WorkingHoursDao extends f.a.a.a_2<WorkingHoursEntity, Long> {

    /**
     * Must match the quoted table name written by createTable and dropTable.
     */
    public static final String TABLENAME = "WORKING_HOURS";

    /**
     * Properties of entity WorkingHoursEntity.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static f.a.a.h_2 idProperty = new f.a.a.h_2(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 0 to 3 equal the column order in createTable and the cursor offsets. cityId is
         * typed long here, so it is bound as a long and read with getLong, not getInt.
         */
        public final static f.a.a.h_2 cityIdProperty = new f.a.a.h_2(1, long.class, "cityId", false, "CITY_ID");
        public final static f.a.a.h_2 startMinutesProperty = new f.a.a.h_2(2, int.class, "startMinutes", false, "START_MINUTES");
        public final static f.a.a.h_2 endMinutesProperty = new f.a.a.h_2(3, int.class, "endMinutes", false, "END_MINUTES");
    }


    public WorkingHoursDao(f.a.a.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(f.a.a.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns except _id are NOT NULL, so the reader takes the minute values as plain ints
        // without null checks.
        db.a("CREATE TABLE " + constraint + "\"WORKING_HOURS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_ID\" INTEGER NOT NULL ," + // 1: cityId
                "\"START_MINUTES\" INTEGER NOT NULL ," + // 2: startMinutes
                "\"END_MINUTES\" INTEGER NOT NULL );"); // 3: endMinutes
    }

    /** Drops the underlying database table. */
    public static void dropTable(f.a.a.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKING_HOURS\"";
        db.a(sql);
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(SQLiteStatement stmt, WorkingHoursEntity entity) {
        // The statement is reused across rows. Clearing first means an absent id stays NULL, and
        // SQLite then assigns a new row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCityId());
        stmt.bindLong(3, entity.getStartMinutes());
        stmt.bindLong(4, entity.getEndMinutes());
    }

    /** Binds the entity's columns to the statement. */
    @Override
    protected final void a(f.a.a.b.c_2 stmt, WorkingHoursEntity entity) {
        // Same columns and indexes as the SQLiteStatement overload, so the two must change
        // together.
        stmt.a();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getCityId());
        stmt.a(3, entity.getStartMinutes());
        stmt.a(4, entity.getEndMinutes());
    }

    /** Reads the key column at the given offset. */
    @Override
    public Long b(Cursor cursor, int offset) {
        // The offset is added to every index. With offset 2, the id comes from column 2 and
        // endMinutes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads an entity from the cursor row at the given offset. */
    @Override
    public WorkingHoursEntity a(Cursor cursor, int offset) {
        WorkingHoursEntity entity = new WorkingHoursEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cityId
            cursor.getInt(offset + 2), // startMinutes
            cursor.getInt(offset + 3) // endMinutes
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long a(WorkingHoursEntity entity, long rowId) {
        // The entity takes the row id SQLite assigned on insert, and the same value is returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long d(WorkingHoursEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /** Entities of this table can be updated. */
    @Override    
    protected final boolean g() {
        return true;
    }
    

}
