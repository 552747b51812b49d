/*
 * Stores Station objects in the STATION table and reads them back, on top of a RoomDatabase passed
 * in at construction. Writes go through one shared insertion adapter inside a transaction. Reads
 * bind their arguments into a pooled RoomSQLiteQuery, run it through DBUtil.query and copy each
 * cursor row, column by column, into a new Station. The two integer-list properties go through one
 * shared ListOfIntsConverter as text in both directions, and the transfer flag is stored as 0 or
 * 1. The blocking methods assert that no suspending transaction is active, while stationsByCityId
 * returns a Flow that queries again whenever STATION changes.
 */
package ru.talnefen.metro.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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

import ru.talnefen.metro.database.converters.ListOfIntsConverter;
import ru.talnefen.metro.database.entity.Station;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StationDao_Impl implements StationDao {
  // The database every statement in this class runs against; the insertion adapter and the Flow
  // query both use this same instance.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by both insertOrReplaceStations overloads, so the
  // INSERT text is prepared through one adapter.
  private final EntityInsertionAdapter<Station> __insertionAdapterOfStation;

  // One converter instance serves both bind() and every read path, so the text written to PATH_ID
  // and ADD_BRANCH_IDS is parsed back by the same rules.
  private final ListOfIntsConverter __listOfIntsConverter = new ListOfIntsConverter();

  public StationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies the SQL through createQuery and fills its placeholders per entity
    // through bind; the insert methods hand it whole arrays or lists.
    this.__insertionAdapterOfStation = new EntityInsertionAdapter<Station>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indices 1 to 14 used in bind(), so adding or
        // reordering a column means changing both together; OR REPLACE makes a row that violates a
        // uniqueness constraint be removed and replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `STATION` (`_id`,`ACTUAL_ID`,`CITY_ID`,`PATH_ID`,`ID_NEXT_STATION`,`TIME`,`TRANSFER`,`ID_BRANCH`,`ADD_BRANCH_IDS`,`STATUS_ID`,`LATITUDE`,`LONGITUDE`,`TOILET_EXISTS`,`IS_CLOSED`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Station value) {
        // A null id is bound as SQL NULL at index 1; otherwise the boxed Long is unboxed and bound
        // as its value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        final String _tmp;
        // The list is turned into a single string; if the converter yields null the column gets
        // NULL, and on read that NULL is passed back into convertToEntityProperty.
        _tmp = __listOfIntsConverter.convertToDatabaseValue(value.getPathId());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getIdNextStation());
        stmt.bindLong(6, value.getTime());
        final int _tmp_1;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. Reads treat any
        // nonzero value as true, so a stored 2 would also come back as true.
        _tmp_1 = value.getTransfer() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getIdBranch());
        final String _tmp_2;
        // ADD_BRANCH_IDS follows the same conversion and NULL handling as PATH_ID above.
        _tmp_2 = __listOfIntsConverter.convertToDatabaseValue(value.getAddBranchIds());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        stmt.bindLong(10, value.getStatusId());
        // Latitude and longitude are bound as doubles and read back with getDouble, so no scaling
        // or rounding happens here.
        stmt.bindDouble(11, value.getLatitude());
        stmt.bindDouble(12, value.getLongitude());
        // Unlike transfer, these two flags are plain int properties and are stored unchanged; 0
        // and 5 both stay exactly what the entity holds.
        stmt.bindLong(13, value.getToiletExists());
        stmt.bindLong(14, value.getIsClosed());
      }
    };
  }

  // Returns the shared immutable empty list from Collections, so callers that try to add to it get
  // UnsupportedOperationException.
  public static List<Object> getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceStations(final Station... station) {
    // This blocking write is rejected while a suspending transaction is active, because it would
    // run outside that transaction's dispatcher.
    __db.assertNotSuspendingTransaction();
    // All rows go into one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back, so a batch of 3 stations stores either all 3 or none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStation.insert(station);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed, committed only when it
      // was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceStations(final List<Station> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStation.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Station findStationByCityIdActualId(final long id, final int actualId) {
    final String _sql = "SELECT * FROM STATION WHERE CITY_ID = ? AND ACTUAL_ID = ? LIMIT 1";
    // The statement comes from Room's shared pool sized for 2 arguments, so it must be released in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, actualId);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first (false), and no cancellation signal is supplied
    // (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name; a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH_ID");
      final int _cursorIndexOfIdNextStation = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_NEXT_STATION");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANSFER");
      final int _cursorIndexOfIdBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_BRANCH");
      final int _cursorIndexOfAddBranchIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ADD_BRANCH_IDS");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS_ID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfToiletExists = CursorUtil.getColumnIndexOrThrow(_cursor, "TOILET_EXISTS");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED");
      final Station _result;
      // moveToFirst returns false on an empty result, which leads to the null return in the else
      // branch.
      if(_cursor.moveToFirst()) {
        _result = new Station();
        final Long _tmpId;
        // _id is the only numeric column read as nullable; the other integer columns use getInt,
        // whose result for a NULL value is left to the cursor.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _result.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPathId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPathId);
        }
        // The converter receives null when PATH_ID is NULL, so a list stored as NULL goes back
        // through the same conversion as one stored as text.
        _result.setPathId(__listOfIntsConverter.convertToEntityProperty(_tmp));
        final int _tmpIdNextStation;
        _tmpIdNextStation = _cursor.getInt(_cursorIndexOfIdNextStation);
        _result.setIdNextStation(_tmpIdNextStation);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final boolean _tmpTransfer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTransfer);
        // Any nonzero integer maps to true; for example, 1 becomes true and 0 becomes false.
        _tmpTransfer = _tmp_1 != 0;
        _result.setTransfer(_tmpTransfer);
        final int _tmpIdBranch;
        _tmpIdBranch = _cursor.getInt(_cursorIndexOfIdBranch);
        _result.setIdBranch(_tmpIdBranch);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAddBranchIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAddBranchIds);
        }
        _result.setAddBranchIds(__listOfIntsConverter.convertToEntityProperty(_tmp_2));
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _result.setStatusId(_tmpStatusId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final int _tmpToiletExists;
        _tmpToiletExists = _cursor.getInt(_cursorIndexOfToiletExists);
        _result.setToiletExists(_tmpToiletExists);
        final int _tmpIsClosed;
        _tmpIsClosed = _cursor.getInt(_cursorIndexOfIsClosed);
        _result.setIsClosed(_tmpIsClosed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and then the statement goes back to the pool, where another
      // query may reuse it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Station findStationById(final long id) {
    // In SQLite, == means the same as =; LIMIT 1 stops the scan after the first match.
    final String _sql = "SELECT * FROM STATION WHERE _id == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH_ID");
      final int _cursorIndexOfIdNextStation = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_NEXT_STATION");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANSFER");
      final int _cursorIndexOfIdBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_BRANCH");
      final int _cursorIndexOfAddBranchIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ADD_BRANCH_IDS");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS_ID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfToiletExists = CursorUtil.getColumnIndexOrThrow(_cursor, "TOILET_EXISTS");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED");
      final Station _result;
      // Only the first row is mapped; with no matching row the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new Station();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpActualId;
        _tmpActualId = _cursor.getInt(_cursorIndexOfActualId);
        _result.setActualId(_tmpActualId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPathId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPathId);
        }
        _result.setPathId(__listOfIntsConverter.convertToEntityProperty(_tmp));
        final int _tmpIdNextStation;
        _tmpIdNextStation = _cursor.getInt(_cursorIndexOfIdNextStation);
        _result.setIdNextStation(_tmpIdNextStation);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final boolean _tmpTransfer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTransfer);
        _tmpTransfer = _tmp_1 != 0;
        _result.setTransfer(_tmpTransfer);
        final int _tmpIdBranch;
        _tmpIdBranch = _cursor.getInt(_cursorIndexOfIdBranch);
        _result.setIdBranch(_tmpIdBranch);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAddBranchIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAddBranchIds);
        }
        _result.setAddBranchIds(__listOfIntsConverter.convertToEntityProperty(_tmp_2));
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _result.setStatusId(_tmpStatusId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final int _tmpToiletExists;
        _tmpToiletExists = _cursor.getInt(_cursorIndexOfToiletExists);
        _result.setToiletExists(_tmpToiletExists);
        final int _tmpIsClosed;
        _tmpIsClosed = _cursor.getInt(_cursorIndexOfIsClosed);
        _result.setIsClosed(_tmpIsClosed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Station> findStationsByCityId(final long cityId) {
    final String _sql = "SELECT * FROM STATION WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH_ID");
      final int _cursorIndexOfIdNextStation = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_NEXT_STATION");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANSFER");
      final int _cursorIndexOfIdBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_BRANCH");
      final int _cursorIndexOfAddBranchIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ADD_BRANCH_IDS");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS_ID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfToiletExists = CursorUtil.getColumnIndexOrThrow(_cursor, "TOILET_EXISTS");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED");
      // The list is sized from the row count up front; a city with no stations gives an empty
      // list, never null.
      final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, e.g. 3
      // rows give 3 Station objects.
      while(_cursor.moveToNext()) {
        final Station _item;
        _item = new Station();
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPathId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPathId);
        }
        _item.setPathId(__listOfIntsConverter.convertToEntityProperty(_tmp));
        final int _tmpIdNextStation;
        _tmpIdNextStation = _cursor.getInt(_cursorIndexOfIdNextStation);
        _item.setIdNextStation(_tmpIdNextStation);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final boolean _tmpTransfer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTransfer);
        _tmpTransfer = _tmp_1 != 0;
        _item.setTransfer(_tmpTransfer);
        final int _tmpIdBranch;
        _tmpIdBranch = _cursor.getInt(_cursorIndexOfIdBranch);
        _item.setIdBranch(_tmpIdBranch);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAddBranchIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAddBranchIds);
        }
        _item.setAddBranchIds(__listOfIntsConverter.convertToEntityProperty(_tmp_2));
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpToiletExists;
        _tmpToiletExists = _cursor.getInt(_cursorIndexOfToiletExists);
        _item.setToiletExists(_tmpToiletExists);
        final int _tmpIsClosed;
        _tmpIsClosed = _cursor.getInt(_cursorIndexOfIsClosed);
        _item.setIsClosed(_tmpIsClosed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Station> getAllStations() {
    // The columns are listed and aliased explicitly, so their positions in the result are known
    // and no name lookup is needed.
    final String _sql = "SELECT `STATION`.`_id` AS `_id`, `STATION`.`ACTUAL_ID` AS `ACTUAL_ID`, `STATION`.`CITY_ID` AS `CITY_ID`, `STATION`.`PATH_ID` AS `PATH_ID`, `STATION`.`ID_NEXT_STATION` AS `ID_NEXT_STATION`, `STATION`.`TIME` AS `TIME`, `STATION`.`TRANSFER` AS `TRANSFER`, `STATION`.`ID_BRANCH` AS `ID_BRANCH`, `STATION`.`ADD_BRANCH_IDS` AS `ADD_BRANCH_IDS`, `STATION`.`STATUS_ID` AS `STATUS_ID`, `STATION`.`LATITUDE` AS `LATITUDE`, `STATION`.`LONGITUDE` AS `LONGITUDE`, `STATION`.`TOILET_EXISTS` AS `TOILET_EXISTS`, `STATION`.`IS_CLOSED` AS `IS_CLOSED` FROM STATION";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These fixed indices must match the column order of the SELECT above; reordering that list
      // without changing these numbers would load values into the wrong setters.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfActualId = 1;
      final int _cursorIndexOfCityId = 2;
      final int _cursorIndexOfPathId = 3;
      final int _cursorIndexOfIdNextStation = 4;
      final int _cursorIndexOfTime = 5;
      final int _cursorIndexOfTransfer = 6;
      final int _cursorIndexOfIdBranch = 7;
      final int _cursorIndexOfAddBranchIds = 8;
      final int _cursorIndexOfStatusId = 9;
      final int _cursorIndexOfLatitude = 10;
      final int _cursorIndexOfLongitude = 11;
      final int _cursorIndexOfToiletExists = 12;
      final int _cursorIndexOfIsClosed = 13;
      final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Station _item;
        _item = new Station();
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPathId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPathId);
        }
        _item.setPathId(__listOfIntsConverter.convertToEntityProperty(_tmp));
        final int _tmpIdNextStation;
        _tmpIdNextStation = _cursor.getInt(_cursorIndexOfIdNextStation);
        _item.setIdNextStation(_tmpIdNextStation);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final boolean _tmpTransfer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTransfer);
        _tmpTransfer = _tmp_1 != 0;
        _item.setTransfer(_tmpTransfer);
        final int _tmpIdBranch;
        _tmpIdBranch = _cursor.getInt(_cursorIndexOfIdBranch);
        _item.setIdBranch(_tmpIdBranch);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAddBranchIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAddBranchIds);
        }
        _item.setAddBranchIds(__listOfIntsConverter.convertToEntityProperty(_tmp_2));
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpToiletExists;
        _tmpToiletExists = _cursor.getInt(_cursorIndexOfToiletExists);
        _item.setToiletExists(_tmpToiletExists);
        final int _tmpIsClosed;
        _tmpIsClosed = _cursor.getInt(_cursorIndexOfIsClosed);
        _item.setIsClosed(_tmpIsClosed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Station>> stationsByCityId(final long cityId) {
    final String _sql = "SELECT * FROM STATION WHERE CITY_ID = ?";
    // The statement is acquired and bound once, outside the Callable, and reused for every
    // re-query the Flow performs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    // Only the STATION table is watched, so changes to other tables never trigger a new emission;
    // false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"STATION"}, new Callable<List<Station>>() {
      @Override
      public List<Station> call() {
        // Runs on every emission: the shared statement is executed again and a fresh list is built
        // from the new cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
          final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH_ID");
          final int _cursorIndexOfIdNextStation = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_NEXT_STATION");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
          final int _cursorIndexOfTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "TRANSFER");
          final int _cursorIndexOfIdBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "ID_BRANCH");
          final int _cursorIndexOfAddBranchIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ADD_BRANCH_IDS");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS_ID");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
          final int _cursorIndexOfToiletExists = CursorUtil.getColumnIndexOrThrow(_cursor, "TOILET_EXISTS");
          final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED");
          // Each emission gets a new list sized to the current row count; a city with no stations
          // emits an empty list.
          final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Station _item;
            _item = new Station();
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPathId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPathId);
            }
            _item.setPathId(__listOfIntsConverter.convertToEntityProperty(_tmp));
            final int _tmpIdNextStation;
            _tmpIdNextStation = _cursor.getInt(_cursorIndexOfIdNextStation);
            _item.setIdNextStation(_tmpIdNextStation);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final boolean _tmpTransfer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTransfer);
            _tmpTransfer = _tmp_1 != 0;
            _item.setTransfer(_tmpTransfer);
            final int _tmpIdBranch;
            _tmpIdBranch = _cursor.getInt(_cursorIndexOfIdBranch);
            _item.setIdBranch(_tmpIdBranch);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAddBranchIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAddBranchIds);
            }
            _item.setAddBranchIds(__listOfIntsConverter.convertToEntityProperty(_tmp_2));
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            _item.setStatusId(_tmpStatusId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final int _tmpToiletExists;
            _tmpToiletExists = _cursor.getInt(_cursorIndexOfToiletExists);
            _item.setToiletExists(_tmpToiletExists);
            final int _tmpIsClosed;
            _tmpIsClosed = _cursor.getInt(_cursorIndexOfIsClosed);
            _item.setIsClosed(_tmpIsClosed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays acquired because later
          // emissions still need it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this Callable is garbage-collected, since the
        // Flow may re-query at any time before then.
        _statement.release();
      }
    });
  }
}
