/*
 * Stores and reads Circle rows in the CIRCLE table through the Room database given to the
 * constructor. One insertion adapter binds nine columns per circle to an INSERT OR REPLACE
 * statement; the center point is turned into a string with PointConverter, and the arc flag is
 * stored as an integer. Both insert overloads run the batch in one transaction and return the new
 * row ids. Reads map each cursor row back into a Circle, using PointConverter.fromString for the
 * center and treating any non-zero IS_ARC as true, then close the cursor and release the pooled
 * statement in a finally block.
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
import ru.talnefen.metro.database.entity.Circle;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CircleDao_Impl implements CircleDao {
  // The database that the insertion adapter and both queries run against.
  private final RoomDatabase __db;

  // Built once and shared by both insert overloads, so they use the same statement text and bind
  // order.
  private final EntityInsertionAdapter<Circle> __insertionAdapterOfCircle;

  public CircleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCircle = new EntityInsertionAdapter<Circle>(__db) {
      @Override
      protected String createQuery() {
        // The column order fixes the bind positions 1 to 9 in bind below; the two must change
        // together or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `CIRCLE` (`_id`,`ACTUAL_ID`,`CITY_ID`,`CENTER`,`INNER_RADIUS`,`OUT_RADIUS`,`START_ANGLE`,`SWEEP_ANGLE`,`IS_ARC`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Circle value) {
        // A null id is bound as NULL rather than unboxed, which would throw a
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        final String _tmp;
        // The point is stored as the converter's string form; if the converter returns null, the
        // column gets NULL.
        _tmp = PointConverter.toString(value.getCenter());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Radii and angles are bound as doubles but read back with getFloat, so they come back
        // with float precision.
        stmt.bindDouble(5, value.getInnerRadius());
        stmt.bindDouble(6, value.getOutRadius());
        stmt.bindDouble(7, value.getStartAngle());
        stmt.bindDouble(8, value.getSweepAngle());
        final int _tmp_1;
        // The boolean is stored as 1 or 0, because the bind call takes a long.
        _tmp_1 = value.getIsArc() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertOrReplaceCircles(Circle[] circles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per circle, in array order; for example two circles give a list of two
      // ids. The result is returned inside try, but endTransaction in finally still runs first,
      // and any failure rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfCircle.insertAndReturnIdsList(circles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrReplaceCircles(List<Circle> circles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the array overload: one transaction for the whole list, one id per element, and
      // nothing is kept if any row fails.
      List<Long> _result = __insertionAdapterOfCircle.insertAndReturnIdsList(circles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Circle> findCirclesByCityId(long cityId) {
    final String _sql = "SELECT * FROM CIRCLE WHERE CITY_ID = ?";
    // Borrows a pooled one-argument statement; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * has no fixed column order, so indexes are looked up by name; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "CENTER");
      final int _cursorIndexOfInnerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "INNER_RADIUS");
      final int _cursorIndexOfOutRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "OUT_RADIUS");
      final int _cursorIndexOfStartAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "START_ANGLE");
      final int _cursorIndexOfSweepAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "SWEEP_ANGLE");
      final int _cursorIndexOfIsArc = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_ARC");
      // A city with no circles yields an empty list, not null.
      final List<Circle> _result = new ArrayList<Circle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Circle _item;
        _item = new Circle();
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
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCenter)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCenter);
        }
        // A NULL center is passed to PointConverter.fromString as null, so the circle gets
        // whatever the converter returns for null.
        _item.setCenter(PointConverter.fromString(_tmp));
        final float _tmpInnerRadius;
        _tmpInnerRadius = _cursor.getFloat(_cursorIndexOfInnerRadius);
        _item.setInnerRadius(_tmpInnerRadius);
        final float _tmpOutRadius;
        _tmpOutRadius = _cursor.getFloat(_cursorIndexOfOutRadius);
        _item.setOutRadius(_tmpOutRadius);
        final float _tmpStartAngle;
        _tmpStartAngle = _cursor.getFloat(_cursorIndexOfStartAngle);
        _item.setStartAngle(_tmpStartAngle);
        final float _tmpSweepAngle;
        _tmpSweepAngle = _cursor.getFloat(_cursorIndexOfSweepAngle);
        _item.setSweepAngle(_tmpSweepAngle);
        final boolean _tmpIsArc;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArc);
        // Any non-zero value counts as true: a stored 1 or 2 gives true, and 0 gives false.
        _tmpIsArc = _tmp_1 != 0;
        _item.setIsArc(_tmpIsArc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Circle> getAllCircles() {
    // The explicit select list fixes the order, so the loop reads positions 0 to 8 directly;
    // editing this list means editing those positions.
    final String _sql = "SELECT `CIRCLE`.`_id` AS `_id`, `CIRCLE`.`ACTUAL_ID` AS `ACTUAL_ID`, `CIRCLE`.`CITY_ID` AS `CITY_ID`, `CIRCLE`.`CENTER` AS `CENTER`, `CIRCLE`.`INNER_RADIUS` AS `INNER_RADIUS`, `CIRCLE`.`OUT_RADIUS` AS `OUT_RADIUS`, `CIRCLE`.`START_ANGLE` AS `START_ANGLE`, `CIRCLE`.`SWEEP_ANGLE` AS `SWEEP_ANGLE`, `CIRCLE`.`IS_ARC` AS `IS_ARC` FROM CIRCLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Circle> _result = new ArrayList<Circle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Circle _item;
        _item = new Circle();
        final Long _tmpId;
        // Position 0 is _id and 3 is CENTER, the two nullable columns read here.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(1);
        _item.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(2);
        _item.setCityId(_tmpCityId);
        final String _tmp;
        if (_cursor.isNull(3)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(3);
        }
        _item.setCenter(PointConverter.fromString(_tmp));
        final float _tmpInnerRadius;
        _tmpInnerRadius = _cursor.getFloat(4);
        _item.setInnerRadius(_tmpInnerRadius);
        final float _tmpOutRadius;
        _tmpOutRadius = _cursor.getFloat(5);
        _item.setOutRadius(_tmpOutRadius);
        final float _tmpStartAngle;
        _tmpStartAngle = _cursor.getFloat(6);
        _item.setStartAngle(_tmpStartAngle);
        final float _tmpSweepAngle;
        _tmpSweepAngle = _cursor.getFloat(7);
        _item.setSweepAngle(_tmpSweepAngle);
        final boolean _tmpIsArc;
        final int _tmp_1;
        // Position 8 is IS_ARC, decoded with the same non-zero rule as the city query.
        _tmp_1 = _cursor.getInt(8);
        _tmpIsArc = _tmp_1 != 0;
        _item.setIsArc(_tmpIsArc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
