/*
 * Backs FavouriteStationDao with Room over the FAVOURITE_STATION table. Each of the three write
 * methods runs inside its own database transaction, and each of the three read methods turns rows
 * into FavouriteStation objects. The constructor builds two reusable adapters: an INSERT OR
 * REPLACE that binds four columns, and a DELETE keyed on _id. The write methods pass entities
 * through these adapters. A Station is stored as text, turned to and from a string by the one
 * shared StationConverter. The blocking methods must not be called inside a suspending
 * transaction, while favouriteStationsByCityId returns a Flow that re-runs its query when the
 * table changes.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import ru.talnefen.metro.database.entity.FavouriteStation;
import ru.talnefen.metro.database.entity.Station;

@SuppressWarnings("unchecked")
public final class FavouriteStationDao_Impl implements FavouriteStationDao {
    /**
     * Source of the connection, transactions and change tracking used by the query and write
     * methods below.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE statement shared by both insertOrReplaceFavouriteStations
     * overloads; it is built once in the constructor.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFavouriteStation;

    /**
     * One converter instance serves the insert binding and all three readers, so a Station is
     * written and read back with the same mapping.
     */
    private final Station.StationConverter __stationConverter = new Station.StationConverter();

    /**
     * Deletes by primary key only: bind reads just the id, so the other fields of the passed
     * entity play no part.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavouriteStation;

    public FavouriteStationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavouriteStation = new EntityInsertionAdapter<FavouriteStation>(__db) {
            @Override
            protected String createQuery() {
                // REPLACE makes a clash on an existing key delete the old row and insert the new
                // one rather than raise a constraint error. The placeholders are bound in the
                // order _id, ACTUAL_ID, STATION, CITY_ID.
                return "INSERT OR REPLACE INTO `FAVOURITE_STATION` (`_id`,`ACTUAL_ID`,`STATION`,`CITY_ID`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, FavouriteStation value) {
                // The id is a nullable Long. A null is bound as SQL NULL, because unboxing it for
                // bindLong would throw NullPointerException.
                if (value.getIdFavourite() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIdFavourite());
                }
                // ACTUAL_ID and CITY_ID are bound directly as longs, with no null branch.
                stmt.bindLong(2, value.getActualId());
                // The Station is stored as the converter's string, and a null result is written as
                // SQL NULL in STATION.
                String _tmp = __stationConverter.convertToDatabaseValue(value.getStation());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                stmt.bindLong(4, value.getCityId());
            }
        };
        this.__deletionAdapterOfFavouriteStation = new EntityDeletionOrUpdateAdapter<FavouriteStation>(__db) {
            @Override
            protected String createQuery() {
                // In SQL, `_id = NULL` is never true, so an entity whose id is null deletes
                // nothing.
                return "DELETE FROM `FAVOURITE_STATION` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, FavouriteStation value) {
                if (value.getIdFavourite() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIdFavourite());
                }
            }
        };
    }

    @Override
    public void insertOrReplaceFavouriteStations(FavouriteStation... favouriteStation) {
        // Room's guard against running this blocking call from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // All entities in one call share this transaction. If any insert throws, endTransaction
        // runs without setTransactionSuccessful and the whole batch is rolled back.
        __db.beginTransaction();
        try {
            // Each element of the array is bound and executed in turn on the same compiled
            // statement.
            __insertionAdapterOfFavouriteStation.insert(favouriteStation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrReplaceFavouriteStations(List<FavouriteStation> stations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as the array overload; an empty list commits an empty transaction.
            __insertionAdapterOfFavouriteStation.insert(stations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteFavouriteStations(FavouriteStation... stations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple executes the DELETE once per entity and sums the affected rows. The
            // count is dropped here, so entities with no matching row pass without error.
            __deletionAdapterOfFavouriteStation.handleMultiple(stations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<FavouriteStation> getAllFavouriteStations() {
        // The columns are listed explicitly with aliases in a fixed order, which lets the loop
        // read them by position 0 to 3 instead of looking up names.
        final String _sql = "SELECT `FAVOURITE_STATION`.`_id` AS `_id`, `FAVOURITE_STATION`.`ACTUAL_ID` AS `ACTUAL_ID`, `FAVOURITE_STATION`.`STATION` AS `STATION`, `FAVOURITE_STATION`.`CITY_ID` AS `CITY_ID` FROM FAVOURITE_STATION";
        // Taken from Room's shared statement pool with zero arguments; the finally block must
        // release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is read in place rather than copied, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Pre-sized to the row count, so an empty table yields an empty list, never null.
            final List<FavouriteStation> _result = new ArrayList<FavouriteStation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FavouriteStation _item;
                _item = new FavouriteStation();
                final Long _tmpIdFavourite;
                // NULL stays null here instead of reading as 0.
                if (_cursor.isNull(0)) {
                    _tmpIdFavourite = null;
                } else {
                    _tmpIdFavourite = _cursor.getLong(0);
                }
                _item.setIdFavourite(_tmpIdFavourite);
                final int _tmpActualId;
                // Read as an int with no NULL check, unlike _id.
                _tmpActualId = _cursor.getInt(1);
                _item.setActualId(_tmpActualId);
                final Station _tmpStation;
                final String _tmp;
                if (_cursor.isNull(2)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(2);
                }
                // The converter receives null when STATION is NULL, so the entity gets whatever
                // the converter returns for null.
                _tmpStation = __stationConverter.convertToEntityProperty(_tmp);
                _item.setStation(_tmpStation);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(3);
                _item.setCityId(_tmpCityId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs after both a normal return and an exception, so the cursor is closed and the
            // pooled statement returned in every case.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FavouriteStation> findFavouriteStationsByCityId(long cityId) {
        // SELECT * leaves the column order to the table, so the indexes are resolved by name
        // below.
        final String _sql = "SELECT * FROM FAVOURITE_STATION WHERE CITY_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite parameters are 1-based; cityId fills the single placeholder.
        _statement.bindLong(_argIndex, cityId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails when a column is missing, instead of reading from the
            // wrong position.
            final int _cursorIndexOfIdFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
            final int _cursorIndexOfStation = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
            final List<FavouriteStation> _result = new ArrayList<FavouriteStation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FavouriteStation _item;
                _item = new FavouriteStation();
                final Long _tmpIdFavourite;
                if (_cursor.isNull(_cursorIndexOfIdFavourite)) {
                    _tmpIdFavourite = null;
                } else {
                    _tmpIdFavourite = _cursor.getLong(_cursorIndexOfIdFavourite);
                }
                _item.setIdFavourite(_tmpIdFavourite);
                final int _tmpActualId;
                _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
                _item.setActualId(_tmpActualId);
                final Station _tmpStation;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfStation)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfStation);
                }
                _tmpStation = __stationConverter.convertToEntityProperty(_tmp);
                _item.setStation(_tmpStation);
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
    public Flow<List<FavouriteStation>> favouriteStationsByCityId(long cityId) {
        // Bound once here and re-executed on every emission, so it cannot be released after the
        // first run.
        final String _sql = "SELECT * FROM FAVOURITE_STATION WHERE CITY_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cityId);
        // The Flow runs the callable when it is collected and again each time Room reports a
        // change to FAVOURITE_STATION. The false means each run is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"FAVOURITE_STATION"}, new Callable<List<FavouriteStation>>() {
            @Override
            public List<FavouriteStation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfIdFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
                    final int _cursorIndexOfStation = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION");
                    final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
                    final List<FavouriteStation> _result = new ArrayList<FavouriteStation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavouriteStation _item;
                        _item = new FavouriteStation();
                        final Long _tmpIdFavourite;
                        if (_cursor.isNull(_cursorIndexOfIdFavourite)) {
                            _tmpIdFavourite = null;
                        } else {
                            _tmpIdFavourite = _cursor.getLong(_cursorIndexOfIdFavourite);
                        }
                        _item.setIdFavourite(_tmpIdFavourite);
                        final int _tmpActualId;
                        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
                        _item.setActualId(_tmpActualId);
                        final Station _tmpStation;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStation)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStation);
                        }
                        _tmpStation = __stationConverter.convertToEntityProperty(_tmp);
                        _item.setStation(_tmpStation);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        _item.setCityId(_tmpCityId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the bound statement is kept for later
                    // re-queries.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back only when the callable is finalized, that is,
                // once nothing can run it again.
                _statement.release();
            }
        });
    }

    /**
     * Empty because the only converter is created directly as a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
