/*
 * Implements LanguageDao over Room: two insertion adapters, built once in the constructor, upsert
 * LANGUAGES and LANGUAGE_RULES rows, and each of the four insert methods runs one adapter inside a
 * single transaction. The three queries acquire a pooled statement, bind their arguments, copy
 * cursor rows into Languages or LanguageRules objects, and close the cursor and release the
 * statement in a finally block. Single-row lookups return null when nothing matches, and the rule
 * lookup returns an empty list.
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

import ru.talnefen.metro.database.entity.LanguageRules;
import ru.talnefen.metro.database.entity.Languages;

public final class LanguageDao_Impl implements LanguageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Languages> __insertionAdapterOfLanguages;

  private final EntityInsertionAdapter<LanguageRules> __insertionAdapterOfLanguageRules;

  public LanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions follow the column order in createQuery: 1 is _id and 2 is KEY.
    this.__insertionAdapterOfLanguages = new EntityInsertionAdapter<Languages>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Languages entity) {
        // Both the id and the key may be null, so each is bound as SQL NULL rather than unboxed or
        // passed on as a null string.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LANGUAGES` (`_id`,`KEY`) VALUES (?,?)";
      }
    };
    // A rule carries a nullable id plus two primitive ints, so only position 1 needs a null check.
    this.__insertionAdapterOfLanguageRules = new EntityInsertionAdapter<LanguageRules>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, LanguageRules entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getCountryId());
        statement.bindLong(3, entity.getLanguageId());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LANGUAGE_RULES` (`_id`,`COUNTRY_ID`,`LANGUAGE_ID`) VALUES (?,?,?)";
      }
    };
  }

  @Override
  public void insertOrReplaceLanguages(final List<Languages> langs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: an exception skips setTransactionSuccessful,
      // so endTransaction rolls every row back.
      __insertionAdapterOfLanguages.insert(langs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceLanguages(final Languages... langs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguages.insert(langs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction as the language inserts, using the rules adapter.
   */
  @Override
  public void insertOrReplaceLanguageRules(final List<LanguageRules> langs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageRules.insert(langs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceLanguageRules(final LanguageRules... langs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageRules.insert(langs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the language with this _id, or null when no row has it.
   */
  @Override
  public Languages findLanguageById(final long id) {
    final String _sql = "SELECT * FROM LANGUAGES WHERE _id == ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final Languages _result;
      // moveToFirst is false on an empty result, which is what chooses the null return below;
      // LIMIT 1 means at most one row is read.
      if (_cursor.moveToFirst()) {
        _result = new Languages();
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
   * Lists every rule for countryId in the order SQLite yields them, or an empty list when the
   * country has none.
   */
  @Override
  public List<LanguageRules> findLanguageRulesByCountryId(final int countryId) {
    final String _sql = "SELECT * FROM LANGUAGE_RULES WHERE COUNTRY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, countryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "COUNTRY_ID");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE_ID");
      final List<LanguageRules> _result = new ArrayList<LanguageRules>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LanguageRules _item;
        _item = new LanguageRules();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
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
  public Languages getLanguageByCountryAndId(final long countryId, final long languageId) {
    final String _sql = "SELECT LANGUAGES.* FROM LANGUAGES WHERE LANGUAGES._id = (\n        SELECT LANGUAGE_ID FROM LANGUAGE_RULES WHERE COUNTRY_ID = ? LIMIT 1\n    ) AND EXISTS (\n        SELECT 1 FROM LANGUAGE_RULES WHERE COUNTRY_ID = ?\n    ) AND NOT EXISTS (\n        SELECT 1 FROM LANGUAGE_RULES\n        WHERE COUNTRY_ID = ? AND LANGUAGE_ID = ?\n    )\n    LIMIT 1\n";
    // The SQL uses countryId three times and languageId once, so four placeholders are bound:
    // positions 1 to 3 get countryId and 4 gets languageId; changing the placeholder order in the
    // SQL means renumbering these binds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, countryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, countryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, countryId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, languageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final Languages _result;
      // No row comes back when the country has no rules, when languageId is among its rules, or
      // when the first rule points at no LANGUAGES row; each of these returns null.
      if (_cursor.moveToFirst()) {
        _result = new Languages();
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
   * Returns an empty list, so this DAO declares no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
