/*
 * Implements CountryDao over a RoomDatabase, mapping Country objects to the two-column COUNTRY
 * table. Inserts bind the id and the name through one shared adapter and run each batch in a
 * transaction that is rolled back if any row fails. getAllCountries reads every row by column
 * position into new Country objects, and it always closes the cursor and releases the pooled query
 * in finally.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.database.entity.Country;

@SuppressWarnings("unchecked")
public final class CountryDao_Impl implements CountryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCountry;

  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `COUNTRY` (`_id`,`COUNTRY_NAME`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Country value) {
        // Both fields may be null: a null id or name is bound as SQL NULL rather than passed to
        // bindLong or bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryName());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceCountries(final Country... countries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure skips setTransactionSuccessful, so endTransaction discards the whole batch.
      __insertionAdapterOfCountry.insert(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceCountries(final List<Country> countries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountry.insert(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Country> getAllCountries() {
    // The explicit column list fixes the order, which lets the loop read _id at position 0 and
    // COUNTRY_NAME at position 1.
    final String _sql = "SELECT `COUNTRY`.`_id` AS `_id`, `COUNTRY`.`COUNTRY_NAME` AS `COUNTRY_NAME` FROM COUNTRY";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Country _item;
        _item = new Country();
        final Long _tmpId;
        // Checking isNull keeps a NULL id or name as null in the Country.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final String _tmpCountryName;
        if (_cursor.isNull(1)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(1);
        }
        _item.setCountryName(_tmpCountryName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Shared immutable empty list; adding to it throws.
   */
  public static List<Country> emptyCountryList() {
    return Collections.emptyList();
  }
}
