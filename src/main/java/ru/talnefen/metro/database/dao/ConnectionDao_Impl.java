/*
 * Implements ConnectionDao on top of a RoomDatabase, moving Connection objects to and from the
 * CONNECTION table. Writes go through one insertion adapter that binds eight columns per object,
 * turning the two point fields into text with PointConverter, and each batch runs inside a single
 * transaction. Reads run a query through DBUtil, walk the cursor row by row and rebuild Connection
 * objects with the reverse conversions. The query methods close the cursor and release the pooled
 * query in finally, and the insert methods end the transaction in finally, so cleanup also happens
 * when an exception is thrown.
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

import ru.talnefen.metro.database.converters.PointConverter;
import ru.talnefen.metro.database.entity.Connection;

/**
 * Needed because the adapter field below is the raw EntityInsertionAdapter type, and insert is
 * called on it with typed arguments.
 */
@SuppressWarnings("unchecked")
public final class ConnectionDao_Impl implements ConnectionDao {
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter holding the INSERT OR REPLACE statement; both insert overloads share it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConnection;

  public ConnectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnection = new EntityInsertionAdapter<Connection>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row whose primary or unique key clashes with an existing one deletes
        // the old row before inserting, so writing the same data again overwrites it instead of
        // failing. Placeholders 1 to 8 must match the bind indexes below.
        return "INSERT OR REPLACE INTO `CONNECTION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`LEFT_TOP`,`RIGHT_BOTTOM`,`RX`,`RY`,`ROTATE_ANGLE`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Connection value) {
        // getId returns a boxed Long; binding NULL here avoids the NullPointerException that
        // unboxing a null id into bindLong would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        final String _tmp;
        // PointConverter turns the point into text, and a null result is stored as SQL NULL.
        _tmp = PointConverter.toString(value.getLeftTop());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PointConverter.toString(value.getRightBottom());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // The float values are widened to double for binding, which is exact, and
        // getAllConnections reads them back with getFloat.
        stmt.bindDouble(6, value.getRx());
        stmt.bindDouble(7, value.getRy());
        stmt.bindDouble(8, value.getRotateAngle());
      }
    };
  }

  @Override
  public void insertOrReplaceConnections(final Connection... connections) {
    // Room rejects this blocking call when it is made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful and endTransaction rolls
      // the whole batch back, so either all the connections are written or none are.
      __insertionAdapterOfConnection.insert(connections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceConnections(final List<Connection> connections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConnection.insert(connections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Connection> getAllConnections() {
    // The columns are listed explicitly in a fixed order, so the loop below reads them by position
    // 0 to 7 instead of looking up indexes by name.
    final String _sql = "SELECT `CONNECTION`.`_id` AS `_id`, `CONNECTION`.`ACTUAL_ID` AS `ACTUAL_ID`, `CONNECTION`.`CITY_ID` AS `CITY_ID`, `CONNECTION`.`LEFT_TOP` AS `LEFT_TOP`, `CONNECTION`.`RIGHT_BOTTOM` AS `RIGHT_BOTTOM`, `CONNECTION`.`RX` AS `RX`, `CONNECTION`.`RY` AS `RY`, `CONNECTION`.`ROTATE_ANGLE` AS `ROTATE_ANGLE` FROM CONNECTION";
    // Takes a pooled query with zero bound arguments; it is given back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presizing to the row count avoids regrowth; with no rows the result is an empty list, not
      // null.
      final List<Connection> _result = new ArrayList<Connection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Connection _item;
        _item = new Connection();
        final Long _tmpId;
        // Checking isNull first keeps a NULL key as null in the boxed id.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        // ACTUAL_ID and CITY_ID have no null check and go straight into int fields.
        _tmpActualId = _cursor.getInt(1);
        _item.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(2);
        _item.setCityId(_tmpCityId);
        final String _tmpLeftTop;
        if (_cursor.isNull(3)) {
          _tmpLeftTop = null;
        } else {
          _tmpLeftTop = _cursor.getString(3);
        }
        // The stored text, or null for a NULL column, goes back through PointConverter.fromString
        // to rebuild the point.
        _item.setLeftTop(PointConverter.fromString(_tmpLeftTop));
        final String _tmpRightBottom;
        if (_cursor.isNull(4)) {
          _tmpRightBottom = null;
        } else {
          _tmpRightBottom = _cursor.getString(4);
        }
        _item.setRightBottom(PointConverter.fromString(_tmpRightBottom));
        final float _tmpRx;
        _tmpRx = _cursor.getFloat(5);
        _item.setRx(_tmpRx);
        final float _tmpRy;
        _tmpRy = _cursor.getFloat(6);
        _item.setRy(_tmpRy);
        final float _tmpRotateAngle;
        _tmpRotateAngle = _cursor.getFloat(7);
        _item.setRotateAngle(_tmpRotateAngle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even if a
      // row conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Connection> findConnectionsByCityId(final long cityId) {
    // SELECT * leaves the column order to the table, so indexes are resolved by name below.
    final String _sql = "SELECT * FROM CONNECTION WHERE CITY_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The city id is bound as argument 1, which keeps it out of the SQL text.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result, instead of returning
      // -1 and reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfLeftTop = CursorUtil.getColumnIndexOrThrow(_cursor, "LEFT_TOP");
      final int _cursorIndexOfRightBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "RIGHT_BOTTOM");
      final int _cursorIndexOfRx = CursorUtil.getColumnIndexOrThrow(_cursor, "RX");
      final int _cursorIndexOfRy = CursorUtil.getColumnIndexOrThrow(_cursor, "RY");
      final int _cursorIndexOfRotateAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ROTATE_ANGLE");
      final List<Connection> _result = new ArrayList<Connection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Connection _item;
        _item = new Connection();
        final Long _tmpId;
        // The row mapping matches getAllConnections, only through the looked-up indexes.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _item.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpLeftTop;
        if (_cursor.isNull(_cursorIndexOfLeftTop)) {
          _tmpLeftTop = null;
        } else {
          _tmpLeftTop = _cursor.getString(_cursorIndexOfLeftTop);
        }
        _item.setLeftTop(PointConverter.fromString(_tmpLeftTop));
        final String _tmpRightBottom;
        if (_cursor.isNull(_cursorIndexOfRightBottom)) {
          _tmpRightBottom = null;
        } else {
          _tmpRightBottom = _cursor.getString(_cursorIndexOfRightBottom);
        }
        _item.setRightBottom(PointConverter.fromString(_tmpRightBottom));
        final float _tmpRx;
        _tmpRx = _cursor.getFloat(_cursorIndexOfRx);
        _item.setRx(_tmpRx);
        final float _tmpRy;
        _tmpRy = _cursor.getFloat(_cursorIndexOfRy);
        _item.setRy(_tmpRy);
        final float _tmpRotateAngle;
        _tmpRotateAngle = _cursor.getFloat(_cursorIndexOfRotateAngle);
        _item.setRotateAngle(_tmpRotateAngle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list; callers that try to add to it get
   * UnsupportedOperationException.
   */
  public static List<Connection> emptyConnectionList() {
    return Collections.emptyList();
  }
}
