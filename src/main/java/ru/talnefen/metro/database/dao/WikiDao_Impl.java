/*
 * Reads and writes WIKI rows for Room, each row holding an actual id, three nullable link strings
 * and a city id. Both insert overloads use one shared insertion adapter inside a transaction, so a
 * batch is kept whole or rolled back. The two queries run on the shared database handle, copy each
 * cursor row into a new Wiki, and close the cursor and release the pooled statement in a finally
 * block. Neither query sorts its rows.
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

import ru.talnefen.metro.database.entity.Wiki;

public final class WikiDao_Impl implements WikiDao {
  /**
   * Shared handle used by every transaction and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; both insert overloads reuse it.
   */
  private final EntityInsertionAdapter<Wiki> __insertionAdapterOfWiki;

  public WikiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWiki = new EntityInsertionAdapter<Wiki>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row with a clashing key replace the stored one. The six placeholders
        // follow this column order, which bind() must keep.
        return "INSERT OR REPLACE INTO `WIKI` (`_id`,`ACTUAL_ID`,`RU_LINK`,`EN_LINK`,`UA_LINK`,`CITY_ID`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Wiki value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        // Each of the three link columns can be null and is written as SQL NULL when it is. The
        // actual id and city id are always bound as numbers.
        if (value.getRuLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRuLink());
        }
        if (value.getEnLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEnLink());
        }
        if (value.getUaLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUaLink());
        }
        stmt.bindLong(6, value.getCityId());
      }
    };
  }

  @Override
  public void insertOrReplaceWikis(final Wiki... wikis) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every
    // Wiki in the call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWiki.insert(wikis);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceWikis(final List<Wiki> wikis) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWiki.insert(wikis);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Wiki> findWikisByCityId(final long cityId) {
    // cityId is bound as a long. The columns are located by name below because `SELECT *` fixes no
    // order here.
    final String _sql = "SELECT * FROM WIKI WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column makes this throw before any row is copied.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfRuLink = CursorUtil.getColumnIndexOrThrow(_cursor, "RU_LINK");
      final int _cursorIndexOfEnLink = CursorUtil.getColumnIndexOrThrow(_cursor, "EN_LINK");
      final int _cursorIndexOfUaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "UA_LINK");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      // Sized to the row count; no matches gives an empty list, never null.
      final List<Wiki> _result = new ArrayList<Wiki>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Wiki _item;
        _item = new Wiki();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        // ACTUAL_ID and CITY_ID are read with getInt and have no NULL check, so a NULL would come
        // back as 0.
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _item.setActualId(_tmpActualId);
        final String _tmpRuLink;
        if (_cursor.isNull(_cursorIndexOfRuLink)) {
          _tmpRuLink = null;
        } else {
          _tmpRuLink = _cursor.getString(_cursorIndexOfRuLink);
        }
        _item.setRuLink(_tmpRuLink);
        final String _tmpEnLink;
        if (_cursor.isNull(_cursorIndexOfEnLink)) {
          _tmpEnLink = null;
        } else {
          _tmpEnLink = _cursor.getString(_cursorIndexOfEnLink);
        }
        _item.setEnLink(_tmpEnLink);
        final String _tmpUaLink;
        if (_cursor.isNull(_cursorIndexOfUaLink)) {
          _tmpUaLink = null;
        } else {
          _tmpUaLink = _cursor.getString(_cursorIndexOfUaLink);
        }
        _item.setUaLink(_tmpUaLink);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Wiki> getAllWikis() {
    // The aliases fix the column order, so the loop reads positions 0 to 5 directly. Changing this
    // column list means changing those indexes too.
    final String _sql = "SELECT `WIKI`.`_id` AS `_id`, `WIKI`.`ACTUAL_ID` AS `ACTUAL_ID`, `WIKI`.`RU_LINK` AS `RU_LINK`, `WIKI`.`EN_LINK` AS `EN_LINK`, `WIKI`.`UA_LINK` AS `UA_LINK`, `WIKI`.`CITY_ID` AS `CITY_ID` FROM WIKI";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Wiki> _result = new ArrayList<Wiki>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Wiki _item;
        _item = new Wiki();
        final Long _tmpId;
        // Position 0 is `_id`; a NULL there becomes a null Long rather than 0.
        if (_cursor.isNull(0)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(0);
        }
        _item.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(1);
        _item.setActualId(_tmpActualId);
        final String _tmpRuLink;
        if (_cursor.isNull(2)) {
          _tmpRuLink = null;
        } else {
          _tmpRuLink = _cursor.getString(2);
        }
        _item.setRuLink(_tmpRuLink);
        final String _tmpEnLink;
        if (_cursor.isNull(3)) {
          _tmpEnLink = null;
        } else {
          _tmpEnLink = _cursor.getString(3);
        }
        _item.setEnLink(_tmpEnLink);
        final String _tmpUaLink;
        if (_cursor.isNull(4)) {
          _tmpUaLink = null;
        } else {
          _tmpUaLink = _cursor.getString(4);
        }
        _item.setUaLink(_tmpUaLink);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(5);
        _item.setCityId(_tmpCityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list; callers cannot add to it.
   */
  public static List<Wiki> emptyWikiList() {
    return Collections.emptyList();
  }
}
