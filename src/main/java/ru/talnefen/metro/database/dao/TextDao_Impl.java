/*
 * Stores Text rows in the TEXT table through Room and maps them back to objects. Each row holds an
 * id, ACTUAL_ID, CITY_ID, a START_X/START_Y position, MARGIN, KEY and SIZE. The insertion adapter
 * made in the constructor binds all eight columns and backs both transactional insert overloads.
 * getAllTexts reads columns by fixed position from an aliased SELECT. The two city lookups use
 * SELECT * and resolve each column index by name first. Every read fills a new Text through its
 * setters, then closes the cursor and releases the pooled statement in finally.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.database.entity.Text;

@SuppressWarnings("unchecked")
public final class TextDao_Impl implements TextDao {
  private final RoomDatabase __db;

  /**
   * Created once and reused by both insert overloads. It owns the single INSERT OR REPLACE
   * statement for TEXT.
   */
  private final EntityInsertionAdapter __insertionAdapterOfText;

  public TextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfText = new EntityInsertionAdapter<Text>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // Eight placeholders in this column order; the bind indexes below must stay in step with
        // it. A row clashing on _id or another unique key is replaced.
        return "INSERT OR REPLACE INTO `TEXT` (`_id`,`ACTUAL_ID`,`CITY_ID`,`START_X`,`START_Y`,`MARGIN`,`KEY`,`SIZE`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Text value) {
        // Only the id and KEY can be null, so only they need a NULL branch. ACTUAL_ID, CITY_ID,
        // START_X, START_Y, MARGIN and SIZE come from values that always exist.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        stmt.bindLong(2, value.getActualId());

        stmt.bindLong(3, value.getCityId());

        // The float coordinate is widened to double for binding. getFloat narrows it back on read,
        // so a value such as 12.5f round-trips exactly.
        stmt.bindDouble(4, value.getStartX());

        stmt.bindDouble(5, value.getStartY());

        stmt.bindLong(6, value.getMargin());

        if (value.getKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getKey());
        }

        stmt.bindLong(8, value.getSize());
      }
    };
  }

  @Override
  public void insertOrReplaceTexts(final Text... texts) {
    __db.assertNotSuspendingTransaction();
    // All rows of one call commit together. A failure on any row rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfText.insert(texts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceTexts(final List<Text> texts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfText.insert(texts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Text> getAllTexts() {
    final String _sql = "SELECT `TEXT`.`_id` AS `_id`, `TEXT`.`ACTUAL_ID` AS `ACTUAL_ID`, `TEXT`.`CITY_ID` AS `CITY_ID`, `TEXT`.`START_X` AS `START_X`, `TEXT`.`START_Y` AS `START_Y`, `TEXT`.`MARGIN` AS `MARGIN`, `TEXT`.`KEY` AS `KEY`, `TEXT`.`SIZE` AS `SIZE` FROM TEXT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Pre-sized from the row count. An empty table gives an empty list, never null.
      final List<Text> _result = new ArrayList<Text>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Text _item;
        _item = new Text();
        final Long _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        // Positions follow the aliased SELECT: 0 _id, 1 ACTUAL_ID, 2 CITY_ID, 3 START_X, 4
        // START_Y, 5 MARGIN, 6 KEY, 7 SIZE.
        _tmpActualId = _cursor.getInt(1);
        _item.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(2);
        _item.setCityId(_tmpCityId);
        final float _tmpStartX;
        _tmpStartX = _cursor.getFloat(3);
        _item.setStartX(_tmpStartX);
        final float _tmpStartY;
        _tmpStartY = _cursor.getFloat(4);
        _item.setStartY(_tmpStartY);
        final int _tmpMargin;
        _tmpMargin = _cursor.getInt(5);
        _item.setMargin(_tmpMargin);
        final String _tmpKey;
        if (_cursor.isNull(6)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(6);
        }
        _item.setKey(_tmpKey);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(7);
        _item.setSize(_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Text> findTextsByCityId(final long cityId) {
    // == and = are the same test in SQLite, so this and the lookup below compare CITY_ID
    // identically.
    final String _sql = "SELECT * FROM TEXT WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * does not fix the column order, so each index is resolved by name before the loop.
      // getColumnIndexOrThrow throws if a column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStartX = CursorUtil.getColumnIndexOrThrow(_cursor, "START_X");
      final int _cursorIndexOfStartY = CursorUtil.getColumnIndexOrThrow(_cursor, "START_Y");
      final int _cursorIndexOfMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "MARGIN");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
      // A city with no TEXT rows gives an empty list, not null.
      final List<Text> _result = new ArrayList<Text>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Text _item;
        _item = new Text();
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
        final float _tmpStartX;
        _tmpStartX = _cursor.getFloat(_cursorIndexOfStartX);
        _item.setStartX(_tmpStartX);
        final float _tmpStartY;
        _tmpStartY = _cursor.getFloat(_cursorIndexOfStartY);
        _item.setStartY(_tmpStartY);
        final int _tmpMargin;
        _tmpMargin = _cursor.getInt(_cursorIndexOfMargin);
        _item.setMargin(_tmpMargin);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Text findTextByCityIdActualId(final long cityId, final int actualId) {
    final String _sql = "SELECT * FROM TEXT WHERE CITY_ID = ? AND ACTUAL_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The arguments bind in the order of the ? marks: 1 is the city and 2 the ACTUAL_ID. The int
    // actualId is widened to long to bind.
    _statement.bindLong(_argIndex, cityId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, actualId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStartX = CursorUtil.getColumnIndexOrThrow(_cursor, "START_X");
      final int _cursorIndexOfStartY = CursorUtil.getColumnIndexOrThrow(_cursor, "START_Y");
      final int _cursorIndexOfMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "MARGIN");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
      final Text _result;
      // moveToFirst fails on an empty cursor, so the method then returns null rather than an empty
      // Text.
      if(_cursor.moveToFirst()) {
        _result = new Text();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _result.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final float _tmpStartX;
        _tmpStartX = _cursor.getFloat(_cursorIndexOfStartX);
        _result.setStartX(_tmpStartX);
        final float _tmpStartY;
        _tmpStartY = _cursor.getFloat(_cursorIndexOfStartY);
        _result.setStartY(_tmpStartY);
        final int _tmpMargin;
        _tmpMargin = _cursor.getInt(_cursorIndexOfMargin);
        _result.setMargin(_tmpMargin);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list. Adding to it throws UnsupportedOperationException.
   */
  public static List<Text> emptyTextList() {
    return Collections.emptyList();
  }
}
