/*
 * Stores and reads BranchNumber rows in the BRANCH_NUMBER table through the Room database given to
 * the constructor. Writes go through one insertion adapter that binds the entity's eight fields to
 * an INSERT OR REPLACE statement, and each batch runs in its own transaction. Reads run a query
 * and copy each cursor row into a new BranchNumber through its setters, turning NULL in _id or
 * SHORT_NAME into null. Each read closes its cursor and releases its pooled statement in a finally
 * block, so this also happens when mapping throws.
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

import ru.talnefen.metro.database.entity.BranchNumber;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BranchNumberDao_Impl implements BranchNumberDao {
  // The database that every insert and query here runs against; the insertion adapter is bound to
  // the same instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads, so both write with the same
  // statement and the same bind order.
  private final EntityInsertionAdapter<BranchNumber> __insertionAdapterOfBranchNumber;

  public BranchNumberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBranchNumber = new EntityInsertionAdapter<BranchNumber>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions 1 to 8 used in bind below; reordering one
        // without the other writes values into the wrong columns. OR REPLACE removes a conflicting
        // row and writes the new one in its place.
        return "INSERT OR REPLACE INTO `BRANCH_NUMBER` (`_id`,`ACTUAL_ID`,`START_X`,`START_Y`,`END_X`,`END_Y`,`SHORT_NAME`,`CITY_ID`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BranchNumber value) {
        // A null id is bound as NULL instead of being unboxed, which would throw a
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        // Coordinates are bound as doubles but read back with getFloat, so a stored value comes
        // back with float precision.
        stmt.bindDouble(3, value.getStartX());
        stmt.bindDouble(4, value.getStartY());
        stmt.bindDouble(5, value.getEndX());
        stmt.bindDouble(6, value.getEndY());
        // A null short name is stored as NULL, and both queries map it back to null.
        if (value.getShortName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShortName());
        }
        stmt.bindLong(8, value.getCityId());
      }
    };
  }

  // Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceBranchNumbers(BranchNumber... branchNumbers) {
    // Checks that no suspending transaction is active before a blocking transaction is opened.
    __db.assertNotSuspendingTransaction();
    // The whole array is written in one transaction: if the third of three rows fails,
    // setTransactionSuccessful is skipped and endTransaction rolls back all three. An empty array
    // commits a transaction with no writes.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBranchNumber.insert(branchNumbers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceBranchNumbers(List<BranchNumber> branchNumbers) {
    // Same check and transaction handling as the array overload, so a failure anywhere in the list
    // rolls back the whole list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBranchNumber.insert(branchNumbers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BranchNumber> findBranchNumbersByCityId(long cityId) {
    final String _sql = "SELECT * FROM BRANCH_NUMBER WHERE CITY_ID = ?";
    // Borrows a pooled statement sized for one argument; it is returned to the pool by release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, matching the single placeholder.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfStartX = CursorUtil.getColumnIndexOrThrow(_cursor, "START_X");
      final int _cursorIndexOfStartY = CursorUtil.getColumnIndexOrThrow(_cursor, "START_Y");
      final int _cursorIndexOfEndX = CursorUtil.getColumnIndexOrThrow(_cursor, "END_X");
      final int _cursorIndexOfEndY = CursorUtil.getColumnIndexOrThrow(_cursor, "END_Y");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "SHORT_NAME");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      // Sized from the row count; a city with no rows yields an empty list, never null.
      final List<BranchNumber> _result = new ArrayList<BranchNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BranchNumber _item;
        _item = new BranchNumber();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _item.setActualId(_tmpActualId);
        final float _tmpStartX;
        _tmpStartX = _cursor.getFloat(_cursorIndexOfStartX);
        _item.setStartX(_tmpStartX);
        final float _tmpStartY;
        _tmpStartY = _cursor.getFloat(_cursorIndexOfStartY);
        _item.setStartY(_tmpStartY);
        final float _tmpEndX;
        _tmpEndX = _cursor.getFloat(_cursorIndexOfEndX);
        _item.setEndX(_tmpEndX);
        final float _tmpEndY;
        _tmpEndY = _cursor.getFloat(_cursorIndexOfEndY);
        _item.setEndY(_tmpEndY);
        final String _tmpShortName;
        if (_cursor.isNull(_cursorIndexOfShortName)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        }
        _item.setShortName(_tmpShortName);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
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
  public List<BranchNumber> getAllBranchNumbers() {
    // The explicit select list fixes the column order, so the loop below reads by position 0 to 7
    // without name lookups; changing this list means changing those positions.
    final String _sql = "SELECT `BRANCH_NUMBER`.`_id` AS `_id`, `BRANCH_NUMBER`.`ACTUAL_ID` AS `ACTUAL_ID`, `BRANCH_NUMBER`.`START_X` AS `START_X`, `BRANCH_NUMBER`.`START_Y` AS `START_Y`, `BRANCH_NUMBER`.`END_X` AS `END_X`, `BRANCH_NUMBER`.`END_Y` AS `END_Y`, `BRANCH_NUMBER`.`SHORT_NAME` AS `SHORT_NAME`, `BRANCH_NUMBER`.`CITY_ID` AS `CITY_ID` FROM BRANCH_NUMBER";
    // No placeholders, so the pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BranchNumber> _result = new ArrayList<BranchNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BranchNumber _item;
        _item = new BranchNumber();
        final Long _tmpId;
        // Position 0 is _id and 6 is SHORT_NAME, the two nullable columns; the rest are read
        // straight into primitives.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(1);
        _item.setActualId(_tmpActualId);
        final float _tmpStartX;
        _tmpStartX = _cursor.getFloat(2);
        _item.setStartX(_tmpStartX);
        final float _tmpStartY;
        _tmpStartY = _cursor.getFloat(3);
        _item.setStartY(_tmpStartY);
        final float _tmpEndX;
        _tmpEndX = _cursor.getFloat(4);
        _item.setEndX(_tmpEndX);
        final float _tmpEndY;
        _tmpEndY = _cursor.getFloat(5);
        _item.setEndY(_tmpEndY);
        final String _tmpShortName;
        if (_cursor.isNull(6)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(6);
        }
        _item.setShortName(_tmpShortName);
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
}
