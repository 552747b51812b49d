/*
 * Maps CubicGradientConnection objects to and from rows of the CUBIC_GRADIENT_CONNECTION table
 * through a RoomDatabase. Both insert overloads share one insertion adapter, which writes each
 * entity with an INSERT OR REPLACE statement inside a single transaction. The two readers run a
 * SELECT, walk the cursor and build a new entity for each row. The four point fields travel as
 * strings through PointConverter and the cross-platform flag as 0 or 1. The inserts end their
 * transaction and the readers close their cursor in a finally block, so a failure leaves nothing
 * open.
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
import ru.talnefen.metro.database.entity.CubicGradientConnection;

@SuppressWarnings("unchecked")
public final class CubicGradientConnectionDao_Impl implements CubicGradientConnectionDao {
  /**
   * Database handle that every method here uses to open transactions, check transaction state and
   * run queries; the insertion adapter is built on the same handle.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads, so the INSERT text and the
   * binding logic live in one place.
   */
  private final EntityInsertionAdapter<CubicGradientConnection> __insertionAdapterOfCubicGradientConnection;

  public CubicGradientConnectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter asks createQuery for the SQL and then calls bind once per entity before
    // executing, so the column list there and the indices used in bind must stay in step.
    this.__insertionAdapterOfCubicGradientConnection = new EntityInsertionAdapter<CubicGradientConnection>(__db) {
      @Override
      protected String createQuery() {
        // Twelve placeholders, one per column in the listed order, which bind fills as 1 to 12. OR
        // REPLACE means a row whose key clashes with an existing one takes its place instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `CUBIC_GRADIENT_CONNECTION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`FIRST_CENTER`,`SECOND_CENTER`,`F_CONTROL_POINT`,`S_CONTROL_POINT`,`FIRST_COLOR`,`SECOND_COLOR`,`INNER_RADIUS`,`IS_CROSS_PLATFORM`,`CROSS_PLATFORM_RADIUS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CubicGradientConnection value) {
        // The id is a nullable Long. A null is bound as SQL NULL, whereas passing it straight to
        // bindLong would unbox it and throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        final String _tmp;
        // Each point is turned into a string by PointConverter. When that yields null the column
        // is bound as NULL, otherwise as text, and columns 5 to 7 follow the same pattern.
        _tmp = PointConverter.toString(value.getFirstCenter());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PointConverter.toString(value.getSecondCenter());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = PointConverter.toString(value.getFControlPoint());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = PointConverter.toString(value.getSControlPoint());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // Colors and radii are primitives, so they are bound directly with no null check.
        stmt.bindLong(8, value.getFirstColor());
        stmt.bindLong(9, value.getSecondColor());
        stmt.bindDouble(10, value.getInnerRadius());
        final int _tmp_4;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below turn it back with a nonzero test.
        _tmp_4 = value.getIsCrossPlatform() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        stmt.bindDouble(12, value.getCrossPlatformRadius());
      }
    };
  }

  // This DAO needs no type converters from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceCubicGradientConnections(final CubicGradientConnection... aConnections) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // All rows are written in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole batch back, so either every connection lands or
    // none does. An empty array commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCubicGradientConnection.insert(aConnections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction steps as the varargs overload; only the container the rows come from differs.
   */
  @Override
  public void insertOrReplaceCubicGradientConnections(
      final List<CubicGradientConnection> aConnections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCubicGradientConnection.insert(aConnections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CubicGradientConnection> getAllCubicGradientConnections() {
    // Columns are named explicitly in a fixed order, which is why the mapping below reads them by
    // positions 0 to 11. Reordering this list without changing those indices would put values into
    // the wrong fields.
    final String _sql = "SELECT `CUBIC_GRADIENT_CONNECTION`.`_id` AS `_id`, `CUBIC_GRADIENT_CONNECTION`.`ACTUAL_ID` AS `ACTUAL_ID`, `CUBIC_GRADIENT_CONNECTION`.`CITY_ID` AS `CITY_ID`, `CUBIC_GRADIENT_CONNECTION`.`FIRST_CENTER` AS `FIRST_CENTER`, `CUBIC_GRADIENT_CONNECTION`.`SECOND_CENTER` AS `SECOND_CENTER`, `CUBIC_GRADIENT_CONNECTION`.`F_CONTROL_POINT` AS `F_CONTROL_POINT`, `CUBIC_GRADIENT_CONNECTION`.`S_CONTROL_POINT` AS `S_CONTROL_POINT`, `CUBIC_GRADIENT_CONNECTION`.`FIRST_COLOR` AS `FIRST_COLOR`, `CUBIC_GRADIENT_CONNECTION`.`SECOND_COLOR` AS `SECOND_COLOR`, `CUBIC_GRADIENT_CONNECTION`.`INNER_RADIUS` AS `INNER_RADIUS`, `CUBIC_GRADIENT_CONNECTION`.`IS_CROSS_PLATFORM` AS `IS_CROSS_PLATFORM`, `CUBIC_GRADIENT_CONNECTION`.`CROSS_PLATFORM_RADIUS` AS `CROSS_PLATFORM_RADIUS` FROM CUBIC_GRADIENT_CONNECTION";
    // Acquired from a shared pool with room for zero bound arguments; the release call in the
    // finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor must be closed afterwards, which the
    // finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; a table with no rows yields an empty list, never null.
      final List<CubicGradientConnection> _result = new ArrayList<CubicGradientConnection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CubicGradientConnection _item;
        _item = new CubicGradientConnection();
        final Long _tmpId;
        // _id may be NULL in the cursor, so it is read into a Long and kept null rather than read
        // as a number.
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
        // A NULL column reaches PointConverter.fromString as null; what comes back then depends on
        // that converter.
        _item.setFirstCenter(PointConverter.fromString(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(4)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(4);
        }
        _item.setSecondCenter(PointConverter.fromString(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(5)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(5);
        }
        _item.setFControlPoint(PointConverter.fromString(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(6)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(6);
        }
        _item.setSControlPoint(PointConverter.fromString(_tmp_3));
        final int _tmpFirstColor;
        _tmpFirstColor = _cursor.getInt(7);
        _item.setFirstColor(_tmpFirstColor);
        final int _tmpSecondColor;
        _tmpSecondColor = _cursor.getInt(8);
        _item.setSecondColor(_tmpSecondColor);
        final float _tmpInnerRadius;
        _tmpInnerRadius = _cursor.getFloat(9);
        _item.setInnerRadius(_tmpInnerRadius);
        final boolean _tmpIsCrossPlatform;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(10);
        // Any nonzero stored value reads as true: 1 or 2 give true and 0 gives false.
        _tmpIsCrossPlatform = _tmp_4 != 0;
        _item.setIsCrossPlatform(_tmpIsCrossPlatform);
        final float _tmpCrossPlatformRadius;
        _tmpCrossPlatformRadius = _cursor.getFloat(11);
        _item.setCrossPlatformRadius(_tmpCrossPlatformRadius);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the mapping finished or threw: the cursor is closed first, then the query
      // object is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CubicGradientConnection> findCubicGradientConnectionsByCityId(final long cityId) {
    // SELECT * fixes no column order in this code, so the indices are looked up by name below
    // instead of assumed.
    final String _sql = "SELECT * FROM CUBIC_GRADIENT_CONNECTION WHERE CITY_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is at index 1, matching the one argument slot acquired above. For
    // example, cityId 3 returns only rows whose CITY_ID is 3.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the named column is absent from the result, so a missing column
      // shows up as an immediate error rather than as wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfFirstCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_CENTER");
      final int _cursorIndexOfSecondCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CENTER");
      final int _cursorIndexOfFControlPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "F_CONTROL_POINT");
      final int _cursorIndexOfSControlPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "S_CONTROL_POINT");
      final int _cursorIndexOfFirstColor = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_COLOR");
      final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_COLOR");
      final int _cursorIndexOfInnerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "INNER_RADIUS");
      final int _cursorIndexOfIsCrossPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CROSS_PLATFORM");
      final int _cursorIndexOfCrossPlatformRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "CROSS_PLATFORM_RADIUS");
      final List<CubicGradientConnection> _result = new ArrayList<CubicGradientConnection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CubicGradientConnection _item;
        _item = new CubicGradientConnection();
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
        if (_cursor.isNull(_cursorIndexOfFirstCenter)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFirstCenter);
        }
        _item.setFirstCenter(PointConverter.fromString(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSecondCenter)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSecondCenter);
        }
        _item.setSecondCenter(PointConverter.fromString(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFControlPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFControlPoint);
        }
        _item.setFControlPoint(PointConverter.fromString(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSControlPoint)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSControlPoint);
        }
        _item.setSControlPoint(PointConverter.fromString(_tmp_3));
        final int _tmpFirstColor;
        _tmpFirstColor = _cursor.getInt(_cursorIndexOfFirstColor);
        _item.setFirstColor(_tmpFirstColor);
        final int _tmpSecondColor;
        _tmpSecondColor = _cursor.getInt(_cursorIndexOfSecondColor);
        _item.setSecondColor(_tmpSecondColor);
        final float _tmpInnerRadius;
        _tmpInnerRadius = _cursor.getFloat(_cursorIndexOfInnerRadius);
        _item.setInnerRadius(_tmpInnerRadius);
        final boolean _tmpIsCrossPlatform;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCrossPlatform);
        // Same decoding as in getAllCubicGradientConnections: zero is false and anything else is
        // true.
        _tmpIsCrossPlatform = _tmp_4 != 0;
        _item.setIsCrossPlatform(_tmpIsCrossPlatform);
        final float _tmpCrossPlatformRadius;
        _tmpCrossPlatformRadius = _cursor.getFloat(_cursorIndexOfCrossPlatformRadius);
        _item.setCrossPlatformRadius(_tmpCrossPlatformRadius);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup mirrors the other reader, closing the cursor before releasing the statement.
      _cursor.close();
      _statement.release();
    }
  }
}
