/*
 * Implements the path-drawing DAO over RoomDatabase. A single insertion adapter binds the nine
 * fields of each PathDraw to an INSERT OR REPLACE statement, and both write overloads use it
 * inside an all-or-nothing transaction. Reads acquire a pooled query, copy each cursor row into a
 * new PathDraw through setters, and close the cursor and release the query in finally. Widths are
 * stored as doubles and read back as floats; color and style are plain integers.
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

import ru.talnefen.metro.database.entity.PathDraw;

public final class PathDrawDao_Impl implements PathDrawDao {
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads; its column list and bind indexes define how a PathDraw maps
   * to a row.
   */
  private final EntityInsertionAdapter<PathDraw> __insertionAdapterOfPathDraw;

  public PathDrawDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPathDraw = new EntityInsertionAdapter<PathDraw>(__db) {
      @Override
      protected String createQuery() {
        // The nine placeholders follow the listed column order, and bind() below must match it
        // index by index.
        return "INSERT OR REPLACE INTO `PATH_DRAW` (`_id`,`ACTUAL_ID`,`CITY_ID`,`PATH_ID`,`ELEMENT_ID`,`WIDTH`,`COLOR`,`STYLE`,`INSIDE_LINE_WIDTH`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PathDraw value) {
        // A null id binds SQL NULL; calling bindLong on a null Long would throw
        // NullPointerException on unboxing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        stmt.bindLong(4, value.getPathId());
        stmt.bindLong(5, value.getElementId());
        // WIDTH and INSIDE_LINE_WIDTH are written as doubles from floats, which widens exactly;
        // reads narrow them back with getFloat.
        stmt.bindDouble(6, value.getWidth());
        stmt.bindLong(7, value.getColor());
        stmt.bindLong(8, value.getStyle());
        stmt.bindDouble(9, value.getInsideLineWidth());
      }
    };
  }

  @Override
  public void insertOrReplacePathDraws(final PathDraw... objPathDraw) {
    // Room throws here if the call runs inside a coroutine-based transaction, which this blocking
    // transaction cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn. An exception skips setTransactionSuccessful, so
      // endTransaction rolls back every row of the call.
      __insertionAdapterOfPathDraw.insert(objPathDraw);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplacePathDraws(final List<PathDraw> objPathDraw) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works as the same all-or-nothing batch as the varargs overload; an empty list writes
      // nothing.
      __insertionAdapterOfPathDraw.insert(objPathDraw);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PathDraw> getAllPathDraws() {
    // The aliased columns come back in a fixed order, so the loop reads them by position 0 to 8.
    final String _sql = "SELECT `PATH_DRAW`.`_id` AS `_id`, `PATH_DRAW`.`ACTUAL_ID` AS `ACTUAL_ID`, `PATH_DRAW`.`CITY_ID` AS `CITY_ID`, `PATH_DRAW`.`PATH_ID` AS `PATH_ID`, `PATH_DRAW`.`ELEMENT_ID` AS `ELEMENT_ID`, `PATH_DRAW`.`WIDTH` AS `WIDTH`, `PATH_DRAW`.`COLOR` AS `COLOR`, `PATH_DRAW`.`STYLE` AS `STYLE`, `PATH_DRAW`.`INSIDE_LINE_WIDTH` AS `INSIDE_LINE_WIDTH` FROM PATH_DRAW";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no in-memory copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count; an empty table yields an empty list.
      final List<PathDraw> _result = new ArrayList<PathDraw>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PathDraw _item;
        _item = new PathDraw();
        final Long _tmpId;
        // The id is nullable, so a NULL column stays null rather than turning into a number.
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
        final int _tmpPathId;
        _tmpPathId = _cursor.getInt(3);
        _item.setPathId(_tmpPathId);
        final int _tmpElementId;
        _tmpElementId = _cursor.getInt(4);
        _item.setElementId(_tmpElementId);
        final float _tmpWidth;
        _tmpWidth = _cursor.getFloat(5);
        _item.setWidth(_tmpWidth);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(6);
        _item.setColor(_tmpColor);
        final int _tmpStyle;
        _tmpStyle = _cursor.getInt(7);
        _item.setStyle(_tmpStyle);
        final float _tmpInsideLineWidth;
        _tmpInsideLineWidth = _cursor.getFloat(8);
        _item.setInsideLineWidth(_tmpInsideLineWidth);
        _result.add(_item);
      }
      return _result;
    } finally {
      // These run even when mapping throws, so the cursor is closed and the pooled statement is
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PathDraw> findPathDrawsByCityId(long cityId) {
    // SELECT * leaves column positions to the table layout, so the indices are resolved by name
    // below.
    final String _sql = "SELECT * FROM PATH_DRAW WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // cityId is bound as parameter 1 and is not concatenated into the SQL.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException when a column is missing, before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH_ID");
      final int _cursorIndexOfElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "ELEMENT_ID");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "WIDTH");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOR");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "STYLE");
      final int _cursorIndexOfInsideLineWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "INSIDE_LINE_WIDTH");
      final List<PathDraw> _result = new ArrayList<PathDraw>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PathDraw _item;
        _item = new PathDraw();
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
        final int _tmpPathId;
        _tmpPathId = _cursor.getInt(_cursorIndexOfPathId);
        _item.setPathId(_tmpPathId);
        final int _tmpElementId;
        _tmpElementId = _cursor.getInt(_cursorIndexOfElementId);
        _item.setElementId(_tmpElementId);
        final float _tmpWidth;
        _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpStyle;
        _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
        _item.setStyle(_tmpStyle);
        final float _tmpInsideLineWidth;
        _tmpInsideLineWidth = _cursor.getFloat(_cursorIndexOfInsideLineWidth);
        _item.setInsideLineWidth(_tmpInsideLineWidth);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converter classes need to be supplied from outside, because every PathDraw field is a plain
   * number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
