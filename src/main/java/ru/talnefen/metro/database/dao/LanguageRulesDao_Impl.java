/*
 * Runs the LANGUAGE_RULES queries and inserts against a Room database. Both insert methods wrap
 * one shared insertion adapter in a transaction, so a batch is committed whole or rolled back. The
 * two readers take a pooled statement and copy each cursor row into a new LanguageRules. They
 * always close the cursor and release the statement. The full-table reader reads columns by
 * position, because its SQL lists them in order. The country lookup uses SELECT * and so finds
 * each column by name.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageRulesDao_Impl implements LanguageRulesDao {
  private final RoomDatabase __db;

  // Built once in the constructor and shared by both insert methods. It prepares the INSERT OR
  // REPLACE statement and binds each entity in turn.
  private final EntityInsertionAdapter<LanguageRules> __insertionAdapterOfLanguageRules;

  public LanguageRulesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguageRules = new EntityInsertionAdapter<LanguageRules>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LANGUAGE_RULES` (`_id`,`COUNTRY_ID`,`LANGUAGE_ID`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LanguageRules value) {
        // The boxed id is checked first, because passing a null Long to bindLong would throw on
        // unboxing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Country and language ids are bound without a null check, unlike the id.
        stmt.bindLong(2, value.getCountryId());
        stmt.bindLong(3, value.getLanguageId());
      }
    };
  }

  @Override
  public void insertOrReplaceLanguageRules(LanguageRules... languageRules) {
    // Room throws here if a coroutine-based transaction is open, since this call blocks the
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageRules.insert(languageRules);
      // Without this mark, endTransaction rolls back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction ends even when an insert throws, and then nothing is
      // committed.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceLanguageRules(List<LanguageRules> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageRules.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LanguageRules> getAllLanguageRules() {
    // Columns are aliased in table order, which is why the loop reads them at positions 0, 1 and
    // 2.
    final String _sql = "SELECT `LANGUAGE_RULES`.`_id` AS `_id`, `LANGUAGE_RULES`.`COUNTRY_ID` AS `COUNTRY_ID`, `LANGUAGE_RULES`.`LANGUAGE_ID` AS `LANGUAGE_ID` FROM LANGUAGE_RULES";
    // Takes no bind arguments. The statement comes from a shared pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count, so an empty table gives an empty list, never null.
      final List<LanguageRules> _result = new ArrayList<LanguageRules>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanguageRules _item;
        _item = new LanguageRules();
        final Long _tmpId;
        // The isNull check keeps a NULL _id as a null Long instead of a number.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(1);
        _item.setCountryId(_tmpCountryId);
        final int _tmpLanguageId;
        _tmpLanguageId = _cursor.getInt(2);
        _item.setLanguageId(_tmpLanguageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement goes back to the pool.
      _statement.release();
    }
  }

  @Override
  public List<LanguageRules> findLanguageRulesByCountryId(int countryId) {
    // SELECT * leaves column order to the table, so the column indices are looked up by name
    // below.
    final String _sql = "SELECT * FROM LANGUAGE_RULES WHERE COUNTRY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The country id fills the single placeholder instead of being pasted into the SQL text.
    _statement.bindLong(_argIndex, countryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "COUNTRY_ID");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE_ID");
      final List<LanguageRules> _result = new ArrayList<LanguageRules>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
      // When no row has the country, the result is an empty list.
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
