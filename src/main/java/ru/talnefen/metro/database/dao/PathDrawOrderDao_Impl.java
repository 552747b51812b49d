/*
 * Stores and reads PATH_DRAW_ORDER rows through one RoomDatabase handle that every method shares.
 * Writes go through a single insertion adapter that binds the five entity fields to an INSERT OR
 * REPLACE statement, and each batch runs in its own transaction. Reads take a pooled query and run
 * it through DBUtil, then copy each cursor row into a new PathDrawOrder. The cursor is closed and
 * the query released in a finally block, whether or not mapping succeeds.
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

import ru.talnefen.metro.database.entity.PathDrawOrder;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PathDrawOrderDao_Impl implements PathDrawOrderDao {
  // Database that owns the connection, the transactions and the pooled queries used by every
  // method here.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads.
  private final EntityInsertionAdapter<PathDrawOrder> __insertionAdapterOfPathDrawOrder;

  public PathDrawOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPathDrawOrder = new EntityInsertionAdapter<PathDrawOrder>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique or primary key
        // makes SQLite delete the old row and insert this one, so a PathDrawOrder with an existing
        // _id overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `PATH_DRAW_ORDER` (`_id`,`ACTUAL_ID`,`CITY_ID`,`ORDER`,`BRANCH_ID`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PathDrawOrder value) {
        // Placeholder positions follow the column list: 1 is _id, 2 ACTUAL_ID, 3 CITY_ID, 4 ORDER,
        // 5 BRANCH_ID. Only the Long id can be null and then binds as SQL NULL; the other four are
        // primitives bound as longs.
        if (value.getPathId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPathId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        stmt.bindLong(4, value.getOrder());
        stmt.bindLong(5, value.getBranchId());
      }
    };
  }

  // The entity has only numeric columns, so no converter instance has to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplacePathDrawOrders(final PathDrawOrder... pathDrawOrders) {
    // Throws when called while a suspending transaction is in progress, which this blocking method
    // must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If any row fails to bind or insert, setTransactionSuccessful is skipped and endTransaction
    // rolls back, so the whole batch is written or none of it is.
    try {
      __insertionAdapterOfPathDrawOrder.insert(pathDrawOrders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplacePathDrawOrders(final List<PathDrawOrder> pathDrawOrders) {
    // Uses the same all-or-nothing path as the array overload. Rows go in list order, so of two
    // entries sharing an _id the later one is the row kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPathDrawOrder.insert(pathDrawOrders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PathDrawOrder> getAllPathDrawOrders() {
    // Columns are named and ordered explicitly, which lets the loop read them by fixed positions 0
    // to 4 without looking up indexes.
    final String _sql = "SELECT `PATH_DRAW_ORDER`.`_id` AS `_id`, `PATH_DRAW_ORDER`.`ACTUAL_ID` AS `ACTUAL_ID`, `PATH_DRAW_ORDER`.`CITY_ID` AS `CITY_ID`, `PATH_DRAW_ORDER`.`ORDER` AS `ORDER`, `PATH_DRAW_ORDER`.`BRANCH_ID` AS `BRANCH_ID` FROM PATH_DRAW_ORDER";
    // The query takes zero arguments and comes from a pool, so it must be released; the finally
    // block does that after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count. With no rows the loop never runs and an empty list, not null, is
      // returned.
      final List<PathDrawOrder> _result = new ArrayList<PathDrawOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PathDrawOrder _item;
        _item = new PathDrawOrder();
        final Long _tmpPathId;
        // Only _id is checked for NULL, because it maps to a nullable Long while the other fields
        // are primitive ints.
        if (_cursor.isNull(0)) {
          _tmpPathId = null;
        } else {
          _tmpPathId = _cursor.getLong(0);
        }
        _item.setPathId(_tmpPathId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(1);
        _item.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(2);
        _item.setCityId(_tmpCityId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(3);
        _item.setOrder(_tmpOrder);
        final int _tmpBranchId;
        _tmpBranchId = _cursor.getInt(4);
        _item.setBranchId(_tmpBranchId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PathDrawOrder> findPathDrawOrdersByCityId(final long cityId) {
    // ORDER is an SQL keyword, so it is quoted in the ORDER BY. Rows come back sorted by ORDER
    // ascending, and equal values have no defined sequence.
    final String _sql = "SELECT * FROM PATH_DRAW_ORDER WHERE CITY_ID == ? ORDER BY `ORDER` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column positions, so each index is looked up by name, and a
      // missing column throws instead of reading the wrong one.
      final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "ORDER");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "BRANCH_ID");
      final List<PathDrawOrder> _result = new ArrayList<PathDrawOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PathDrawOrder _item;
        _item = new PathDrawOrder();
        final Long _tmpPathId;
        if (_cursor.isNull(_cursorIndexOfPathId)) {
          _tmpPathId = null;
        } else {
          _tmpPathId = _cursor.getLong(_cursorIndexOfPathId);
        }
        _item.setPathId(_tmpPathId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _item.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpBranchId;
        _tmpBranchId = _cursor.getInt(_cursorIndexOfBranchId);
        _item.setBranchId(_tmpBranchId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
