/*
 * Stores and reads SIGN_STATION rows through Room. The constructor builds one insertion adapter
 * whose INSERT OR REPLACE statement binds the five fields of a SignStation, and both insert
 * overloads run that adapter inside a single transaction. The two read methods run a SELECT, walk
 * the cursor, and copy each row into a new SignStation. They close the cursor and release the
 * pooled query in a finally block. The only shared state is the database and the adapter, both
 * fixed at construction.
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

import ru.talnefen.metro.database.entity.SignStation;

@SuppressWarnings("unchecked")
public final class SignStationDao_Impl implements SignStationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SignStation> __insertionAdapterOfSignStation;

  public SignStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused by both insert overloads, so every write goes through the same SQL and
    // binding order.
    this.__insertionAdapterOfSignStation = new EntityInsertionAdapter<SignStation>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that collides on a unique key overwrite the existing row instead
        // of failing the batch.
        return "INSERT OR REPLACE INTO `SIGN_STATION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`STATION_ID`,`SIGN_ID`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SignStation value) {
        // A null id is bound as SQL NULL rather than unboxed, which would throw a
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Positions 2 to 5 follow the column order in createQuery; changing one list without the
        // other writes values into the wrong columns.
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        stmt.bindLong(4, value.getStationId());
        stmt.bindLong(5, value.getSignId());
      }
    };
  }

  // This DAO needs no type converters.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceSignStations(final SignStation... ss) {
    // This Room check rejects the blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole batch, so either every row is written or none is.
    try {
      __insertionAdapterOfSignStation.insert(ss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceSignStations(final List<SignStation> l) {
    // Same flow as the varargs overload; an empty list just commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignStation.insert(l);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SignStation> findSignStationsByCityId(final long cityId) {
    final String _sql = "SELECT * FROM SIGN_STATION WHERE CITY_ID == ?";
    // The argument count 1 matches the single placeholder; the statement comes from a pool and
    // must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    // Here false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT * the column order is not spelled out in the query, so indexes are looked up
      // by name; a missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfSignId = CursorUtil.getColumnIndexOrThrow(_cursor, "SIGN_ID");
      // The list is sized to the row count, and a city with no rows yields an empty list, never
      // null.
      final List<SignStation> _result = new ArrayList<SignStation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignStation _item;
        _item = new SignStation();
        final Long _tmpId;
        // Checking isNull keeps a NULL _id as null instead of the 0 that getLong would give.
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
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final int _tmpSignId;
        _tmpSignId = _cursor.getInt(_cursorIndexOfSignId);
        _item.setSignId(_tmpSignId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps sit in finally so the cursor and the pooled statement are freed even if a
      // getter or setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SignStation> getAllSignStations() {
    // The explicit aliased column list fixes the order, which is why the loop below reads
    // positions 0 to 4 directly without looking up names.
    final String _sql = "SELECT `SIGN_STATION`.`_id` AS `_id`, `SIGN_STATION`.`ACTUAL_ID` AS `ACTUAL_ID`, `SIGN_STATION`.`CITY_ID` AS `CITY_ID`, `SIGN_STATION`.`STATION_ID` AS `STATION_ID`, `SIGN_STATION`.`SIGN_ID` AS `SIGN_ID` FROM SIGN_STATION";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SignStation> _result = new ArrayList<SignStation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignStation _item;
        _item = new SignStation();
        final Long _tmpId;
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
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(3);
        _item.setStationId(_tmpStationId);
        final int _tmpSignId;
        _tmpSignId = _cursor.getInt(4);
        _item.setSignId(_tmpSignId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
