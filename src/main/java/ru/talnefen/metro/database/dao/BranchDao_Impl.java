/*
 * Implements BranchDao over a RoomDatabase. Writes go through one insertion adapter that binds a
 * Branch to a nine-column INSERT OR REPLACE. Each read acquires a pooled query, binds its
 * arguments, walks the cursor and builds one Branch per row. Both inserts run inside an explicit
 * transaction, and every read closes its cursor and releases its statement in a finally block.
 * getAllBranches reads columns by fixed position because its SQL lists them explicitly, while the
 * two SELECT * queries first resolve each column's index by name.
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

import ru.talnefen.metro.database.entity.Branch;

@SuppressWarnings({"unchecked", "deprecation", "cast"})
public final class BranchDao_Impl implements BranchDao {
  // The database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads.
  private final EntityInsertionAdapter<Branch> __insertionAdapterOfBranch;

  public BranchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBranch = new EntityInsertionAdapter<Branch>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, Branch value) {
        // A null id is bound as SQL NULL; NAME and SHORT_NAME are null-checked the same way.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Bind positions 1 to 9 must follow the column order in createQuery below; shifting either
        // one writes values into the wrong columns.
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getColor());
        if (value.getShortName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortName());
        }
        stmt.bindLong(7, value.getStartId());
        stmt.bindLong(8, value.getEndId());
        // isRing is an int on Branch and is stored as an integer.
        stmt.bindLong(9, value.getIsRing());
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes SQLite delete a row that violates a uniqueness constraint and insert
        // the new one, so writing the same keys again overwrites them instead of throwing.
        return "INSERT OR REPLACE INTO `BRANCH` (`_id`,`ACTUAL_ID`,`CITY_ID`,`NAME`,`COLOR`,`SHORT_NAME`,`START_ID`,`END_ID`,`IS_RING`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  // Returns the shared immutable empty list from Collections; adding to it throws
  // UnsupportedOperationException.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceBranches(final List<Branch> branchList) {
    // Room rejects this blocking call when a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list are written in this one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row, so half a
      // list is never committed.
      __insertionAdapterOfBranch.insert(branchList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even after an exception; without the success mark set above, the transaction ends in
      // a rollback.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceBranches(final Branch[] branches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as the list overload, applied to an array.
      __insertionAdapterOfBranch.insert(branches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Branch> getAllBranches() {
    // The columns are listed explicitly so the mapping below can read them at fixed positions 0 to
    // 8; changing this order requires changing those indices.
    final String _sql = "SELECT `BRANCH`.`_id` AS `_id`, `BRANCH`.`ACTUAL_ID` AS `ACTUAL_ID`, `BRANCH`.`CITY_ID` AS `CITY_ID`, `BRANCH`.`NAME` AS `NAME`, `BRANCH`.`COLOR` AS `COLOR`, `BRANCH`.`SHORT_NAME` AS `SHORT_NAME`, `BRANCH`.`START_ID` AS `START_ID`, `BRANCH`.`END_ID` AS `END_ID`, `BRANCH`.`IS_RING` AS `IS_RING` FROM BRANCH";
    // The second argument is the number of bound parameters, zero here. The statement comes from a
    // shared pool and is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the row count; an empty table yields an empty list, not null.
      final List<Branch> _result = new ArrayList<Branch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Branch _item;
        _item = new Branch();
        final Long _tmpId;
        // Only _id, NAME and SHORT_NAME are checked for NULL; the other columns are read straight
        // into ints.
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
        // CITY_ID is read with getInt, although the finders bind city ids as long.
        _tmpCityId = _cursor.getInt(2);
        _item.setCityId(_tmpCityId);
        final String _tmpName;
        if (_cursor.isNull(3)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(3);
        }
        _item.setName(_tmpName);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(4);
        _item.setColor(_tmpColor);
        final String _tmpShortName;
        if (_cursor.isNull(5)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(5);
        }
        _item.setShortName(_tmpShortName);
        final int _tmpStartId;
        _tmpStartId = _cursor.getInt(6);
        _item.setStartId(_tmpStartId);
        final int _tmpEndId;
        _tmpEndId = _cursor.getInt(7);
        _item.setEndId(_tmpEndId);
        final int _tmpIsRing;
        _tmpIsRing = _cursor.getInt(8);
        _item.setIsRing(_tmpIsRing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if building a Branch throws, so the cursor is closed and the pooled statement is
      // returned in every case.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Branch> findBranchesByCityId(final long cityId) {
    // SELECT * leaves the column order to the table, which is why the indexes are looked up by
    // name below.
    final String _sql = "SELECT * FROM BRANCH WHERE CITY_ID = ? OR NAME = 'black' OR NAME = 'white'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes are 1-based. The literals 'black' and 'white' are part of the SQL text and
    // are not bound.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks any expected column, before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOR");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "SHORT_NAME");
      final int _cursorIndexOfStartId = CursorUtil.getColumnIndexOrThrow(_cursor, "START_ID");
      final int _cursorIndexOfEndId = CursorUtil.getColumnIndexOrThrow(_cursor, "END_ID");
      final int _cursorIndexOfIsRing = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RING");
      final List<Branch> _result = new ArrayList<Branch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Branch _item;
        _item = new Branch();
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpShortName;
        if (_cursor.isNull(_cursorIndexOfShortName)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        }
        _item.setShortName(_tmpShortName);
        final int _tmpStartId;
        _tmpStartId = _cursor.getInt(_cursorIndexOfStartId);
        _item.setStartId(_tmpStartId);
        final int _tmpEndId;
        _tmpEndId = _cursor.getInt(_cursorIndexOfEndId);
        _item.setEndId(_tmpEndId);
        final int _tmpIsRing;
        _tmpIsRing = _cursor.getInt(_cursorIndexOfIsRing);
        _item.setIsRing(_tmpIsRing);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Branch> findBranchesByCityIdActualId(final long cityId, final int actualId) {
    // For example, cityId 3 and actualId 5 return only rows with CITY_ID 3 and ACTUAL_ID 5.
    // Methods then uses the first of them.
    final String _sql = "SELECT * FROM BRANCH WHERE CITY_ID = ? AND ACTUAL_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    _argIndex = 2;
    // The int actualId is widened to long for binding.
    _statement.bindLong(_argIndex, actualId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOR");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "SHORT_NAME");
      final int _cursorIndexOfStartId = CursorUtil.getColumnIndexOrThrow(_cursor, "START_ID");
      final int _cursorIndexOfEndId = CursorUtil.getColumnIndexOrThrow(_cursor, "END_ID");
      final int _cursorIndexOfIsRing = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_RING");
      final List<Branch> _result = new ArrayList<Branch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Branch _item;
        _item = new Branch();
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpShortName;
        if (_cursor.isNull(_cursorIndexOfShortName)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        }
        _item.setShortName(_tmpShortName);
        final int _tmpStartId;
        _tmpStartId = _cursor.getInt(_cursorIndexOfStartId);
        _item.setStartId(_tmpStartId);
        final int _tmpEndId;
        _tmpEndId = _cursor.getInt(_cursorIndexOfEndId);
        _item.setEndId(_tmpEndId);
        final int _tmpIsRing;
        _tmpIsRing = _cursor.getInt(_cursorIndexOfIsRing);
        _item.setIsRing(_tmpIsRing);
        _result.add(_item);
      }
      // Returns an empty list, not null, when nothing matches. Methods tests this with isEmpty
      // before retrying with city id 0.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
