/*
 * Runs HistoryStationDao's operations against HISTORY_STATION through Room. The constructor
 * prepares three reusable statements: an INSERT OR REPLACE binding five columns, a DELETE by _id,
 * and a DELETE of every row. Each write method runs one of them inside a transaction that is
 * rolled back if anything throws. Each history row keeps a start and an end Station as text, and
 * both pass through the single StationConverter on insert and on read. The blocking methods must
 * not run inside a suspending transaction, while historyStationsByCityId returns a Flow that
 * re-queries, highest _id first, each time the table changes.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Station;

@SuppressWarnings("unchecked")
public final class HistoryStationDao_Impl implements HistoryStationDao {
    private final RoomDatabase __db;
    /**
     * Shared by both insertOrReplaceHistoryStations overloads; it is built once in the
     * constructor.
     */
    private final EntityInsertionAdapter __insertionAdapterOfHistoryStation;

    /**
     * Converts both START_STATION and END_STATION, for writes and for all three readers.
     */
    private final Station.StationConverter __stationConverter = new Station.StationConverter();

    /**
     * Used by both delete methods, and matches on _id alone.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryStation;

    /**
     * Cached compiled statement for clearAllHistoryStations. Each acquire must be paired with a
     * release so that later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAllHistoryStations;

    public HistoryStationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryStation = new EntityInsertionAdapter<HistoryStation>(__db) {
            @Override
            protected String createQuery() {
                // The placeholder order is _id, ACTUAL_ID, CITY_ID, START_STATION, END_STATION,
                // and bind must follow it exactly. For example, binding the end station at 4 and
                // the start at 5 would store every trip reversed.
                return "INSERT OR REPLACE INTO `HISTORY_STATION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`START_STATION`,`END_STATION`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HistoryStation value) {
                // A null id is bound as SQL NULL, because unboxing it for bindLong would throw
                // NullPointerException.
                if (value.getIdHistoryItem() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIdHistoryItem());
                }
                // ACTUAL_ID and CITY_ID are bound straight as longs, with no null branch.
                stmt.bindLong(2, value.getActualId());
                stmt.bindLong(3, value.getCityId());
                final String _tmp;
                // Either station may convert to null, which is then stored as SQL NULL in its
                // column.
                _tmp = __stationConverter.convertToDatabaseValue(value.getStartStation());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __stationConverter.convertToDatabaseValue(value.getEndStation());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
            }
        };
        this.__deletionAdapterOfHistoryStation = new EntityDeletionOrUpdateAdapter<HistoryStation>(__db) {
            @Override
            protected String createQuery() {
                // `_id = NULL` never matches in SQL, so an entity without an id deletes nothing.
                return "DELETE FROM `HISTORY_STATION` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HistoryStation value) {
                if (value.getIdHistoryItem() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIdHistoryItem());
                }
            }
        };
        // The table-wide delete needs no parameters, so one shared statement is reused across
        // calls.
        this.__preparedStmtOfClearAllHistoryStations = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HISTORY_STATION";
                return _query;
            }
        };
    }

    @Override
    public void insertOrReplaceHistoryStations(HistoryStation... stations) {
        // Room's guard against calling this blocking method inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // One transaction covers every entity. An exception skips setTransactionSuccessful, so
        // endTransaction rolls back the whole batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistoryStation.insert(stations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrReplaceHistoryStations(List<HistoryStation> stations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same path as the array overload; an empty list commits nothing.
            __insertionAdapterOfHistoryStation.insert(stations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteHistoryStation(HistoryStation... stations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the DELETE once per entity and sums the affected rows. The total is dropped, so
            // absent rows raise no error.
            __deletionAdapterOfHistoryStation.handleMultiple(stations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteHistoryStationIfExists(HistoryStation... stations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same adapter and transaction as deleteHistoryStation, so a row that does not exist
            // is simply not deleted.
            __deletionAdapterOfHistoryStation.handleMultiple(stations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<HistoryStation> getAllHistoryStations() {
        // Explicit aliased columns in a fixed order let the loop read positions 0 to 4 without
        // name lookups.
        final String _sql = "SELECT `HISTORY_STATION`.`_id` AS `_id`, `HISTORY_STATION`.`ACTUAL_ID` AS `ACTUAL_ID`, `HISTORY_STATION`.`CITY_ID` AS `CITY_ID`, `HISTORY_STATION`.`START_STATION` AS `START_STATION`, `HISTORY_STATION`.`END_STATION` AS `END_STATION` FROM HISTORY_STATION";
        // Borrowed from Room's statement pool and handed back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the row count; no rows give an empty list, never null.
            final List<HistoryStation> _result = new ArrayList<HistoryStation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryStation _item;
                _item = new HistoryStation();
                final Long _tmpIdHistoryItem;
                // NULL stays null rather than becoming 0.
                if (_cursor.isNull(0)) {
                    _tmpIdHistoryItem = null;
                } else {
                    _tmpIdHistoryItem = _cursor.getLong(0);
                }
                _item.setIdHistoryItem(_tmpIdHistoryItem);
                final int _tmpActualId;
                // Both int columns are read without a NULL check.
                _tmpActualId = _cursor.getInt(1);
                _item.setActualId(_tmpActualId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(2);
                _item.setCityId(_tmpCityId);
                final Station _tmpStartStation;
                final String _tmp;
                if (_cursor.isNull(3)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(3);
                }
                // When the column is NULL, the converter gets null and its result is stored as is.
                _tmpStartStation = __stationConverter.convertToEntityProperty(_tmp);
                _item.setStartStation(_tmpStartStation);
                final Station _tmpEndStation;
                final String _tmp_1;
                if (_cursor.isNull(4)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(4);
                }
                // The end station follows the same null path, using its own temporary.
                _tmpEndStation = __stationConverter.convertToEntityProperty(_tmp_1);
                _item.setEndStation(_tmpEndStation);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on exception, so the cursor and the pooled statement are never
            // left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearAllHistoryStations() {
        // Blocking call, so it must not run inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the outer finally, so the statement
        // returns to the cache even if the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllHistoryStations.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes the rows of every city at once; the affected count is not returned.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAllHistoryStations.release(_stmt);
        }
    }

    @Override
    public List<HistoryStation> findHistoryStationsByCityId(long cityId) {
        // SELECT * leaves column order to the table, so the indexes below are found by name.
        final String _sql = "SELECT * FROM HISTORY_STATION WHERE CITY_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Fills the first, 1-based, placeholder.
        _statement.bindLong(_argIndex, cityId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if a named column is missing, rather than reading the wrong field.
            final int _cursorIndexOfIdHistoryItem = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
            final int _cursorIndexOfStartStation = CursorUtil.getColumnIndexOrThrow(_cursor, "START_STATION");
            final int _cursorIndexOfEndStation = CursorUtil.getColumnIndexOrThrow(_cursor, "END_STATION");
            final List<HistoryStation> _result = new ArrayList<HistoryStation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryStation _item;
                _item = new HistoryStation();
                final Long _tmpIdHistoryItem;
                if (_cursor.isNull(_cursorIndexOfIdHistoryItem)) {
                    _tmpIdHistoryItem = null;
                } else {
                    _tmpIdHistoryItem = _cursor.getLong(_cursorIndexOfIdHistoryItem);
                }
                _item.setIdHistoryItem(_tmpIdHistoryItem);
                final int _tmpActualId;
                _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
                _item.setActualId(_tmpActualId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final Station _tmpStartStation;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfStartStation)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfStartStation);
                }
                _tmpStartStation = __stationConverter.convertToEntityProperty(_tmp);
                _item.setStartStation(_tmpStartStation);
                final Station _tmpEndStation;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndStation)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfEndStation);
                }
                _tmpEndStation = __stationConverter.convertToEntityProperty(_tmp_1);
                _item.setEndStation(_tmpEndStation);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<HistoryStation>> historyStationsByCityId(long cityId) {
        // ORDER BY _id DESC puts higher ids first: stored ids 3, 7, 5 are emitted as 7, 5, 3.
        final String _sql = "SELECT * FROM HISTORY_STATION WHERE CITY_ID = ? ORDER BY _id DESC ";
        // Bound once; every re-run of the callable reuses this statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cityId);
        // Room runs the callable on collection and again whenever HISTORY_STATION is reported
        // changed, without wrapping each run in a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"HISTORY_STATION"}, new Callable<List<HistoryStation>>() {
            @Override
            public List<HistoryStation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfIdHistoryItem = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
                    final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
                    final int _cursorIndexOfStartStation = CursorUtil.getColumnIndexOrThrow(_cursor, "START_STATION");
                    final int _cursorIndexOfEndStation = CursorUtil.getColumnIndexOrThrow(_cursor, "END_STATION");
                    final List<HistoryStation> _result = new ArrayList<HistoryStation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryStation _item;
                        _item = new HistoryStation();
                        final Long _tmpIdHistoryItem;
                        if (_cursor.isNull(_cursorIndexOfIdHistoryItem)) {
                            _tmpIdHistoryItem = null;
                        } else {
                            _tmpIdHistoryItem = _cursor.getLong(_cursorIndexOfIdHistoryItem);
                        }
                        _item.setIdHistoryItem(_tmpIdHistoryItem);
                        final int _tmpActualId;
                        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
                        _item.setActualId(_tmpActualId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        _item.setCityId(_tmpCityId);
                        final Station _tmpStartStation;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStartStation)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStartStation);
                        }
                        _tmpStartStation = __stationConverter.convertToEntityProperty(_tmp);
                        _item.setStartStation(_tmpStartStation);
                        final Station _tmpEndStation;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfEndStation)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfEndStation);
                        }
                        _tmpEndStation = __stationConverter.convertToEntityProperty(_tmp_1);
                        _item.setEndStation(_tmpEndStation);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run, because the statement is needed for the
                    // next emission.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is released only when the callable is finalized, once
                // nothing can execute it again.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // Empty because the converter is constructed directly as a field.
        return Collections.emptyList();
    }
}
