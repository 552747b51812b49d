/*
 * Reads and writes rows of the TRANSFER table for Room, turning each row into a Transfer object
 * and back. Both insert overloads go through one shared insertion adapter inside a database
 * transaction, so a batch is stored all together or not at all. The two read methods each run a
 * query on the shared database handle, copy every cursor row into a new Transfer, and always close
 * the cursor and return the query object to its pool before returning. Neither read method sorts
 * its results, so rows come back in whatever order the database yields them.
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

import ru.talnefen.metro.database.entity.Transfer;

public final class TransferDao_Impl implements TransferDao {
  /**
   * Shared database handle: both insert overloads open and close their transactions on it, and
   * both queries run their cursors through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads, so its INSERT statement and
   * binding order are defined in one place.
   */
  private final EntityInsertionAdapter<Transfer> __insertionAdapterOfTransfer;

  public TransferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransfer = new EntityInsertionAdapter<Transfer>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row whose key clashes with an existing row takes its place instead of
        // failing the batch. The eight placeholders follow the column order in this list, and
        // bind() below must fill positions 1 to 8 in that same order.
        return "INSERT OR REPLACE INTO `TRANSFER` (`_id`,`STATION_ID`,`TARGET_STATION_ID`,`NEXT_STATION_ID`,`PREV_STATION_ID`,`TIME`,`POSITIONS`,`CITY_ID`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Transfer value) {
        // The id is a nullable Long, so a Transfer without an id is written with NULL in `_id`
        // rather than a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getStationId());
        stmt.bindLong(3, value.getTargetStationId());
        stmt.bindLong(4, value.getNextStationId());
        stmt.bindLong(5, value.getPrevStationId());
        stmt.bindLong(6, value.getTime());
        // POSITIONS is the only nullable text field here, so it needs its own NULL check; every
        // other field is bound as a plain long.
        if (value.getPositions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPositions());
        }
        stmt.bindLong(8, value.getCityId());
      }
    };
  }

  @Override
  public void insertOrReplaceTransfers(final List<Transfer> transfers) {
    // Transaction pattern: if insert throws partway, setTransactionSuccessful is never reached,
    // and endTransaction in the finally block rolls back. For example, with three transfers where
    // the second one fails, none of the three is kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransfer.insert(transfers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceTransfers(final Transfer... transfers) {
    // Same transaction path as the List overload; the adapter accepts the varargs array directly.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransfer.insert(transfers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Transfer> findTransfersByCityId(final long cityId) {
    // The one placeholder takes cityId. With `SELECT *` the column order is not fixed here, so the
    // loop below looks columns up by name.
    final String _sql = "SELECT * FROM TRANSFER WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor to be used as is rather than copied, and null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the table has no column of that name, so a renamed column fails here
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfTargetStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_STATION_ID");
      final int _cursorIndexOfNextStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "NEXT_STATION_ID");
      final int _cursorIndexOfPrevStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "PREV_STATION_ID");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "POSITIONS");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      // The list is sized to the row count up front; an empty result gives an empty list, never
      // null.
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        final Long _tmpId;
        // NULL in `_id` becomes a null Long rather than 0, so callers can tell a missing id apart
        // from a real one.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpStationId;
        // Station, time and city columns are read with getInt and have no NULL check; a NULL in
        // any of them comes back as 0.
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final int _tmpTargetStationId;
        _tmpTargetStationId = _cursor.getInt(_cursorIndexOfTargetStationId);
        _item.setTargetStationId(_tmpTargetStationId);
        final int _tmpNextStationId;
        _tmpNextStationId = _cursor.getInt(_cursorIndexOfNextStationId);
        _item.setNextStationId(_tmpNextStationId);
        final int _tmpPrevStationId;
        _tmpPrevStationId = _cursor.getInt(_cursorIndexOfPrevStationId);
        _item.setPrevStationId(_tmpPrevStationId);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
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
      // Runs on success and on exception alike. It closes the cursor and hands the pooled
      // statement back, so the statement must not be touched after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Transfer> getAllTransfers() {
    // Every column is aliased in a fixed order, so the loop below reads positions 0 to 7 directly
    // instead of looking them up by name. Adding or reordering columns here means changing those
    // indexes to match.
    final String _sql = "SELECT `TRANSFER`.`_id` AS `_id`, `TRANSFER`.`STATION_ID` AS `STATION_ID`, `TRANSFER`.`TARGET_STATION_ID` AS `TARGET_STATION_ID`, `TRANSFER`.`NEXT_STATION_ID` AS `NEXT_STATION_ID`, `TRANSFER`.`PREV_STATION_ID` AS `PREV_STATION_ID`, `TRANSFER`.`TIME` AS `TIME`, `TRANSFER`.`POSITIONS` AS `POSITIONS`, `TRANSFER`.`CITY_ID` AS `CITY_ID` FROM TRANSFER";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        final Long _tmpId;
        // Position 0 is `_id`, per the alias order in the SELECT above.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(1);
        _item.setStationId(_tmpStationId);
        final int _tmpTargetStationId;
        _tmpTargetStationId = _cursor.getInt(2);
        _item.setTargetStationId(_tmpTargetStationId);
        final int _tmpNextStationId;
        _tmpNextStationId = _cursor.getInt(3);
        _item.setNextStationId(_tmpNextStationId);
        final int _tmpPrevStationId;
        _tmpPrevStationId = _cursor.getInt(4);
        _item.setPrevStationId(_tmpPrevStationId);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(5);
        _item.setTime(_tmpTime);
        final String _tmpPositions;
        if (_cursor.isNull(6)) {
          _tmpPositions = null;
        } else {
          _tmpPositions = _cursor.getString(6);
        }
        _item.setPositions(_tmpPositions);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(7);
        _item.setCityId(_tmpCityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list, so callers that try to add to it get an exception.
   */
  public static List<Transfer> emptyTransferList() {
    return Collections.emptyList();
  }
}
