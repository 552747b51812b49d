/*
 * Persists and loads QUAD_GRADIENT_CONNECTION rows, whose eleven columns mix an id, integer
 * fields, three PointConverter-encoded points, two float radii and a boolean flag. Inserts share
 * one insertion adapter and run each batch inside a transaction that rolls back on any failure.
 * Reads run a pooled query and map each cursor row into a new QuadGradientConnection, turning
 * point strings back into points and the flag back from an integer. They close the cursor and
 * release the query in finally.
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
import ru.talnefen.metro.database.entity.QuadGradientConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuadGradientConnectionDao_Impl implements QuadGradientConnectionDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads; its eleven placeholders
  // match the eleven binds below.
  private final EntityInsertionAdapter<QuadGradientConnection> __insertionAdapterOfQuadGradientConnection;

  public QuadGradientConnectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuadGradientConnection = new EntityInsertionAdapter<QuadGradientConnection>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing key, such as a reused _id, replaces
        // the old row instead of aborting the insert.
        return "INSERT OR REPLACE INTO `QUAD_GRADIENT_CONNECTION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`FIRST_CENTER`,`SECOND_CENTER`,`CONTROL_POINT`,`FIRST_COLOR`,`SECOND_COLOR`,`INNER_RADIUS`,`CROSS_PLATFORM_RADIUS`,`IS_CROSS_PLATFORM`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuadGradientConnection value) {
        // Bind positions follow the column list: 1 _id, 2 ACTUAL_ID, 3 CITY_ID, 4 to 6 the three
        // points, 7 and 8 the colors, 9 and 10 the radii, 11 the flag.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        // Each point is stored as the converter's string, or as SQL NULL when the converter
        // returns null. Positions 5 and 6 follow the same rule.
        final String _tmp = PointConverter.toString(value.getFirstCenter());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = PointConverter.toString(value.getSecondCenter());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = PointConverter.toString(value.getControlPoint());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        // Int values are widened to long for binding and keep their sign, so -16777216 is stored
        // as -16777216 and getInt reads it back unchanged.
        stmt.bindLong(7, value.getFirstColor());
        stmt.bindLong(8, value.getSecondColor());
        // Float radii are widened to double for binding. For example, 2.5f is stored as 2.5 and
        // read back as 2.5f by getFloat.
        stmt.bindDouble(9, value.getInnerRadius());
        stmt.bindDouble(10, value.getCrossPlatformRadius());
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp_3 = value.getIsCrossPlatform() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
      }
    };
  }

  // Points go through PointConverter's static methods, so no converter instance has to be supplied
  // for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceQuadGradientConnections(final QuadGradientConnection... quadGradientConnection) {
    __db.assertNotSuspendingTransaction();
    // If binding or inserting any element throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back everything this call wrote.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuadGradientConnection.insert(quadGradientConnection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceQuadGradientConnections(final List<QuadGradientConnection> quadGradientConnection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Follows the same transaction rule as the array overload. Elements are written in list
      // order, so of two entries with the same _id the later one survives.
      __insertionAdapterOfQuadGradientConnection.insert(quadGradientConnection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuadGradientConnection> getAllQuadGradientConnections() {
    // Columns are listed explicitly, which fixes their positions at 0 to 10 for the fixed-index
    // reads in the loop.
    final String _sql = "SELECT `QUAD_GRADIENT_CONNECTION`.`_id` AS `_id`, `QUAD_GRADIENT_CONNECTION`.`ACTUAL_ID` AS `ACTUAL_ID`, `QUAD_GRADIENT_CONNECTION`.`CITY_ID` AS `CITY_ID`, `QUAD_GRADIENT_CONNECTION`.`FIRST_CENTER` AS `FIRST_CENTER`, `QUAD_GRADIENT_CONNECTION`.`SECOND_CENTER` AS `SECOND_CENTER`, `QUAD_GRADIENT_CONNECTION`.`CONTROL_POINT` AS `CONTROL_POINT`, `QUAD_GRADIENT_CONNECTION`.`FIRST_COLOR` AS `FIRST_COLOR`, `QUAD_GRADIENT_CONNECTION`.`SECOND_COLOR` AS `SECOND_COLOR`, `QUAD_GRADIENT_CONNECTION`.`INNER_RADIUS` AS `INNER_RADIUS`, `QUAD_GRADIENT_CONNECTION`.`CROSS_PLATFORM_RADIUS` AS `CROSS_PLATFORM_RADIUS`, `QUAD_GRADIENT_CONNECTION`.`IS_CROSS_PLATFORM` AS `IS_CROSS_PLATFORM` FROM QUAD_GRADIENT_CONNECTION";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the row count; an empty table gives an empty list rather than null.
      final List<QuadGradientConnection> _result = new ArrayList<QuadGradientConnection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuadGradientConnection _item;
        _item = new QuadGradientConnection();
        final Long _tmpId;
        // Among the non-point columns, only _id is checked for NULL, because it maps to a nullable
        // Long while the rest map to primitives.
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
        _item.setControlPoint(PointConverter.fromString(_tmp_2));
        final int _tmpFirstColor;
        _tmpFirstColor = _cursor.getInt(6);
        _item.setFirstColor(_tmpFirstColor);
        final int _tmpSecondColor;
        _tmpSecondColor = _cursor.getInt(7);
        _item.setSecondColor(_tmpSecondColor);
        final float _tmpInnerRadius;
        _tmpInnerRadius = _cursor.getFloat(8);
        _item.setInnerRadius(_tmpInnerRadius);
        final float _tmpCrossPlatformRadius;
        _tmpCrossPlatformRadius = _cursor.getFloat(9);
        _item.setCrossPlatformRadius(_tmpCrossPlatformRadius);
        final boolean _tmpIsCrossPlatform;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(10);
        // Any nonzero stored value reads as true, so 1 and also 2 give true, and only 0 gives
        // false.
        _tmpIsCrossPlatform = _tmp_3 != 0;
        _item.setIsCrossPlatform(_tmpIsCrossPlatform);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuadGradientConnection> findQuadGradientConnectionsByCityId(final long cityId) {
    // Reads the same fields as getAllQuadGradientConnections, but only for rows whose CITY_ID
    // equals the bound value.
    final String _sql = "SELECT * FROM QUAD_GRADIENT_CONNECTION WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * leaves column order to the table, so indexes are resolved by name here. A renamed
      // or missing column throws IllegalArgumentException rather than mapping the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfFirstCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_CENTER");
      final int _cursorIndexOfSecondCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CENTER");
      final int _cursorIndexOfControlPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTROL_POINT");
      final int _cursorIndexOfFirstColor = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_COLOR");
      final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_COLOR");
      final int _cursorIndexOfInnerRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "INNER_RADIUS");
      final int _cursorIndexOfCrossPlatformRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "CROSS_PLATFORM_RADIUS");
      final int _cursorIndexOfIsCrossPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CROSS_PLATFORM");
      final List<QuadGradientConnection> _result = new ArrayList<QuadGradientConnection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuadGradientConnection _item;
        _item = new QuadGradientConnection();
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
        // Null point strings are handed to PointConverter.fromString unchanged, and its handling
        // of null decides the field value.
        if (_cursor.isNull(_cursorIndexOfControlPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfControlPoint);
        }
        _item.setControlPoint(PointConverter.fromString(_tmp_2));
        final int _tmpFirstColor;
        _tmpFirstColor = _cursor.getInt(_cursorIndexOfFirstColor);
        _item.setFirstColor(_tmpFirstColor);
        final int _tmpSecondColor;
        _tmpSecondColor = _cursor.getInt(_cursorIndexOfSecondColor);
        _item.setSecondColor(_tmpSecondColor);
        final float _tmpInnerRadius;
        _tmpInnerRadius = _cursor.getFloat(_cursorIndexOfInnerRadius);
        _item.setInnerRadius(_tmpInnerRadius);
        final float _tmpCrossPlatformRadius;
        _tmpCrossPlatformRadius = _cursor.getFloat(_cursorIndexOfCrossPlatformRadius);
        _item.setCrossPlatformRadius(_tmpCrossPlatformRadius);
        final boolean _tmpIsCrossPlatform;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCrossPlatform);
        // Uses the same rule as the full read: nonzero is true and 0 is false.
        _tmpIsCrossPlatform = _tmp_3 != 0;
        _item.setIsCrossPlatform(_tmpIsCrossPlatform);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
