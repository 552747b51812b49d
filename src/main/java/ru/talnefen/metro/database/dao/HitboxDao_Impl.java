/*
 * Stores and reads hitbox rows in the HITBOX table through a Room database. One insertion adapter,
 * built once in the constructor, holds the INSERT OR REPLACE statement and binds a hitbox's nine
 * fields to it, and both insert methods run that adapter inside a single transaction. The three
 * queries share one pattern: acquire a pooled statement, bind its arguments, run it, copy every
 * cursor row into a new Hitbox, then close the cursor and release the statement in a finally
 * block. Each method first checks that it is not being called from inside a suspending
 * transaction.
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

import ru.talnefen.metro.database.entity.Hitbox;

public final class HitboxDao_Impl implements HitboxDao {
  /**
   * Database that every statement in this class runs on; the insertion adapter is built on the
   * same instance, so inserts and queries go through the same transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement for Hitbox rows, created once in the constructor and shared by both
   * insert overloads.
   */
  private final EntityInsertionAdapter<Hitbox> __insertionAdapterOfHitbox;

  public HitboxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind positions below must follow the column order in createQuery: 1 is _id, 2 is
    // ACTUAL_ID, and so on up to 9 for MAIN_HITBOX, so adding or moving a column means changing
    // both places together.
    this.__insertionAdapterOfHitbox = new EntityInsertionAdapter<Hitbox>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Hitbox entity) {
        // The id is a boxed Long that may be null, so a null is bound as SQL NULL instead of being
        // unboxed for bindLong, which would throw a NullPointerException.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getActualId());
        statement.bindLong(3, entity.getCityId());
        // Coordinates are written with bindDouble but read back with getFloat in the queries
        // below, so they come back at float precision.
        statement.bindDouble(4, entity.getX1());
        statement.bindDouble(5, entity.getY1());
        statement.bindDouble(6, entity.getX2());
        statement.bindDouble(7, entity.getY2());
        statement.bindLong(8, entity.getStationId());
        statement.bindLong(9, entity.getMainHitbox());
      }

      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a primary or unique key
        // replaces the old row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `HITBOX` (`_id`,`ACTUAL_ID`,`CITY_ID`,`X1`,`Y1`,`X2`,`Y2`,`STATION_ID`,`MAIN_HITBOX`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  /**
   * Inserts or replaces every hitbox in the list as one unit of work.
   */
  @Override
  public void insertOrReplaceHitboxes(final List<Hitbox> hitboxList) {
    // Throws before any work starts if this is called while a suspending transaction is open on
    // the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the whole list back; an empty list simply commits
      // nothing.
      __insertionAdapterOfHitbox.insert(hitboxList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Array form of the list insert above, with the same all-or-nothing transaction; a call with no
   * arguments commits an empty transaction.
   */
  @Override
  public void insertOrReplaceHitboxes(final Hitbox... hitboxList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHitbox.insert(hitboxList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every hitbox whose CITY_ID equals cityId, in whatever order SQLite yields them, since
   * the query has no ORDER BY; the long argument is bound with bindLong while CITY_ID is read back
   * with getInt.
   */
  @Override
  public List<Hitbox> findHitboxesByCityId(final long cityId) {
    final String _sql = "SELECT * FROM HITBOX WHERE CITY_ID == ?";
    // The statement comes from a pool sized for one argument; release in the finally block hands
    // it back, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * leaves their order to the table
      // definition; a missing column throws here instead of silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfX1 = CursorUtil.getColumnIndexOrThrow(_cursor, "X1");
      final int _cursorIndexOfY1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Y1");
      final int _cursorIndexOfX2 = CursorUtil.getColumnIndexOrThrow(_cursor, "X2");
      final int _cursorIndexOfY2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Y2");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfMainHitbox = CursorUtil.getColumnIndexOrThrow(_cursor, "MAIN_HITBOX");
      // getCount only sizes the list; with no matching rows the loop never runs and an empty list,
      // not null, is returned.
      final List<Hitbox> _result = new ArrayList<Hitbox>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hitbox _item;
        _item = new Hitbox();
        final Long _tmpId;
        // A NULL _id is checked for before getLong, so it stays null in the entity instead of
        // being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        // The integer and coordinate columns have no NULL check, since the entity holds them as
        // primitives.
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _item.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final float _tmpX1;
        _tmpX1 = _cursor.getFloat(_cursorIndexOfX1);
        _item.setX1(_tmpX1);
        final float _tmpY1;
        _tmpY1 = _cursor.getFloat(_cursorIndexOfY1);
        _item.setY1(_tmpY1);
        final float _tmpX2;
        _tmpX2 = _cursor.getFloat(_cursorIndexOfX2);
        _item.setX2(_tmpX2);
        final float _tmpY2;
        _tmpY2 = _cursor.getFloat(_cursorIndexOfY2);
        _item.setY2(_tmpY2);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final int _tmpMainHitbox;
        _tmpMainHitbox = _cursor.getInt(_cursorIndexOfMainHitbox);
        _item.setMainHitbox(_tmpMainHitbox);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping a row throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every hitbox of one station within one city, or an empty list when none match.
   */
  @Override
  public List<Hitbox> findHitboxesByStationIdCityId(final int stationId, final int cityId) {
    final String _sql = "SELECT * FROM HITBOX WHERE CITY_ID == ? AND STATION_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SQL names CITY_ID first, so cityId is bound to position 1 and stationId to position 2,
    // the reverse of the parameter order; swapping these would match no rows or the wrong ones.
    _statement.bindLong(_argIndex, cityId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfX1 = CursorUtil.getColumnIndexOrThrow(_cursor, "X1");
      final int _cursorIndexOfY1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Y1");
      final int _cursorIndexOfX2 = CursorUtil.getColumnIndexOrThrow(_cursor, "X2");
      final int _cursorIndexOfY2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Y2");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfMainHitbox = CursorUtil.getColumnIndexOrThrow(_cursor, "MAIN_HITBOX");
      final List<Hitbox> _result = new ArrayList<Hitbox>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hitbox _item;
        _item = new Hitbox();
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
        final float _tmpX1;
        _tmpX1 = _cursor.getFloat(_cursorIndexOfX1);
        _item.setX1(_tmpX1);
        final float _tmpY1;
        _tmpY1 = _cursor.getFloat(_cursorIndexOfY1);
        _item.setY1(_tmpY1);
        final float _tmpX2;
        _tmpX2 = _cursor.getFloat(_cursorIndexOfX2);
        _item.setX2(_tmpX2);
        final float _tmpY2;
        _tmpY2 = _cursor.getFloat(_cursorIndexOfY2);
        _item.setY2(_tmpY2);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final int _tmpMainHitbox;
        _tmpMainHitbox = _cursor.getInt(_cursorIndexOfMainHitbox);
        _item.setMainHitbox(_tmpMainHitbox);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in HITBOX with no filter, mapped the same way as the queries above.
   */
  @Override
  public List<Hitbox> getAllHitboxes() {
    // The columns are listed explicitly with aliases in a fixed order, which is what lets the
    // indices below be constants instead of name lookups.
    final String _sql = "SELECT `HITBOX`.`_id` AS `_id`, `HITBOX`.`ACTUAL_ID` AS `ACTUAL_ID`, `HITBOX`.`CITY_ID` AS `CITY_ID`, `HITBOX`.`X1` AS `X1`, `HITBOX`.`Y1` AS `Y1`, `HITBOX`.`X2` AS `X2`, `HITBOX`.`Y2` AS `Y2`, `HITBOX`.`STATION_ID` AS `STATION_ID`, `HITBOX`.`MAIN_HITBOX` AS `MAIN_HITBOX` FROM HITBOX";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These constants must match the SELECT list: _id is 0 and MAIN_HITBOX is 8, so reordering
      // the SQL means renumbering them.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfActualId = 1;
      final int _cursorIndexOfCityId = 2;
      final int _cursorIndexOfX1 = 3;
      final int _cursorIndexOfY1 = 4;
      final int _cursorIndexOfX2 = 5;
      final int _cursorIndexOfY2 = 6;
      final int _cursorIndexOfStationId = 7;
      final int _cursorIndexOfMainHitbox = 8;
      final List<Hitbox> _result = new ArrayList<Hitbox>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hitbox _item;
        _item = new Hitbox();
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
        final float _tmpX1;
        _tmpX1 = _cursor.getFloat(_cursorIndexOfX1);
        _item.setX1(_tmpX1);
        final float _tmpY1;
        _tmpY1 = _cursor.getFloat(_cursorIndexOfY1);
        _item.setY1(_tmpY1);
        final float _tmpX2;
        _tmpX2 = _cursor.getFloat(_cursorIndexOfX2);
        _item.setX2(_tmpX2);
        final float _tmpY2;
        _tmpY2 = _cursor.getFloat(_cursorIndexOfY2);
        _item.setY2(_tmpY2);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final int _tmpMainHitbox;
        _tmpMainHitbox = _cursor.getInt(_cursorIndexOfMainHitbox);
        _item.setMainHitbox(_tmpMainHitbox);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the type converter classes this DAO needs, which is an empty list here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
