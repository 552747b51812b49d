/*
 * Stores Status rows, each holding an id and RU, EN and UA texts, in the STATUS table and reads
 * them back through Room. One insertion adapter built in the constructor binds the four fields in
 * column order. Both insert overloads wrap it in a single transaction. getAllStatuses gets a
 * pooled query, maps each cursor row by position into a new Status, and closes the cursor and
 * releases the statement in finally.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.talnefen.metro.database.entity.Status;

@SuppressWarnings("unchecked")
public final class StatusDao_Impl implements StatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfStatus;

  public StatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatus = new EntityInsertionAdapter<Status>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // OR REPLACE means a Status whose _id already exists replaces the stored row instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `STATUS` (`_id`,`RU_TEXT`,`EN_TEXT`,`UA_TEXT`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Status value) {
        // Placeholder 1 takes the status id, then 2 to 4 the RU, EN and UA texts, matching the
        // column list. A null value is bound as SQL NULL.
        if (value.getStatusId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getStatusId());
        }

        if (value.getRuText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRuText());
        }

        if (value.getEnText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEnText());
        }

        if (value.getUaText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUaText());
        }
      }
    };
  }

  @Override
  public void insertOrReplaceStatuses(final Status... stations) {
    __db.assertNotSuspendingTransaction();
    // Rows are committed together. An exception before setTransactionSuccessful makes
    // endTransaction roll back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatus.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceStatuses(final List<Status> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatus.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Status> getAllStatuses() {
    // The aliased columns come back in the order 0 _id, 1 RU_TEXT, 2 EN_TEXT, 3 UA_TEXT, which the
    // loop relies on.
    final String _sql = "SELECT `STATUS`.`_id` AS `_id`, `STATUS`.`RU_TEXT` AS `RU_TEXT`, `STATUS`.`EN_TEXT` AS `EN_TEXT`, `STATUS`.`UA_TEXT` AS `UA_TEXT` FROM STATUS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Status> _result = new ArrayList<Status>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Status _item;
        _item = new Status();
        final Long _tmpStatusId;
        // isNull keeps a NULL _id as a null Long rather than reading it as 0.
        if (_cursor.isNull(0)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getLong(0);
        }
        _item.setStatusId(_tmpStatusId);
        final String _tmpRuText;
        if (_cursor.isNull(1)) {
          _tmpRuText = null;
        } else {
          _tmpRuText = _cursor.getString(1);
        }
        _item.setRuText(_tmpRuText);
        final String _tmpEnText;
        if (_cursor.isNull(2)) {
          _tmpEnText = null;
        } else {
          _tmpEnText = _cursor.getString(2);
        }
        _item.setEnText(_tmpEnText);
        final String _tmpUaText;
        if (_cursor.isNull(3)) {
          _tmpUaText = null;
        } else {
          _tmpUaText = _cursor.getString(3);
        }
        _item.setUaText(_tmpUaText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Immutable shared empty list. Callers must not add to it.
   */
  public static List<Status> emptyStatusList() {
    return Collections.emptyList();
  }
}
