/*
 * Saves and loads circle-gradient connection rows in the CIRCLE_GRADIENT_CONNECTION table through
 * Room. The constructor builds one insertion adapter whose bind step maps an entity's fourteen
 * fields onto the numbered placeholders of an INSERT OR REPLACE. Both insert overloads run that
 * adapter inside one transaction and return the new row ids. The two reads walk a Cursor, turn the
 * two center text columns back into points with PointConverter, and fill one new entity per row
 * through its setters. Each read closes its cursor and releases its pooled statement in a finally
 * block, so this happens even when mapping a row throws.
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
import ru.talnefen.metro.database.entity.CircleGradientConnection;

public final class CircleGradientConnectionDao_Impl implements CircleGradientConnectionDao {
  /**
   * Database shared by the insertion adapter and every query. Each public method calls
   * assertNotSuspendingTransaction on it before touching SQLite.
   */
  private final RoomDatabase db;

  /**
   * Holds the prepared INSERT OR REPLACE statement and reuses it for every entity in a batch.
   * bind() below refills its placeholders for one entity at a time.
   */
  private final EntityInsertionAdapter<CircleGradientConnection> __insertionAdapterOfCircleGradientConnection;

  public CircleGradientConnectionDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCircleGradientConnection = new EntityInsertionAdapter<CircleGradientConnection>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the placeholder indexes used in bind(): _id is 1 and PHASE
        // is 14. Adding or reordering a column therefore means renumbering every bind call. OR
        // REPLACE makes a row whose key already exists overwrite the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `CIRCLE_GRADIENT_CONNECTION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`FIRST_INNER_RADIUS`,`SECOND_INNER_RADIUS`,`FIRST_CENTER`,`SECOND_CENTER`,`CONNECTION_CIRCLE_X`,`CONNECTION_CIRCLE_Y`,`CONNECTION_CIRCLE_RADIUS`,`FIRST_COLOR`,`SECOND_COLOR`,`ADVANCE`,`PHASE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CircleGradientConnection value) {
        // The id is a boxed value, so a null is bound as SQL NULL rather than unboxed into
        // bindLong, which would throw a NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        stmt.bindDouble(4, value.getFirstInnerRadius());
        stmt.bindDouble(5, value.getSecondInnerRadius());
        final String _tmp;
        // Centers are stored as text produced by PointConverter. A null string is bound as NULL,
        // because bindString does not accept null.
        _tmp = PointConverter.toString(value.getFirstCenter());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PointConverter.toString(value.getSecondCenter());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // Float fields are widened to double for binding and narrowed back with getFloat when
        // read, so a stored float comes back unchanged.
        stmt.bindDouble(8, value.getConnectionCircleX());
        stmt.bindDouble(9, value.getConnectionCircleY());
        stmt.bindDouble(10, value.getConnectionCircleRadius());
        // Colors are bound as long and read back with getInt. An int color, including a negative
        // one, keeps its value through that round trip.
        stmt.bindLong(11, value.getFirstColor());
        stmt.bindLong(12, value.getSecondColor());
        stmt.bindDouble(13, value.getAdvance());
        stmt.bindDouble(14, value.getPhase());
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertOrReplaceCircleGradientConnections(CircleGradientConnection... circleGradientConnections) {
    // The whole batch shares one transaction. If any row throws, setTransactionSuccessful is
    // skipped, and endTransaction in finally rolls back every row of the call. The returned list
    // holds one row id per input entity, in input order.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      List<Long> _result = this.__insertionAdapterOfCircleGradientConnection.insertAndReturnIdsList(circleGradientConnections);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrReplaceCircleGradientConnections(List<CircleGradientConnection> circleGradientConnections) {
    // Same as the varargs overload but takes a List. An empty list commits an empty transaction
    // and returns an empty id list.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      List<Long> _result = this.__insertionAdapterOfCircleGradientConnection.insertAndReturnIdsList(circleGradientConnections);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<CircleGradientConnection> findCircleGradientConnectionsByCityId(final long cityId) {
    // SELECT * leaves the column order to the table, so the positions are looked up by name below
    // rather than assumed. A city with no matching rows gives an empty list, not null.
    final String _sql = "SELECT * FROM CIRCLE_GRADIENT_CONNECTION WHERE CITY_ID = ?";
    // Takes a statement from Room's shared pool, sized for one argument. It must be handed back
    // with release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Each lookup throws if the result lacks the named column, instead of silently reading a
      // wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfFirstInnerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_INNER_RADIUS");
      final int _cursorIndexOfSecondInnerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_INNER_RADIUS");
      final int _cursorIndexOfFirstCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_CENTER");
      final int _cursorIndexOfSecondCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CENTER");
      final int _cursorIndexOfConnectionCircleX = CursorUtil.getColumnIndexOrThrow(_cursor, "CONNECTION_CIRCLE_X");
      final int _cursorIndexOfConnectionCircleY = CursorUtil.getColumnIndexOrThrow(_cursor, "CONNECTION_CIRCLE_Y");
      final int _cursorIndexOfConnectionCircleRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "CONNECTION_CIRCLE_RADIUS");
      final int _cursorIndexOfFirstColor = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_COLOR");
      final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_COLOR");
      final int _cursorIndexOfAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "ADVANCE");
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "PHASE");
      // Presizes the list to the row count; for example, 12 matching rows allocate capacity 12.
      final List<CircleGradientConnection> _result = new ArrayList<CircleGradientConnection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CircleGradientConnection _item;
        final Long _tmpId;
        // Only _id and the two centers are checked for NULL; the remaining columns are read
        // straight into primitives.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        final float _tmpFirstInnerRadius;
        _tmpFirstInnerRadius = _cursor.getFloat(_cursorIndexOfFirstInnerRadius);
        final float _tmpSecondInnerRadius;
        _tmpSecondInnerRadius = _cursor.getFloat(_cursorIndexOfSecondInnerRadius);
        final String _tmp;
        // Center columns are kept as raw strings here and converted only when set on the entity,
        // so a NULL column reaches PointConverter.fromString as null.
        if (_cursor.isNull(_cursorIndexOfFirstCenter)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFirstCenter);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSecondCenter)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSecondCenter);
        }
        final float _tmpConnectionCircleX;
        _tmpConnectionCircleX = _cursor.getFloat(_cursorIndexOfConnectionCircleX);
        final float _tmpConnectionCircleY;
        _tmpConnectionCircleY = _cursor.getFloat(_cursorIndexOfConnectionCircleY);
        final float _tmpConnectionCircleRadius;
        _tmpConnectionCircleRadius = _cursor.getFloat(_cursorIndexOfConnectionCircleRadius);
        final int _tmpFirstColor;
        _tmpFirstColor = _cursor.getInt(_cursorIndexOfFirstColor);
        final int _tmpSecondColor;
        _tmpSecondColor = _cursor.getInt(_cursorIndexOfSecondColor);
        final float _tmpAdvance;
        _tmpAdvance = _cursor.getFloat(_cursorIndexOfAdvance);
        final float _tmpPhase;
        _tmpPhase = _cursor.getFloat(_cursorIndexOfPhase);
        // The entity starts empty and is filled through setters, so CircleGradientConnection needs
        // a no-argument constructor and one setter per column.
        _item = new CircleGradientConnection();
        _item.setId(_tmpId);
        _item.setActualId(_tmpActualId);
        _item.setCityId(_tmpCityId);
        _item.setFirstInnerRadius(_tmpFirstInnerRadius);
        _item.setSecondInnerRadius(_tmpSecondInnerRadius);
        _item.setFirstCenter(PointConverter.fromString(_tmp));
        _item.setSecondCenter(PointConverter.fromString(_tmp_1));
        _item.setConnectionCircleX(_tmpConnectionCircleX);
        _item.setConnectionCircleY(_tmpConnectionCircleY);
        _item.setConnectionCircleRadius(_tmpConnectionCircleRadius);
        _item.setFirstColor(_tmpFirstColor);
        _item.setSecondColor(_tmpSecondColor);
        _item.setAdvance(_tmpAdvance);
        _item.setPhase(_tmpPhase);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the statement to Room's pool for reuse; it runs after the cursor is closed on
      // every path, including exceptions.
      _statement.release();
    }
  }

  @Override
  public List<CircleGradientConnection> getAllCircleGradientConnections() {
    // Every column is listed with an alias, which fixes the result order. The loop below reads
    // positions 0 to 13 in this order instead of looking names up, so reordering this list means
    // renumbering each getter index.
    final String _sql = "SELECT `CIRCLE_GRADIENT_CONNECTION`.`_id` AS `_id`, `CIRCLE_GRADIENT_CONNECTION`.`ACTUAL_ID` AS `ACTUAL_ID`, `CIRCLE_GRADIENT_CONNECTION`.`CITY_ID` AS `CITY_ID`, `CIRCLE_GRADIENT_CONNECTION`.`FIRST_INNER_RADIUS` AS `FIRST_INNER_RADIUS`, `CIRCLE_GRADIENT_CONNECTION`.`SECOND_INNER_RADIUS` AS `SECOND_INNER_RADIUS`, `CIRCLE_GRADIENT_CONNECTION`.`FIRST_CENTER` AS `FIRST_CENTER`, `CIRCLE_GRADIENT_CONNECTION`.`SECOND_CENTER` AS `SECOND_CENTER`, `CIRCLE_GRADIENT_CONNECTION`.`CONNECTION_CIRCLE_X` AS `CONNECTION_CIRCLE_X`, `CIRCLE_GRADIENT_CONNECTION`.`CONNECTION_CIRCLE_Y` AS `CONNECTION_CIRCLE_Y`, `CIRCLE_GRADIENT_CONNECTION`.`CONNECTION_CIRCLE_RADIUS` AS `CONNECTION_CIRCLE_RADIUS`, `CIRCLE_GRADIENT_CONNECTION`.`FIRST_COLOR` AS `FIRST_COLOR`, `CIRCLE_GRADIENT_CONNECTION`.`SECOND_COLOR` AS `SECOND_COLOR`, `CIRCLE_GRADIENT_CONNECTION`.`ADVANCE` AS `ADVANCE`, `CIRCLE_GRADIENT_CONNECTION`.`PHASE` AS `PHASE` FROM CIRCLE_GRADIENT_CONNECTION";
    // Takes no bind arguments, but the statement still comes from the pool and is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final List<CircleGradientConnection> _result = new ArrayList<CircleGradientConnection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CircleGradientConnection _item;
        final Long _tmpId;
        // Position 0 is _id, 5 and 6 are the two centers, and 13 is PHASE, matching the aliased
        // SELECT above.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(1);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(2);
        final float _tmpFirstInnerRadius;
        _tmpFirstInnerRadius = _cursor.getFloat(3);
        final float _tmpSecondInnerRadius;
        _tmpSecondInnerRadius = _cursor.getFloat(4);
        final String _tmp;
        if (_cursor.isNull(5)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(5);
        }
        final String _tmp_1;
        if (_cursor.isNull(6)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(6);
        }
        final float _tmpConnectionCircleX;
        _tmpConnectionCircleX = _cursor.getFloat(7);
        final float _tmpConnectionCircleY;
        _tmpConnectionCircleY = _cursor.getFloat(8);
        final float _tmpConnectionCircleRadius;
        _tmpConnectionCircleRadius = _cursor.getFloat(9);
        final int _tmpFirstColor;
        _tmpFirstColor = _cursor.getInt(10);
        final int _tmpSecondColor;
        _tmpSecondColor = _cursor.getInt(11);
        final float _tmpAdvance;
        _tmpAdvance = _cursor.getFloat(12);
        final float _tmpPhase;
        _tmpPhase = _cursor.getFloat(13);
        _item = new CircleGradientConnection();
        _item.setId(_tmpId);
        _item.setActualId(_tmpActualId);
        _item.setCityId(_tmpCityId);
        _item.setFirstInnerRadius(_tmpFirstInnerRadius);
        _item.setSecondInnerRadius(_tmpSecondInnerRadius);
        _item.setFirstCenter(PointConverter.fromString(_tmp));
        _item.setSecondCenter(PointConverter.fromString(_tmp_1));
        _item.setConnectionCircleX(_tmpConnectionCircleX);
        _item.setConnectionCircleY(_tmpConnectionCircleY);
        _item.setConnectionCircleRadius(_tmpConnectionCircleRadius);
        _item.setFirstColor(_tmpFirstColor);
        _item.setSecondColor(_tmpSecondColor);
        _item.setAdvance(_tmpAdvance);
        _item.setPhase(_tmpPhase);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
