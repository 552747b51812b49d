/*
 * Implements RelationSchemeIdsDao on a Room database. Two write methods push entities through one
 * shared insertion adapter inside a transaction. Three read methods each run a SQL query, copy
 * every cursor row into a new RelationSchemeIds and return the rows as a list. Every method first
 * asserts that it is not inside a suspending transaction, and all of them work on the RoomDatabase
 * held in __db. The writer binds the table's six columns by their position in the INSERT
 * statement, while the readers find them by name or by their fixed place in an explicit SELECT
 * list, so all of these must stay in step.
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

import ru.talnefen.metro.database.entity.RelationSchemeIds;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RelationSchemeIdsDao_Impl implements RelationSchemeIdsDao {
  // Database handle set once in the constructor and used by the insertion adapter and every query.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads, so the INSERT text and the
  // binding logic live in one place.
  private final EntityInsertionAdapter<RelationSchemeIds> __insertionAdapterOfRelationSchemeIds;

  public RelationSchemeIdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRelationSchemeIds = new EntityInsertionAdapter<RelationSchemeIds>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key or unique constraint
        // replace the old row instead of failing. The placeholder order fixes the bind indices
        // below: 1 is _id, 2 SCHEME_STATION_ID, 3 STATION_ID, 4 OFFICIAL_TITLE, 5 MAP_X, 6 MAP_Y.
        return "INSERT OR REPLACE INTO `RELATION_SCHEME_IDS` (`_id`,`SCHEME_STATION_ID`,`STATION_ID`,`OFFICIAL_TITLE`,`MAP_X`,`MAP_Y`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RelationSchemeIds value) {
        // The id is a boxed Long, so a missing id is bound as SQL NULL instead of being unboxed,
        // which would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSchemeStationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchemeStationId());
        }
        // The station id and both map coordinates are bound with no null branch, unlike the id and
        // the two text columns.
        stmt.bindLong(3, value.getStationId());
        if (value.getOfficialTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOfficialTitle());
        }
        stmt.bindLong(5, value.getMapX());
        stmt.bindLong(6, value.getMapY());
      }
    };
  }

  // No type converters are needed by this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceRelationSchemeIds(final List<RelationSchemeIds> relationSchemeIds) {
    // Fails fast if called inside a suspending transaction, and does so before beginTransaction,
    // so no transaction is left open when it throws.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls back every row of the batch. An empty
    // list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelationSchemeIds.insert(relationSchemeIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing batch as the list overload, taking an array or separate entities. A call
  // with no arguments writes nothing.
  @Override
  public void insertOrReplaceRelationSchemeIds(final RelationSchemeIds... relationSchemeIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelationSchemeIds.insert(relationSchemeIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RelationSchemeIds> findRelationSchemeIdsByStationId(final int stationId) {
    // SELECT * leaves the column order to the table, which is why the column indices are looked up
    // by name below.
    final String _sql = "SELECT * FROM RELATION_SCHEME_IDS WHERE STATION_ID == ?";
    // The argument count given to acquire must match the number of placeholders. The statement is
    // handed back with release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stationId);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments turn off cursor copying and cancellation. The cursor stays open
    // until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved once, before the loop. getColumnIndexOrThrow throws if a column is
      // missing, so a schema that drops a column fails here rather than mapping the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSchemeStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "SCHEME_STATION_ID");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfOfficialTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "OFFICIAL_TITLE");
      final int _cursorIndexOfMapX = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_X");
      final int _cursorIndexOfMapY = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_Y");
      // Presized to the row count. A station id with no rows gives an empty list, not null.
      final List<RelationSchemeIds> _result = new ArrayList<RelationSchemeIds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RelationSchemeIds _item;
        _item = new RelationSchemeIds();
        final Long _tmpId;
        // Nullable columns are checked with isNull first, because getLong on a NULL value could
        // give 0, which the entity could not tell apart from a real id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSchemeStationId;
        if (_cursor.isNull(_cursorIndexOfSchemeStationId)) {
          _tmpSchemeStationId = null;
        } else {
          _tmpSchemeStationId = _cursor.getString(_cursorIndexOfSchemeStationId);
        }
        _item.setSchemeStationId(_tmpSchemeStationId);
        final int _tmpStationId;
        // STATION_ID goes straight into a primitive int, with no null branch.
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final String _tmpOfficialTitle;
        if (_cursor.isNull(_cursorIndexOfOfficialTitle)) {
          _tmpOfficialTitle = null;
        } else {
          _tmpOfficialTitle = _cursor.getString(_cursorIndexOfOfficialTitle);
        }
        _item.setOfficialTitle(_tmpOfficialTitle);
        final short _tmpMapX;
        // Both coordinates are narrowed to 16-bit short, so they round-trip only within -32768 to
        // 32767.
        _tmpMapX = _cursor.getShort(_cursorIndexOfMapX);
        _item.setMapX(_tmpMapX);
        final short _tmpMapY;
        _tmpMapY = _cursor.getShort(_cursorIndexOfMapY);
        _item.setMapY(_tmpMapY);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on the normal return and on any exception thrown while mapping, so the cursor never
      // stays open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RelationSchemeIds> findRelationSchemeIdsByTwoOfficialTitles(final String enabledStationOfficialTitle,
      final String ordinaryStationOfficialTitle) {
    // Matches rows whose OFFICIAL_TITLE equals either argument, so both title groups come back in
    // one list, in no guaranteed order since there is no ORDER BY. Passing the same title twice
    // still returns each matching row once, because OR does not duplicate rows.
    final String _sql = "SELECT * FROM RELATION_SCHEME_IDS WHERE OFFICIAL_TITLE = ? OR OFFICIAL_TITLE = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null title is bound as SQL NULL. OFFICIAL_TITLE = NULL is never true in SQL, so a null
    // argument matches no rows; it does not match rows whose title is null.
    if (enabledStationOfficialTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, enabledStationOfficialTitle);
    }
    _argIndex = 2;
    if (ordinaryStationOfficialTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ordinaryStationOfficialTitle);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfSchemeStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "SCHEME_STATION_ID");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfOfficialTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "OFFICIAL_TITLE");
      final int _cursorIndexOfMapX = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_X");
      final int _cursorIndexOfMapY = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_Y");
      final List<RelationSchemeIds> _result = new ArrayList<RelationSchemeIds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RelationSchemeIds _item;
        _item = new RelationSchemeIds();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSchemeStationId;
        if (_cursor.isNull(_cursorIndexOfSchemeStationId)) {
          _tmpSchemeStationId = null;
        } else {
          _tmpSchemeStationId = _cursor.getString(_cursorIndexOfSchemeStationId);
        }
        _item.setSchemeStationId(_tmpSchemeStationId);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final String _tmpOfficialTitle;
        if (_cursor.isNull(_cursorIndexOfOfficialTitle)) {
          _tmpOfficialTitle = null;
        } else {
          _tmpOfficialTitle = _cursor.getString(_cursorIndexOfOfficialTitle);
        }
        _item.setOfficialTitle(_tmpOfficialTitle);
        final short _tmpMapX;
        _tmpMapX = _cursor.getShort(_cursorIndexOfMapX);
        _item.setMapX(_tmpMapX);
        final short _tmpMapY;
        _tmpMapY = _cursor.getShort(_cursorIndexOfMapY);
        _item.setMapY(_tmpMapY);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RelationSchemeIds> getAllRelationSchemeIds() {
    // The six columns are listed explicitly with aliases, which fixes their positions at 0 to 5.
    // The loop below reads by position and skips the name lookup.
    final String _sql = "SELECT `RELATION_SCHEME_IDS`.`_id` AS `_id`, `RELATION_SCHEME_IDS`.`SCHEME_STATION_ID` AS `SCHEME_STATION_ID`, `RELATION_SCHEME_IDS`.`STATION_ID` AS `STATION_ID`, `RELATION_SCHEME_IDS`.`OFFICIAL_TITLE` AS `OFFICIAL_TITLE`, `RELATION_SCHEME_IDS`.`MAP_X` AS `MAP_X`, `RELATION_SCHEME_IDS`.`MAP_Y` AS `MAP_Y` FROM RELATION_SCHEME_IDS";
    // Zero bind arguments, so the whole table is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RelationSchemeIds> _result = new ArrayList<RelationSchemeIds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RelationSchemeIds _item;
        _item = new RelationSchemeIds();
        final Long _tmpId;
        // Positions follow the SELECT list: 0 is _id, 1 SCHEME_STATION_ID, 2 STATION_ID, 3
        // OFFICIAL_TITLE, 4 MAP_X, 5 MAP_Y. Reordering that list means changing these numbers.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final String _tmpSchemeStationId;
        if (_cursor.isNull(1)) {
          _tmpSchemeStationId = null;
        } else {
          _tmpSchemeStationId = _cursor.getString(1);
        }
        _item.setSchemeStationId(_tmpSchemeStationId);
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(2);
        _item.setStationId(_tmpStationId);
        final String _tmpOfficialTitle;
        if (_cursor.isNull(3)) {
          _tmpOfficialTitle = null;
        } else {
          _tmpOfficialTitle = _cursor.getString(3);
        }
        _item.setOfficialTitle(_tmpOfficialTitle);
        final short _tmpMapX;
        _tmpMapX = _cursor.getShort(4);
        _item.setMapX(_tmpMapX);
        final short _tmpMapY;
        _tmpMapY = _cursor.getShort(5);
        _item.setMapY(_tmpMapY);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
