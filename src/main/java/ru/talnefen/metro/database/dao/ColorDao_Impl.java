/*
 * Implements the COLOR table operations for Room, over a table of just _id and HEX. One insertion
 * adapter binds both columns to an INSERT OR REPLACE, and each insert overload runs it inside a
 * single transaction. getAllColors reads fixed positions from an aliased SELECT. findColorById
 * resolves columns by name and returns null when nothing matches. Cursors and pooled statements
 * are released in finally on every path.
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

import ru.talnefen.metro.database.entity.Color;

public final class ColorDao_Impl implements ColorDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Color> __insertionAdapterOfColor;

  public ColorDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfColor = new EntityInsertionAdapter<Color>(__db) {
      @Override
      protected String createQuery() {
        // _id is placeholder 1 and HEX is placeholder 2. OR REPLACE lets a color with an existing
        // _id overwrite the stored row.
        return "INSERT OR REPLACE INTO `COLOR` (`_id`,`HEX`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Color value) {
        // The id is a primitive, so it is bound directly with no null branch. Every inserted row
        // carries the id held by the Color, and any stored row with that key is overwritten.
        stmt.bindLong(1, value.getId());
        // A missing hex string is written as NULL, because bindString rejects null.
        if (value.getHex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHex());
        }
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceColors(List<Color> colors) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The list is written in one transaction; if any row throws, endTransaction rolls the whole
      // call back.
      this.__insertionAdapterOfColor.insert(colors);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceColors(Color... colors) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfColor.insert(colors);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Color> getAllColors() {
    // The aliases fix _id at position 0 and HEX at position 1, matching the getters in the loop.
    final String _sql = "SELECT `COLOR`.`_id` AS `_id`, `COLOR`.`HEX` AS `HEX` FROM COLOR";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final List<Color> _result = new ArrayList<Color>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Color _item;
        _item = new Color();
        final long _tmpId;
        // _id is read with no isNull check because the field is a primitive long.
        _tmpId = _cursor.getLong(0);
        _item.setId(_tmpId);
        final String _tmpHex;
        if (_cursor.isNull(1)) {
          _tmpHex = null;
        } else {
          _tmpHex = _cursor.getString(1);
        }
        _item.setHex(_tmpHex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Color findColorById(final long id) {
    final String _sql = "SELECT * FROM COLOR WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHex = CursorUtil.getColumnIndexOrThrow(_cursor, "HEX");
      final Color _result;
      // moveToFirst is false when the id has no row, and the method then returns null.
      if(_cursor.moveToFirst()) {
        _result = new Color();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpHex;
        if (_cursor.isNull(_cursorIndexOfHex)) {
          _tmpHex = null;
        } else {
          _tmpHex = _cursor.getString(_cursorIndexOfHex);
        }
        _result.setHex(_tmpHex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
