/*
 * Stores StationInfo objects in the STATION_INFO table through Room and reads them back. The
 * constructor builds one insertion adapter that holds the INSERT OR REPLACE statement and binds
 * the five fields in column order. Both insert overloads run their whole batch inside one
 * transaction. Each read gets a pooled RoomSQLiteQuery, runs it through DBUtil.query and copies
 * every cursor row into a new StationInfo through its setters. The cursor is closed and the
 * statement released in a finally block.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.database.entity.StationInfo;

@SuppressWarnings("unchecked")
public final class StationInfoDao_Impl implements StationInfoDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert overloads, so the SQL text is prepared
   * in one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStationInfo;

  public StationInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStationInfo = new EntityInsertionAdapter<StationInfo>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique or primary key and writes the new
        // one, so re-inserting a station with an existing _id overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `STATION_INFO` (`_id`,`IMG_ID`,`COMMENT`,`OWN_CLOSE_INFO`,`OFFICIAL_CLOSE_INFO`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StationInfo value) {
        // Placeholders are 1-based and follow the column list above: 1 _id, 2 IMG_ID, 3 COMMENT, 4
        // OWN_CLOSE_INFO, 5 OFFICIAL_CLOSE_INFO. Every index is bound for every entity, with nulls
        // as SQL NULL, so no value is left over from the previous row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        if (value.getImgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImgId());
        }

        if (value.getComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComment());
        }

        if (value.getOwnCloseInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnCloseInfo());
        }

        if (value.getOfficialCloseInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOfficialCloseInfo());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceStationInfos(final StationInfo... infos) {
    // Room throws here if the caller is inside a suspending transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the batch all-or-nothing. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStationInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceStationInfos(final List<StationInfo> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStationInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StationInfo> getAllStationsInfo() {
    // Aliasing the columns fixes their order, so the loop below can read them by position 0 to 4
    // without looking up indexes.
    final String _sql = "SELECT `STATION_INFO`.`_id` AS `_id`, `STATION_INFO`.`IMG_ID` AS `IMG_ID`, `STATION_INFO`.`COMMENT` AS `COMMENT`, `STATION_INFO`.`OWN_CLOSE_INFO` AS `OWN_CLOSE_INFO`, `STATION_INFO`.`OFFICIAL_CLOSE_INFO` AS `OFFICIAL_CLOSE_INFO` FROM STATION_INFO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor and null passes no cancellation signal. The query
    // runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized from the row count. An empty table gives an empty list, never null.
      final List<StationInfo> _result = new ArrayList<StationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StationInfo _item;
        _item = new StationInfo();
        final Long _tmpId;
        // Each column is checked with isNull first, so a NULL _id becomes a null Long rather than
        // 0.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final String _tmpImgId;
        if (_cursor.isNull(1)) {
          _tmpImgId = null;
        } else {
          _tmpImgId = _cursor.getString(1);
        }
        _item.setImgId(_tmpImgId);
        final String _tmpComment;
        if (_cursor.isNull(2)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(2);
        }
        _item.setComment(_tmpComment);
        final String _tmpOwnCloseInfo;
        if (_cursor.isNull(3)) {
          _tmpOwnCloseInfo = null;
        } else {
          _tmpOwnCloseInfo = _cursor.getString(3);
        }
        _item.setOwnCloseInfo(_tmpOwnCloseInfo);
        final String _tmpOfficialCloseInfo;
        if (_cursor.isNull(4)) {
          _tmpOfficialCloseInfo = null;
        } else {
          _tmpOfficialCloseInfo = _cursor.getString(4);
        }
        _item.setOfficialCloseInfo(_tmpOfficialCloseInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement goes back for reuse. Because this is in
      // finally, it also runs when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StationInfo findStationInfoByImgId(final String imgId) {
    // With a null imgId the test IMG_ID == NULL is never true in SQL, so no row matches and the
    // method returns null, even when rows with a NULL IMG_ID exist.
    final String _sql = "SELECT * FROM STATION_INFO WHERE IMG_ID == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name.
      // getColumnIndexOrThrow throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfImgId = CursorUtil.getColumnIndexOrThrow(_cursor, "IMG_ID");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "COMMENT");
      final int _cursorIndexOfOwnCloseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "OWN_CLOSE_INFO");
      final int _cursorIndexOfOfficialCloseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "OFFICIAL_CLOSE_INFO");
      final StationInfo _result;
      // With LIMIT 1 and no ORDER BY, SQL does not define which of several rows with the same
      // IMG_ID comes back.
      if(_cursor.moveToFirst()) {
        _result = new StationInfo();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpImgId;
        if (_cursor.isNull(_cursorIndexOfImgId)) {
          _tmpImgId = null;
        } else {
          _tmpImgId = _cursor.getString(_cursorIndexOfImgId);
        }
        _result.setImgId(_tmpImgId);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _result.setComment(_tmpComment);
        final String _tmpOwnCloseInfo;
        if (_cursor.isNull(_cursorIndexOfOwnCloseInfo)) {
          _tmpOwnCloseInfo = null;
        } else {
          _tmpOwnCloseInfo = _cursor.getString(_cursorIndexOfOwnCloseInfo);
        }
        _result.setOwnCloseInfo(_tmpOwnCloseInfo);
        final String _tmpOfficialCloseInfo;
        if (_cursor.isNull(_cursorIndexOfOfficialCloseInfo)) {
          _tmpOfficialCloseInfo = null;
        } else {
          _tmpOfficialCloseInfo = _cursor.getString(_cursorIndexOfOfficialCloseInfo);
        }
        _result.setOfficialCloseInfo(_tmpOfficialCloseInfo);
      } else {
        // When nothing matches the result is null, not an empty StationInfo.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list. Adding to it throws UnsupportedOperationException.
   */
  public static List<StationInfo> emptyStationInfoList() {
    return Collections.emptyList();
  }
}
