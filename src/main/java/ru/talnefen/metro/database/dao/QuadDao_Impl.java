/*
 * Persists and loads QUAD rows, each carrying three points that PointConverter turns into strings
 * on the way in and back into points on the way out. Both insert overloads share one insertion
 * adapter and wrap each batch in a transaction. Both reads run a pooled query and map each cursor
 * row into a new Quad. They close the cursor and release the query in finally.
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
import ru.talnefen.metro.database.entity.Quad;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuadDao_Impl implements QuadDao {
  private final RoomDatabase __db;

  // Shared by both insert overloads. Its statement lists six columns, matching the six binds
  // below.
  private final EntityInsertionAdapter<Quad> __insertionAdapterOfQuad;

  public QuadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuad = new EntityInsertionAdapter<Quad>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `QUAD` (`_id`,`ACTUAL_ID`,`CITY_ID`,`START_POINT`,`END_POINT`,`CONTROL_POINT`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Quad value) {
        // Positions 1 to 6 follow the column list: _id, ACTUAL_ID, CITY_ID, then START_POINT,
        // END_POINT and CONTROL_POINT as converted strings.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        // A null result from the converter is stored as SQL NULL, otherwise the text is stored.
        // The end and control points below follow the same rule.
        final String _tmp = PointConverter.toString(value.getStartPoint());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = PointConverter.toString(value.getEndPoint());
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
      }
    };
  }

  // PointConverter is called through static methods, so no converter instance has to be supplied
  // for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceQuads(final Quad... quad) {
    __db.assertNotSuspendingTransaction();
    // Each call is one transaction: an exception from any row skips setTransactionSuccessful, and
    // endTransaction then rolls back the rows already written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuad.insert(quad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceQuads(final List<Quad> quad) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Takes the same path as the array overload. List order is insertion order, so with
      // duplicate _id values the last quad in the list is the one kept.
      __insertionAdapterOfQuad.insert(quad);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Quad> getAllQuads() {
    // The explicit column list fixes positions 0 to 5, which the loop reads directly instead of
    // looking columns up by name.
    final String _sql = "SELECT `QUAD`.`_id` AS `_id`, `QUAD`.`ACTUAL_ID` AS `ACTUAL_ID`, `QUAD`.`CITY_ID` AS `CITY_ID`, `QUAD`.`START_POINT` AS `START_POINT`, `QUAD`.`END_POINT` AS `END_POINT`, `QUAD`.`CONTROL_POINT` AS `CONTROL_POINT` FROM QUAD";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Quad> _result = new ArrayList<Quad>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Quad _item;
        _item = new Quad();
        final Long _tmpId;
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
        // A NULL point column is passed to PointConverter.fromString as null, so the converter's
        // handling of null decides what the field holds.
        if (_cursor.isNull(3)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(3);
        }
        _item.setStartPoint(PointConverter.fromString(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(4)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(4);
        }
        _item.setEndPoint(PointConverter.fromString(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(5)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(5);
        }
        _item.setControlPoint(PointConverter.fromString(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Quad> findQuadsByCityId(final long cityId) {
    // Maps rows the same way as getAllQuads, but SELECT * gives no fixed positions, so column
    // indexes are resolved by name first and a missing column throws.
    final String _sql = "SELECT * FROM QUAD WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "START_POINT");
      final int _cursorIndexOfEndPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "END_POINT");
      final int _cursorIndexOfControlPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTROL_POINT");
      // When no row has this city id, the loop does not run and an empty list is returned.
      final List<Quad> _result = new ArrayList<Quad>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Quad _item;
        _item = new Quad();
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
        if (_cursor.isNull(_cursorIndexOfStartPoint)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStartPoint);
        }
        _item.setStartPoint(PointConverter.fromString(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndPoint)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEndPoint);
        }
        _item.setEndPoint(PointConverter.fromString(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfControlPoint)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfControlPoint);
        }
        _item.setControlPoint(PointConverter.fromString(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
