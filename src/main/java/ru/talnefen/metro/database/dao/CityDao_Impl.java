/*
 * Implements the CITY table operations for Room. The constructor prepares one insertion adapter
 * that binds a City's eight fields to an INSERT OR REPLACE. Both insert overloads run it inside a
 * transaction that commits only if every row is written. getAllCities reads columns at fixed
 * positions from an explicit aliased SELECT. findCityById looks columns up by name from SELECT *
 * and returns null when the id is absent. Each read closes its cursor and releases its pooled
 * statement in finally.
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

import ru.talnefen.metro.database.entity.City;

public final class CityDao_Impl implements CityDao {
  /**
   * Database shared by the insertion adapter and both queries. Each method first checks through it
   * that it is not inside a suspending transaction.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<City> __insertionAdapterOfCity;

  public CityDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCity = new EntityInsertionAdapter<City>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder order fixes the bind indexes: _id is 1, CITY_NAME is 3 and BOTTOM is 8. A
        // row with an existing _id replaces the stored one.
        return "INSERT OR REPLACE INTO `CITY` (`_id`,`COUNTRY_ID`,`CITY_NAME`,`LANG_ALLOWED`,`LEFT`,`TOP`,`RIGHT`,`BOTTOM`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, City value) {
        // A boxed null id is bound as NULL instead of being unboxed into bindLong, which would
        // throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCountryId());
        // A missing name is written as NULL, because bindString rejects null.
        if (value.getCityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityName());
        }
        // LANG_ALLOWED is bound as long and read back with getInt, so its value has to fit in an
        // int to round-trip.
        stmt.bindLong(4, value.getLangAllowed());
        // The four bounds are floats widened to double here and narrowed back with getFloat when
        // read.
        stmt.bindDouble(5, value.getLeft());
        stmt.bindDouble(6, value.getTop());
        stmt.bindDouble(7, value.getRight());
        stmt.bindDouble(8, value.getBottom());
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceCities(List<City> city) {
    // The whole list goes in one transaction. An exception skips setTransactionSuccessful, so
    // endTransaction rolls back every city in the call. Unlike the circle-gradient DAO, no row ids
    // are returned.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfCity.insert(city);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceCities(City... actualCity) {
    // Varargs form of the same transactional batch insert. Zero arguments commit an empty
    // transaction.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfCity.insert(actualCity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<City> getAllCities() {
    // Every column is listed with an alias, so the loop reads positions 0 to 7 in exactly this
    // order; changing the SELECT means renumbering those indexes.
    final String _sql = "SELECT `CITY`.`_id` AS `_id`, `CITY`.`COUNTRY_ID` AS `COUNTRY_ID`, `CITY`.`CITY_NAME` AS `CITY_NAME`, `CITY`.`LANG_ALLOWED` AS `LANG_ALLOWED`, `CITY`.`LEFT` AS `LEFT`, `CITY`.`TOP` AS `TOP`, `CITY`.`RIGHT` AS `RIGHT`, `CITY`.`BOTTOM` AS `BOTTOM` FROM CITY";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final List<City> _result = new ArrayList<City>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final City _item;
        // The entity is created first and each column is set right after it is read. City
        // therefore needs a no-argument constructor and one setter per column.
        _item = new City();
        final Long _tmpId;
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(1);
        _item.setCountryId(_tmpCountryId);
        final String _tmpCityName;
        // Only _id and CITY_NAME are checked for NULL; the other columns are read straight into
        // primitives.
        if (_cursor.isNull(2)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(2);
        }
        _item.setCityName(_tmpCityName);
        final int _tmpLangAllowed;
        _tmpLangAllowed = _cursor.getInt(3);
        _item.setLangAllowed(_tmpLangAllowed);
        final float _tmpLeft;
        _tmpLeft = _cursor.getFloat(4);
        _item.setLeft(_tmpLeft);
        final float _tmpTop;
        _tmpTop = _cursor.getFloat(5);
        _item.setTop(_tmpTop);
        final float _tmpRight;
        _tmpRight = _cursor.getFloat(6);
        _item.setRight(_tmpRight);
        final float _tmpBottom;
        _tmpBottom = _cursor.getFloat(7);
        _item.setBottom(_tmpBottom);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public City findCityById(final long id) {
    // SELECT * leaves the column order to the table, so the indexes below are found by name and
    // throw if a column is missing.
    final String _sql = "SELECT * FROM CITY WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "COUNTRY_ID");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_NAME");
      final int _cursorIndexOfLangAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "LANG_ALLOWED");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "LEFT");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "TOP");
      final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "RIGHT");
      final int _cursorIndexOfBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "BOTTOM");
      final City _result;
      // With no row for the id, for example id 999 on a table that lacks it, moveToFirst is false
      // and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new City();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _result.setCountryId(_tmpCountryId);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _result.setCityName(_tmpCityName);
        final int _tmpLangAllowed;
        _tmpLangAllowed = _cursor.getInt(_cursorIndexOfLangAllowed);
        _result.setLangAllowed(_tmpLangAllowed);
        final float _tmpLeft;
        _tmpLeft = _cursor.getFloat(_cursorIndexOfLeft);
        _result.setLeft(_tmpLeft);
        final float _tmpTop;
        _tmpTop = _cursor.getFloat(_cursorIndexOfTop);
        _result.setTop(_tmpTop);
        final float _tmpRight;
        _tmpRight = _cursor.getFloat(_cursorIndexOfRight);
        _result.setRight(_tmpRight);
        final float _tmpBottom;
        _tmpBottom = _cursor.getFloat(_cursorIndexOfBottom);
        _result.setBottom(_tmpBottom);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes and the pooled statement is released on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
