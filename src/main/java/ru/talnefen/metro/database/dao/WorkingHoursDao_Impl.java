/*
 * Stores and loads WorkingHours objects through a RoomDatabase, mapping each one to the four
 * WORKING_HOURS columns: _id, CITY_ID, START_MINUTES and END_MINUTES. Both insert overloads share
 * one INSERT OR REPLACE adapter and wrap a whole batch in a single transaction, so a failure keeps
 * none of it. The full-table read uses an explicit column list and reads by position 0 to 3, while
 * the per-city read uses SELECT * and looks the columns up by name. Both reads close the cursor
 * and release the pooled query in a finally block.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.database.entity.WorkingHours;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkingHoursDao_Impl implements WorkingHoursDao {
  private final RoomDatabase __db;

  // Created once in the constructor and used by both insert overloads; its bind indices follow the
  // column order in createQuery.
  private final EntityInsertionAdapter<WorkingHours> __insertionAdapterOfWorkingHours;

  public WorkingHoursDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkingHours = new EntityInsertionAdapter<WorkingHours>(__db) {
      @Override
      protected String createQuery() {
        // A row whose key matches an existing row replaces it; placeholders 1 to 4 map to the
        // binds below in the same order.
        return "INSERT OR REPLACE INTO `WORKING_HOURS` (`_id`,`CITY_ID`,`START_MINUTES`,`END_MINUTES`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WorkingHours value) {
        // A null id is bound as SQL NULL, which leaves the key to the table's definition.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCityId());
        // The int minute values widen exactly to long here and are read back with getInt.
        stmt.bindLong(3, value.getStartMinutes());
        stmt.bindLong(4, value.getEndMinutes());
      }
    };
  }

  // No type converters are required, since all fields are Long or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceWorkingHours(final WorkingHours... workingHours) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkingHours.insert(workingHours);
      // Marked successful only after every object is inserted; if any insert throws,
      // endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceWorkingHours(final List<WorkingHours> workingHours) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted in order, so for two entries with the same key the later one is the
      // one kept.
      __insertionAdapterOfWorkingHours.insert(workingHours);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WorkingHours> getAllWorkingHours() {
    final String _sql = "SELECT `WORKING_HOURS`.`_id` AS `_id`, `WORKING_HOURS`.`CITY_ID` AS `CITY_ID`, `WORKING_HOURS`.`START_MINUTES` AS `START_MINUTES`, `WORKING_HOURS`.`END_MINUTES` AS `END_MINUTES` FROM WORKING_HOURS";
    // Nothing to bind; the pooled query is returned in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row count only sets the initial capacity; no rows yields an empty list, not null.
      final List<WorkingHours> _result = new ArrayList<WorkingHours>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkingHours _item = new WorkingHours();
        final Long _tmpId;
        // A NULL _id at position 0 is kept as null rather than read as a number.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(1);
        _item.setCityId(_tmpCityId);
        final int _tmpStartMinutes;
        _tmpStartMinutes = _cursor.getInt(2);
        _item.setStartMinutes(_tmpStartMinutes);
        final int _tmpEndMinutes;
        _tmpEndMinutes = _cursor.getInt(3);
        _item.setEndMinutes(_tmpEndMinutes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkingHours> findWorkingHoursByCityId(final long cityId) {
    final String _sql = "SELECT * FROM WORKING_HOURS WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long city id fills the single placeholder; CITY_ID is read back with getInt.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if any named column is missing, instead of silently mapping the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStartMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "START_MINUTES");
      final int _cursorIndexOfEndMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "END_MINUTES");
      final List<WorkingHours> _result = new ArrayList<WorkingHours>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkingHours _item = new WorkingHours();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpStartMinutes;
        _tmpStartMinutes = _cursor.getInt(_cursorIndexOfStartMinutes);
        _item.setStartMinutes(_tmpStartMinutes);
        final int _tmpEndMinutes;
        _tmpEndMinutes = _cursor.getInt(_cursorIndexOfEndMinutes);
        _item.setEndMinutes(_tmpEndMinutes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement ensures the pooled query is reused only
      // after nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }
}
