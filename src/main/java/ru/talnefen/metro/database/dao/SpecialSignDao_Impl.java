/*
 * Stores and reads SPECIAL_SIGN rows through Room, following the same pattern as the other sign
 * DAO but with two float coordinates and a type. The constructor prepares one INSERT OR REPLACE
 * adapter that binds six fields, and both insert overloads run it inside a transaction so a batch
 * commits or rolls back as a whole. The two queries map cursor rows into new SpecialSign objects
 * and always free the cursor and the pooled statement. The database handle and adapter are the
 * only state, set once in the constructor.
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

import ru.talnefen.metro.database.entity.SpecialSign;

@SuppressWarnings("unchecked")
public final class SpecialSignDao_Impl implements SpecialSignDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpecialSign> __insertionAdapterOfSpecialSign;

  public SpecialSignDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpecialSign = new EntityInsertionAdapter<SpecialSign>(__db) {
      @Override
      protected String createQuery() {
        // On a unique key collision this replaces the existing row, so reloading the same signs
        // overwrites them instead of failing.
        return "INSERT OR REPLACE INTO `SPECIAL_SIGN` (`_id`,`ACTUAL_ID`,`CITY_ID`,`POSITION_X`,`POSITION_Y`,`TYPE`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SpecialSign value) {
        // Binding NULL for a missing id avoids unboxing a null Long.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        // The float positions widen to double for binding, and getFloat narrows them back on read,
        // so values round-trip exactly: 0.1f is stored as 0.10000000149011612 and read back as
        // 0.1f.
        stmt.bindDouble(4, value.getPositionX());
        stmt.bindDouble(5, value.getPositionY());
        // The six bind positions must stay in step with the column list in createQuery.
        stmt.bindLong(6, value.getType());
      }
    };
  }

  // This DAO needs no type converters.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceSpecialSigns(final SpecialSign... ss) {
    // Rejects a blocking call made from within a suspending transaction before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any row skips setTransactionSuccessful, so endTransaction rolls back every
      // row inserted so far.
      __insertionAdapterOfSpecialSign.insert(ss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceSpecialSigns(final List<SpecialSign> l) {
    // Same as the varargs overload; an empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpecialSign.insert(l);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SpecialSign> getAllSpecialSigns() {
    // The aliased column list pins the column order, so the loop reads by fixed positions 0 to 5
    // instead of by name.
    final String _sql = "SELECT `SPECIAL_SIGN`.`_id` AS `_id`, `SPECIAL_SIGN`.`ACTUAL_ID` AS `ACTUAL_ID`, `SPECIAL_SIGN`.`CITY_ID` AS `CITY_ID`, `SPECIAL_SIGN`.`POSITION_X` AS `POSITION_X`, `SPECIAL_SIGN`.`POSITION_Y` AS `POSITION_Y`, `SPECIAL_SIGN`.`TYPE` AS `TYPE` FROM SPECIAL_SIGN";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized to the row count; an empty table gives an empty list.
      final List<SpecialSign> _result = new ArrayList<SpecialSign>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpecialSign _item;
        _item = new SpecialSign();
        final Long _tmpId;
        // A NULL _id stays null rather than becoming 0.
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
        final float _tmpPositionX;
        _tmpPositionX = _cursor.getFloat(3);
        _item.setPositionX(_tmpPositionX);
        final float _tmpPositionY;
        _tmpPositionY = _cursor.getFloat(4);
        _item.setPositionY(_tmpPositionY);
        final int _tmpType;
        _tmpType = _cursor.getInt(5);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the statement goes back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SpecialSign> findSpecialSignsByCityId(final long cityId) {
    final String _sql = "SELECT * FROM SPECIAL_SIGN WHERE CITY_ID == ?";
    // One bound argument for the single placeholder; the statement is pooled and released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * leaves the column order to the table, so each index is resolved by name and a
      // missing column throws before rows are read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "POSITION_X");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "POSITION_Y");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
      final List<SpecialSign> _result = new ArrayList<SpecialSign>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpecialSign _item;
        _item = new SpecialSign();
        final Long _tmpId;
        // isNull is checked first because getLong would turn a NULL _id into 0.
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
        final float _tmpPositionX;
        _tmpPositionX = _cursor.getFloat(_cursorIndexOfPositionX);
        _item.setPositionX(_tmpPositionX);
        final float _tmpPositionY;
        _tmpPositionY = _cursor.getFloat(_cursorIndexOfPositionY);
        _item.setPositionY(_tmpPositionY);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool on both the normal and the
      // exceptional path.
      _cursor.close();
      _statement.release();
    }
  }
}
