/*
 * Stores and loads WikiSign objects through a RoomDatabase, mapping each object to the eleven
 * WIKI_SIGN columns and back. Both insert overloads share one insertion adapter, which binds every
 * object to the same INSERT OR REPLACE statement inside one transaction, so a batch is written
 * whole or not at all. Each read takes a pooled query, turns each cursor row into a new WikiSign,
 * and then closes the cursor and releases the query in a finally block. The full-table read reads
 * columns by fixed position, while the per-city read looks them up by name.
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

import ru.talnefen.metro.database.entity.WikiSign;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WikiSignDao_Impl implements WikiSignDao {
  // Database on which every method here opens transactions and cursors; the insertion adapter
  // below is built on it too.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads, so its statement text and
  // bind order apply to every write.
  private final EntityInsertionAdapter<WikiSign> __insertionAdapterOfWikiSign;

  public WikiSignDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWikiSign = new EntityInsertionAdapter<WikiSign>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row whose key clashes with an existing row delete that row first; the
        // column order here must match the bind indices 1 to 11 below.
        return "INSERT OR REPLACE INTO `WIKI_SIGN` (`_id`,`ACTUAL_ID`,`CITY_ID`,`RU_XSTART`,`RU_YSTART`,`RU_XEND`,`RU_YEND`,`EN_XSTART`,`EN_YSTART`,`EN_XEND`,`EN_YEND`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WikiSign value) {
        // A null id is bound as SQL NULL, which leaves the key value to the table's definition
        // rather than the object.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        // The float coordinates widen exactly to double here, so reading them back with getFloat
        // gives the same values.
        stmt.bindDouble(4, value.getRuXStart());
        stmt.bindDouble(5, value.getRuYStart());
        stmt.bindDouble(6, value.getRuXEnd());
        stmt.bindDouble(7, value.getRuYEnd());
        stmt.bindDouble(8, value.getEnXStart());
        stmt.bindDouble(9, value.getEnYStart());
        stmt.bindDouble(10, value.getEnXEnd());
        stmt.bindDouble(11, value.getEnYEnd());
      }
    };
  }

  // No type converters are needed, because every column maps to a Long, int or float.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceWikiSigns(final WikiSign... wiki_signs) {
    // Checks that the caller is not inside a suspending transaction before this blocking
    // transaction starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWikiSign.insert(wiki_signs);
      // Reached only after every object has been inserted; if any insert throws, endTransaction
      // rolls back the whole batch, so nothing from it is kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceWikiSigns(final List<WikiSign> wiki_signs) {
    // Same steps as the varargs overload; the list is inserted in order, so for two objects with
    // the same key the later one replaces the earlier.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWikiSign.insert(wiki_signs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WikiSign> getAllWikiSigns() {
    // Columns are named explicitly, which fixes their order and lets the loop read them by
    // position 0 to 10 with no name lookups.
    final String _sql = "SELECT `WIKI_SIGN`.`_id` AS `_id`, `WIKI_SIGN`.`ACTUAL_ID` AS `ACTUAL_ID`, `WIKI_SIGN`.`CITY_ID` AS `CITY_ID`, `WIKI_SIGN`.`RU_XSTART` AS `RU_XSTART`, `WIKI_SIGN`.`RU_YSTART` AS `RU_YSTART`, `WIKI_SIGN`.`RU_XEND` AS `RU_XEND`, `WIKI_SIGN`.`RU_YEND` AS `RU_YEND`, `WIKI_SIGN`.`EN_XSTART` AS `EN_XSTART`, `WIKI_SIGN`.`EN_YSTART` AS `EN_YSTART`, `WIKI_SIGN`.`EN_XEND` AS `EN_XEND`, `WIKI_SIGN`.`EN_YEND` AS `EN_YEND` FROM WIKI_SIGN";
    // No arguments to bind; the query object comes from a shared pool and is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false skips copying the cursor, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row count only sizes the list; an empty table returns an empty list, never null.
      final List<WikiSign> _result = new ArrayList<WikiSign>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WikiSign _item = new WikiSign();
        final Long _tmpId;
        // Position 0 is _id; a NULL there is kept as null rather than read as a number.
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
        final float _tmpRuXStart;
        _tmpRuXStart = _cursor.getFloat(3);
        _item.setRuXStart(_tmpRuXStart);
        final float _tmpRuYStart;
        _tmpRuYStart = _cursor.getFloat(4);
        _item.setRuYStart(_tmpRuYStart);
        final float _tmpRuXEnd;
        _tmpRuXEnd = _cursor.getFloat(5);
        _item.setRuXEnd(_tmpRuXEnd);
        final float _tmpRuYEnd;
        _tmpRuYEnd = _cursor.getFloat(6);
        _item.setRuYEnd(_tmpRuYEnd);
        final float _tmpEnXStart;
        _tmpEnXStart = _cursor.getFloat(7);
        _item.setEnXStart(_tmpEnXStart);
        final float _tmpEnYStart;
        _tmpEnYStart = _cursor.getFloat(8);
        _item.setEnYStart(_tmpEnYStart);
        final float _tmpEnXEnd;
        _tmpEnXEnd = _cursor.getFloat(9);
        _item.setEnXEnd(_tmpEnXEnd);
        final float _tmpEnYEnd;
        _tmpEnYEnd = _cursor.getFloat(10);
        _item.setEnYEnd(_tmpEnYEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, so the query is reused
      // only once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WikiSign> findWikiSignsByCityId(final long cityId) {
    // SELECT * leaves column order to the table definition, so the indices are looked up by name
    // below.
    final String _sql = "SELECT * FROM WIKI_SIGN WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long city id fills the single placeholder, while CITY_ID values are read back with
    // getInt.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent, so a renamed column fails here instead of
      // filling the wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfRuXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "RU_XSTART");
      final int _cursorIndexOfRuYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "RU_YSTART");
      final int _cursorIndexOfRuXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "RU_XEND");
      final int _cursorIndexOfRuYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "RU_YEND");
      final int _cursorIndexOfEnXStart = CursorUtil.getColumnIndexOrThrow(_cursor, "EN_XSTART");
      final int _cursorIndexOfEnYStart = CursorUtil.getColumnIndexOrThrow(_cursor, "EN_YSTART");
      final int _cursorIndexOfEnXEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "EN_XEND");
      final int _cursorIndexOfEnYEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "EN_YEND");
      final List<WikiSign> _result = new ArrayList<WikiSign>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WikiSign _item = new WikiSign();
        final Long _tmpId;
        // Same null handling for _id as in the full-table read, but through the looked-up index.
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
        final float _tmpRuXStart;
        _tmpRuXStart = _cursor.getFloat(_cursorIndexOfRuXStart);
        _item.setRuXStart(_tmpRuXStart);
        final float _tmpRuYStart;
        _tmpRuYStart = _cursor.getFloat(_cursorIndexOfRuYStart);
        _item.setRuYStart(_tmpRuYStart);
        final float _tmpRuXEnd;
        _tmpRuXEnd = _cursor.getFloat(_cursorIndexOfRuXEnd);
        _item.setRuXEnd(_tmpRuXEnd);
        final float _tmpRuYEnd;
        _tmpRuYEnd = _cursor.getFloat(_cursorIndexOfRuYEnd);
        _item.setRuYEnd(_tmpRuYEnd);
        final float _tmpEnXStart;
        _tmpEnXStart = _cursor.getFloat(_cursorIndexOfEnXStart);
        _item.setEnXStart(_tmpEnXStart);
        final float _tmpEnYStart;
        _tmpEnYStart = _cursor.getFloat(_cursorIndexOfEnYStart);
        _item.setEnYStart(_tmpEnYStart);
        final float _tmpEnXEnd;
        _tmpEnXEnd = _cursor.getFloat(_cursorIndexOfEnXEnd);
        _item.setEnXEnd(_tmpEnXEnd);
        final float _tmpEnYEnd;
        _tmpEnYEnd = _cursor.getFloat(_cursorIndexOfEnYEnd);
        _item.setEnYEnd(_tmpEnYEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }
}
