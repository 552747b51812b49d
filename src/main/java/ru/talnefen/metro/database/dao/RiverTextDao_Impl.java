/*
 * Implements RiverTextDao on a Room database. One insertion adapter, built in the constructor,
 * binds the eight RIVER_TEXT columns and serves both transactional upsert overloads. The two query
 * methods copy each cursor row onto a new RiverText. Only _id and NAME are handled as nullable;
 * the angle, position, city and size columns are bound and read as plain integers. The by-city
 * query finds columns by name, while the full read depends on the fixed column order of its SELECT
 * list.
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

import ru.talnefen.metro.database.entity.RiverText;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiverTextDao_Impl implements RiverTextDao {
  private final RoomDatabase __db;

  // Shared by both insert overloads, so there is one place that holds the INSERT text and the bind
  // order.
  private final EntityInsertionAdapter<RiverText> __insertionAdapterOfRiverText;

  public RiverTextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRiverText = new EntityInsertionAdapter<RiverText>(__db) {
      @Override
      protected String createQuery() {
        // Eight placeholders, in the order _id, ACTUAL_ID, NAME, ANGLE, X, Y, CITY_ID, SIZE. The
        // bind indices 1 to 8 below follow this order, so adding a column means changing both.
        return "INSERT OR REPLACE INTO `RIVER_TEXT` (`_id`,`ACTUAL_ID`,`NAME`,`ANGLE`,`X`,`Y`,`CITY_ID`,`SIZE`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RiverText value) {
        // The id is boxed, so null is bound as SQL NULL instead of being unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        // NAME is the only text column and the only nullable value besides the id.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The remaining values are bound as integers with no null branch.
        stmt.bindLong(4, value.getAngle());
        stmt.bindLong(5, value.getX());
        stmt.bindLong(6, value.getY());
        stmt.bindLong(7, value.getCityId());
        stmt.bindLong(8, value.getSize());
      }
    };
  }

  // No type converters are needed by this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceRiverTexts(final List<RiverText> riverTexts) {
    __db.assertNotSuspendingTransaction();
    // All rows commit together or none do. An exception skips setTransactionSuccessful, and
    // endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRiverText.insert(riverTexts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceRiverTexts(final RiverText... riverTexts) {
    // Same transactional batch, for an array or for separate entities.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRiverText.insert(riverTexts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RiverText> findRiverTextsByCityId(final long cityId) {
    // SELECT * does not fix the column order, hence the lookups by name below.
    final String _sql = "SELECT * FROM RIVER_TEXT WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if any expected column is missing, before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ANGLE");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "X");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "Y");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
      // Presized to the row count. An unmatched city id returns an empty list, not null.
      final List<RiverText> _result = new ArrayList<RiverText>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RiverText _item;
        _item = new RiverText();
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
        final String _tmpName;
        // A NULL name reaches the entity as null. The integer columns around it are read without
        // an isNull check.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpAngle;
        _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
        _item.setAngle(_tmpAngle);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _item.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _item.setY(_tmpY);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen on both normal and exceptional exit.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RiverText> getAllRiverTexts() {
    // The explicit aliases fix each column's position, which the loop below uses instead of name
    // lookups.
    final String _sql = "SELECT `RIVER_TEXT`.`_id` AS `_id`, `RIVER_TEXT`.`ACTUAL_ID` AS `ACTUAL_ID`, `RIVER_TEXT`.`NAME` AS `NAME`, `RIVER_TEXT`.`ANGLE` AS `ANGLE`, `RIVER_TEXT`.`X` AS `X`, `RIVER_TEXT`.`Y` AS `Y`, `RIVER_TEXT`.`CITY_ID` AS `CITY_ID`, `RIVER_TEXT`.`SIZE` AS `SIZE` FROM RIVER_TEXT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RiverText> _result = new ArrayList<RiverText>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RiverText _item;
        _item = new RiverText();
        final Long _tmpId;
        // Positions follow the SELECT list: 0 is _id, 1 ACTUAL_ID, 2 NAME, 3 ANGLE, 4 X, 5 Y, 6
        // CITY_ID, 7 SIZE.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(1);
        _item.setActualId(_tmpActualId);
        final String _tmpName;
        if (_cursor.isNull(2)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(2);
        }
        _item.setName(_tmpName);
        final int _tmpAngle;
        _tmpAngle = _cursor.getInt(3);
        _item.setAngle(_tmpAngle);
        final int _tmpX;
        _tmpX = _cursor.getInt(4);
        _item.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(5);
        _item.setY(_tmpY);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(6);
        _item.setCityId(_tmpCityId);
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
}
