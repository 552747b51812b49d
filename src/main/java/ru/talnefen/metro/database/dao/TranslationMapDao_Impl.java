/*
 * Reads and writes TRANSLATION_MAP rows for Room, each row mapping a text key to a translation for
 * one language id. Both insert overloads share one insertion adapter and wrap the whole batch in a
 * transaction. Each finder binds its arguments into a pooled query in the order the placeholders
 * appear in the SQL, runs it on the shared database handle, and copies cursor rows into
 * TranslationMap objects or plain strings. A finally block in every read closes the cursor and
 * releases the query.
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

import ru.talnefen.metro.database.entity.TranslationMap;

public final class TranslationMapDao_Impl implements TranslationMapDao {
  /**
   * Shared handle for every transaction and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by both insert overloads.
   */
  private final EntityInsertionAdapter<TranslationMap> __insertionAdapterOfTranslationMap;

  public TranslationMapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslationMap = new EntityInsertionAdapter<TranslationMap>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE lets a row with a clashing key overwrite the existing one. The placeholders
        // match the four columns in this order, and bind() fills positions 1 to 4 accordingly.
        return "INSERT OR REPLACE INTO `TRANSLATION_MAP` (`_id`,`KEY`,`TRANSLATION`,`LANGUAGE_ID`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TranslationMap value) {
        // The id, key and translation can each be null and are written as SQL NULL. Only the
        // language id is always bound as a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getTranslation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTranslation());
        }
        stmt.bindLong(4, value.getLanguageId());
      }
    };
  }

  @Override
  public void insertOrReplaceTranslationMaps(final TranslationMap... translationMaps) {
    // If any insert throws, the transaction is never marked successful and endTransaction undoes
    // the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTranslationMap.insert(translationMaps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceTranslationMaps(final List<TranslationMap> translationMaps) {
    // Same all-or-nothing path as the varargs overload.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTranslationMap.insert(translationMaps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TranslationMap> findTranslationMapsByKey(final String key) {
    final String _sql = "SELECT * FROM TRANSLATION_MAP WHERE `KEY` == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL. Because `KEY` == NULL is never true in SQL, the query then
    // returns an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied, and null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With `SELECT *` the columns are found by name, and a missing column throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANSLATION");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE_ID");
      // Sized to the row count; when nothing matches the result is an empty list, never null.
      final List<TranslationMap> _result = new ArrayList<TranslationMap>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslationMap _item;
        _item = new TranslationMap();
        final Long _tmpId;
        // A NULL `_id` becomes a null Long, not 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _item.setTranslation(_tmpTranslation);
        final int _tmpLanguageId;
        // LANGUAGE_ID is read with getInt and has no NULL check, so a NULL would come back as 0.
        _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        _item.setLanguageId(_tmpLanguageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TranslationMap> findTranslationMapsByLanguageId(final int languageId) {
    final String _sql = "SELECT * FROM TRANSLATION_MAP WHERE LANGUAGE_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The language id is the only argument and goes to placeholder 1.
    _statement.bindLong(_argIndex, languageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANSLATION");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE_ID");
      final List<TranslationMap> _result = new ArrayList<TranslationMap>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslationMap _item;
        _item = new TranslationMap();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _item.setTranslation(_tmpTranslation);
        final int _tmpLanguageId;
        _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        _item.setLanguageId(_tmpLanguageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TranslationMap findTranslationMapByKeyLanguageId(final String key, final int languageId) {
    // Placeholder 1 takes the key and placeholder 2 takes the language id, following their order
    // in the SQL.
    final String _sql = "SELECT * FROM TRANSLATION_MAP WHERE `KEY` = ? AND LANGUAGE_ID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key matches nothing, so this method then returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, languageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANSLATION");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE_ID");
      final TranslationMap _result;
      // Only the first row is read; moveToFirst returns false on an empty cursor, which leads to
      // the null result below.
      if(_cursor.moveToFirst()) {
        _result = new TranslationMap();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _result.setTranslation(_tmpTranslation);
        final int _tmpLanguageId;
        _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        _result.setLanguageId(_tmpLanguageId);
      } else {
        // Callers must handle null here, since no matching row gives no object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> nameStation(final long cityId, final int actualId, final int languageId) {
    // The placeholders are numbered by where they appear in the SQL, not by the order of the
    // method's parameters. So languageId binds to 1, cityId to 2 and actualId to 3, even though
    // cityId is the method's first argument.
    final String _sql = "SELECT TRANSLATION FROM TRANSLATION_MAP WHERE LANGUAGE_ID == ? AND `KEY` == (SELECT `KEY` FROM TEXT WHERE CITY_ID  == ? AND ACTUAL_ID == ? )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, languageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cityId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, actualId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One column comes back, so each row becomes a single string at position 0.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL translation is added to the list as null rather than being skipped, so the list
        // can hold null entries.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TranslationMap> getAllTranslations() {
    // The columns are aliased in a fixed order, so the loop reads positions 0 to 3 directly. Any
    // change to this column list must be matched in those indexes.
    final String _sql = "SELECT `TRANSLATION_MAP`.`_id` AS `_id`, `TRANSLATION_MAP`.`KEY` AS `KEY`, `TRANSLATION_MAP`.`TRANSLATION` AS `TRANSLATION`, `TRANSLATION_MAP`.`LANGUAGE_ID` AS `LANGUAGE_ID` FROM TRANSLATION_MAP";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TranslationMap> _result = new ArrayList<TranslationMap>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslationMap _item;
        _item = new TranslationMap();
        final Long _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final String _tmpKey;
        if (_cursor.isNull(1)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(1);
        }
        _item.setKey(_tmpKey);
        final String _tmpTranslation;
        if (_cursor.isNull(2)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(2);
        }
        _item.setTranslation(_tmpTranslation);
        final int _tmpLanguageId;
        _tmpLanguageId = _cursor.getInt(3);
        _item.setLanguageId(_tmpLanguageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list; adding to it throws.
   */
  public static List<TranslationMap> emptyTranslationMapList() {
    return Collections.emptyList();
  }
}
