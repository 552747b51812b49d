/*
 * Runs the LANGUAGES queries and inserts against a Room database. Both insert methods pass their
 * rows to one shared insertion adapter inside a transaction that is committed only if every insert
 * succeeds. The full-table reader reads the two columns by fixed position. The id lookup finds its
 * columns by name and maps at most its first row, returning null when no row matches. Every reader
 * closes its cursor and releases its pooled statement, even on failure.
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

import ru.talnefen.metro.database.entity.Languages;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguagesDao_Impl implements LanguagesDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by both insert overloads.
  private final EntityInsertionAdapter<Languages> __insertionAdapterOfLanguages;

  public LanguagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguages = new EntityInsertionAdapter<Languages>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LANGUAGES` (`_id`,`KEY`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Languages value) {
        // Null id and null key are both bound as SQL NULL, so a Languages with no values still
        // inserts without an unboxing error.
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
      }
    };
  }

  @Override
  public void insertOrReplaceLanguages(Languages... Languages) {
    // Fails fast if a coroutine-based Room transaction is already open, since this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguages.insert(Languages);
      // Only this mark makes endTransaction commit. An exception from insert skips it, and the
      // whole batch is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceLanguages(List<Languages> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguages.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Languages> getAllLanguages() {
    // The aliases fix the column order as _id then KEY, which the loop reads at positions 0 and 1.
    final String _sql = "SELECT `LANGUAGES`.`_id` AS `_id`, `LANGUAGES`.`KEY` AS `KEY` FROM LANGUAGES";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table yields an empty list rather than null.
      final List<Languages> _result = new ArrayList<Languages>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Languages _item;
        _item = new Languages();
        final Long _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final String _tmpKey;
        // A NULL key stays null on the entity, because getString is read only when isNull is
        // false.
        if (_cursor.isNull(1)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(1);
        }
        _item.setKey(_tmpKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Languages findLanguageById(long id) {
    // LIMIT 1 caps the result at one row, even if several rows shared an id.
    final String _sql = "SELECT * FROM LANGUAGES WHERE _id == ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound to the only placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed order, so both indices are resolved by name and throw if missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final Languages _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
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
        // Callers must handle null: for example, an id with no row reaches this branch.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column of this entity needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
