/*
 * Implements LineDao over Room for the LINE table, storing each line's start and end points as
 * text through PointConverter. Writes go through one INSERT OR REPLACE adapter, inside one
 * transaction per call. Both queries copy each cursor row into a new Line, turn the two point
 * columns back into points with PointConverter.fromString, and close the cursor and release the
 * pooled statement in a finally block. Either query returns an empty list when no rows match.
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
import ru.talnefen.metro.database.entity.Line;

public final class LineDao_Impl implements LineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Line> __insertionAdapterOfLine;

  public LineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions follow the column order in createQuery: 1 is _id, 2 ACTUAL_ID, 3 CITY_ID, 4
    // START_POINT and 5 END_POINT.
    this.__insertionAdapterOfLine = new EntityInsertionAdapter<Line>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Line entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getActualId());
        statement.bindLong(3, entity.getCityId());
        // The point is first turned into a string; a null result from the converter is bound as
        // SQL NULL, and the end point below is handled the same way.
        final String _tmp = PointConverter.toString(entity.getStartPoint());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = PointConverter.toString(entity.getEndPoint());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LINE` (`_id`,`ACTUAL_ID`,`CITY_ID`,`START_POINT`,`END_POINT`) VALUES (?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insertOrReplaceLines(final List<Line> lineList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: if any row fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row.
      __insertionAdapterOfLine.insert(lineList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Array form of the list insert above, with the same transaction handling.
   */
  @Override
  public void insertOrReplaceLines(final Line... lineArray) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLine.insert(lineArray);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the lines of one city; cityId is a long bound with bindLong, while CITY_ID is read
   * back into an int.
   */
  @Override
  public List<Line> findLinesByCityId(final long cityId) {
    final String _sql = "SELECT * FROM LINE WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * leaves the column order to the table, so positions are looked up by name and a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "START_POINT");
      final int _cursorIndexOfEndPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "END_POINT");
      final List<Line> _result = new ArrayList<Line>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Line _item;
        _item = new Line();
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
        // A NULL START_POINT is passed to fromString as null instead of being read as a string,
        // and whatever the converter returns for it is stored on the line.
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
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a conversion throws, so the cursor and the pooled statement are not left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Line> getAllLines() {
    // The explicit, aliased column list fixes the order that the constant indices 0 to 4 below
    // rely on; changing it requires renumbering them.
    final String _sql = "SELECT `LINE`.`_id` AS `_id`, `LINE`.`ACTUAL_ID` AS `ACTUAL_ID`, `LINE`.`CITY_ID` AS `CITY_ID`, `LINE`.`START_POINT` AS `START_POINT`, `LINE`.`END_POINT` AS `END_POINT` FROM LINE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfActualId = 1;
      final int _cursorIndexOfCityId = 2;
      final int _cursorIndexOfStartPoint = 3;
      final int _cursorIndexOfEndPoint = 4;
      final List<Line> _result = new ArrayList<Line>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Line _item;
        _item = new Line();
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list of converter classes; the PointConverter calls above are static and need
   * no converter instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
