/*
 * Stores and loads Exit rows in the EXIT table. The two insert overloads wrap one shared insertion
 * adapter in a transaction, so a batch either commits whole or rolls back. The two readers turn
 * each cursor row into a new Exit: one reads columns by fixed position, the other looks them up by
 * name. The nullable id and positions string become SQL NULL on the way in and null on the way
 * out.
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

import ru.talnefen.metro.database.entity.Exit;

@SuppressWarnings("unchecked")
public final class ExitDao_Impl implements ExitDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Exit> __insertionAdapterOfExit;

  public ExitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created once per DAO. createQuery supplies the statement text, and bind is called for each
    // Exit to fill placeholders 1 to 5 in the order the columns are listed.
    this.__insertionAdapterOfExit = new EntityInsertionAdapter<Exit>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `EXIT` (`_id`,`STATION_ID`,`PREV_STATION_ID`,`POSITIONS`,`CITY_ID`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Exit value) {
        // A null id is bound as NULL; handing the null Long to bindLong would unbox it and throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getStationId());
        stmt.bindLong(3, value.getPrevStationId());
        // Positions are stored as text unchanged, with null mapped to NULL. The station ids and
        // city id are primitives and need no check.
        if (value.getPositions() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPositions());
        }
        stmt.bindLong(5, value.getCityId());
      }
    };
  }

  // This DAO needs no type converters from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceExits(final Exit... exits) {
    __db.assertNotSuspendingTransaction();
    // If any Exit fails to insert, setTransactionSuccessful is never reached and endTransaction
    // rolls back every row of the call. An empty array just commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExit.insert(exits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceExits(final List<Exit> exitList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as the varargs overload, taking the rows from a List.
      __insertionAdapterOfExit.insert(exitList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Exit> getAllExits() {
    // The explicit column order fixes the positions 0 to 4 read below, so this list and those
    // indices must change together.
    final String _sql = "SELECT `EXIT`.`_id` AS `_id`, `EXIT`.`STATION_ID` AS `STATION_ID`, `EXIT`.`PREV_STATION_ID` AS `PREV_STATION_ID`, `EXIT`.`POSITIONS` AS `POSITIONS`, `EXIT`.`CITY_ID` AS `CITY_ID` FROM EXIT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; with no rows the method returns an empty list.
      final List<Exit> _result = new ArrayList<Exit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exit _item;
        _item = new Exit();
        final Long _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(1);
        _item.setStationId(_tmpStationId);
        final int _tmpPrevStationId;
        _tmpPrevStationId = _cursor.getInt(2);
        _item.setPrevStationId(_tmpPrevStationId);
        final String _tmpPositions;
        // A NULL positions column is checked first and left as null on the Exit.
        if (_cursor.isNull(3)) {
          _tmpPositions = null;
        } else {
          _tmpPositions = _cursor.getString(3);
        }
        _item.setPositions(_tmpPositions);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(4);
        _item.setCityId(_tmpCityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Exit> findExitsByCityId(final long cityId) {
    // SQLite treats == the same as =. cityId is bound to the only placeholder, so for example 5
    // returns just the exits of city 5.
    final String _sql = "SELECT * FROM EXIT WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT * the columns are found by name, and each lookup throws if its column is
      // missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfPrevStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "PREV_STATION_ID");
      final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "POSITIONS");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final List<Exit> _result = new ArrayList<Exit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exit _item;
        _item = new Exit();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final int _tmpPrevStationId;
        _tmpPrevStationId = _cursor.getInt(_cursorIndexOfPrevStationId);
        _item.setPrevStationId(_tmpPrevStationId);
        final String _tmpPositions;
        if (_cursor.isNull(_cursorIndexOfPositions)) {
          _tmpPositions = null;
        } else {
          _tmpPositions = _cursor.getString(_cursorIndexOfPositions);
        }
        _item.setPositions(_tmpPositions);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs every time: it closes the cursor and then returns the query object to its pool, even
      // when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
