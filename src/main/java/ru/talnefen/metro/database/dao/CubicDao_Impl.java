/*
 * Implements CubicDao over a RoomDatabase, storing Cubic objects in the CUBIC table. Each Cubic
 * carries two ids and four points (start, end and two control points); the insertion adapter turns
 * every point into text with PointConverter, and the read paths turn the text back into points.
 * Inserts run as one transaction per batch, so a row that fails undoes the whole batch.
 * getAllCubics reads columns by fixed position, while findCubicsByCityId looks them up by name
 * because it selects with *; both close the cursor and release the pooled query in finally.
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
import ru.talnefen.metro.database.entity.Cubic;

@SuppressWarnings("unchecked")
public final class CubicDao_Impl implements CubicDao {
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter used by both insert overloads, which is why the class suppresses unchecked
   * warnings.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCubic;

  public CubicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCubic = new EntityInsertionAdapter<Cubic>(__db) {
      @Override
      protected String createQuery() {
        // The seven placeholders are bound in bind below in the same order; OR REPLACE deletes a
        // row with a clashing key before inserting the new one.
        return "INSERT OR REPLACE INTO `CUBIC` (`_id`,`ACTUAL_ID`,`CITY_ID`,`START_POINT`,`END_POINT`,`FIRST_CONTROL_POINT`,`SECOND_CONTROL_POINT`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Cubic value) {
        // A null boxed id is bound as NULL; passing it to bindLong would unbox it and throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        final String _tmp;
        // Each of the four points is converted on its own, and any that converts to null is stored
        // as SQL NULL.
        _tmp = PointConverter.toString(value.getStartPoint());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PointConverter.toString(value.getEndPoint());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = PointConverter.toString(value.getFirstControlPoint());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = PointConverter.toString(value.getSecondControlPoint());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
  }

  @Override
  public void insertOrReplaceCubics(final Cubic... cubics) {
    // Guards against calling this blocking method from inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any Cubic fails to insert, the exception skips setTransactionSuccessful and
      // endTransaction rolls back every row of the call.
      __insertionAdapterOfCubic.insert(cubics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceCubics(final List<Cubic> cubics) {
    // List form of the same transactional insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCubic.insert(cubics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Cubic> getAllCubics() {
    // Explicit aliases in a fixed order let the loop read _id through SECOND_CONTROL_POINT at
    // positions 0 to 6.
    final String _sql = "SELECT `CUBIC`.`_id` AS `_id`, `CUBIC`.`ACTUAL_ID` AS `ACTUAL_ID`, `CUBIC`.`CITY_ID` AS `CITY_ID`, `CUBIC`.`START_POINT` AS `START_POINT`, `CUBIC`.`END_POINT` AS `END_POINT`, `CUBIC`.`FIRST_CONTROL_POINT` AS `FIRST_CONTROL_POINT`, `CUBIC`.`SECOND_CONTROL_POINT` AS `SECOND_CONTROL_POINT` FROM CUBIC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No copy of the cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; an empty table gives an empty list.
      final List<Cubic> _result = new ArrayList<Cubic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Cubic _item;
        _item = new Cubic();
        final Long _tmpId;
        // Checking isNull keeps a NULL key as null in the boxed id.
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
        final String _tmpStartPoint;
        // Each point column is checked for NULL before getString, and then the text or null goes
        // to PointConverter.fromString.
        if (_cursor.isNull(3)) {
          _tmpStartPoint = null;
        } else {
          _tmpStartPoint = _cursor.getString(3);
        }
        _item.setStartPoint(PointConverter.fromString(_tmpStartPoint));
        final String _tmpEndPoint;
        if (_cursor.isNull(4)) {
          _tmpEndPoint = null;
        } else {
          _tmpEndPoint = _cursor.getString(4);
        }
        _item.setEndPoint(PointConverter.fromString(_tmpEndPoint));
        final String _tmpFirstControlPoint;
        if (_cursor.isNull(5)) {
          _tmpFirstControlPoint = null;
        } else {
          _tmpFirstControlPoint = _cursor.getString(5);
        }
        _item.setFirstControlPoint(PointConverter.fromString(_tmpFirstControlPoint));
        final String _tmpSecondControlPoint;
        if (_cursor.isNull(6)) {
          _tmpSecondControlPoint = null;
        } else {
          _tmpSecondControlPoint = _cursor.getString(6);
        }
        _item.setSecondControlPoint(PointConverter.fromString(_tmpSecondControlPoint));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs both on success and on any exception from the mapping, so the cursor is never left
      // open and the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cubic> findCubicsByCityId(final long cityId) {
    // SELECT * gives no fixed column order, so positions are resolved by name below.
    final String _sql = "SELECT * FROM CUBIC WHERE CITY_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long city id is bound as argument 1.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the named column is absent, so a schema mismatch fails here instead
      // of returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "START_POINT");
      final int _cursorIndexOfEndPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "END_POINT");
      final int _cursorIndexOfFirstControlPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_CONTROL_POINT");
      final int _cursorIndexOfSecondControlPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "SECOND_CONTROL_POINT");
      final List<Cubic> _result = new ArrayList<Cubic>(_cursor.getCount());
      // Same per-row mapping as getAllCubics, through the looked-up indexes.
      while (_cursor.moveToNext()) {
        final Cubic _item;
        _item = new Cubic();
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
        final String _tmpStartPoint;
        if (_cursor.isNull(_cursorIndexOfStartPoint)) {
          _tmpStartPoint = null;
        } else {
          _tmpStartPoint = _cursor.getString(_cursorIndexOfStartPoint);
        }
        _item.setStartPoint(PointConverter.fromString(_tmpStartPoint));
        final String _tmpEndPoint;
        if (_cursor.isNull(_cursorIndexOfEndPoint)) {
          _tmpEndPoint = null;
        } else {
          _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint);
        }
        _item.setEndPoint(PointConverter.fromString(_tmpEndPoint));
        final String _tmpFirstControlPoint;
        if (_cursor.isNull(_cursorIndexOfFirstControlPoint)) {
          _tmpFirstControlPoint = null;
        } else {
          _tmpFirstControlPoint = _cursor.getString(_cursorIndexOfFirstControlPoint);
        }
        _item.setFirstControlPoint(PointConverter.fromString(_tmpFirstControlPoint));
        final String _tmpSecondControlPoint;
        if (_cursor.isNull(_cursorIndexOfSecondControlPoint)) {
          _tmpSecondControlPoint = null;
        } else {
          _tmpSecondControlPoint = _cursor.getString(_cursorIndexOfSecondControlPoint);
        }
        _item.setSecondControlPoint(PointConverter.fromString(_tmpSecondControlPoint));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Shared immutable empty list; callers cannot add to it.
   */
  public static List<Cubic> emptyCubicList() {
    return Collections.emptyList();
  }
}
