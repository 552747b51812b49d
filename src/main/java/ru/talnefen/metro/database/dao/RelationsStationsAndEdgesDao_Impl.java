/*
 * Implements RelationsStationsAndEdgesDao on a Room database. One insertion adapter serves the two
 * transactional upsert overloads, and two queries copy cursor rows into RelationsStationsAndEdges
 * objects. PATH_IDS holds a list of ints that is stored as a string. ListOfIntsConverter turns the
 * list into text when binding and turns the text back into a list when reading. The two
 * conversions must stay inverse of each other, or a stored row will not read back equal to what
 * was written.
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

import ru.talnefen.metro.database.converters.ListOfIntsConverter;
import ru.talnefen.metro.database.entity.RelationsStationsAndEdges;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RelationsStationsAndEdgesDao_Impl implements RelationsStationsAndEdgesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RelationsStationsAndEdges> __insertionAdapterOfRelationsStationsAndEdges;

  // One converter instance serves both directions. It is created with this DAO and shared by the
  // adapter's bind and both queries.
  private final ListOfIntsConverter __listOfIntsConverter = new ListOfIntsConverter();

  public RelationsStationsAndEdgesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRelationsStationsAndEdges = new EntityInsertionAdapter<RelationsStationsAndEdges>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 6 map, in order, to _id, ACTUAL_ID, CITY_ID, STATION_ID, BRANCH_ID and
        // PATH_IDS. An existing row with a clashing key is replaced.
        return "INSERT OR REPLACE INTO `RELATIONS_STATIONS_AND_EDGES` (`_id`,`ACTUAL_ID`,`CITY_ID`,`STATION_ID`,`BRANCH_ID`,`PATH_IDS`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RelationsStationsAndEdges value) {
        // Only _id and PATH_IDS can be bound as NULL. The four ids in between are bound with no
        // null branch.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getActualId());
        stmt.bindLong(3, value.getCityId());
        stmt.bindLong(4, value.getStationId());
        stmt.bindLong(5, value.getBranchId());
        final String _tmp;
        // The path list is turned into text before binding. A null result from the converter
        // stores SQL NULL; any other result is stored as text.
        _tmp = __listOfIntsConverter.convertToDatabaseValue(value.getPathIds());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
  }

  // No type converters are needed by this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplaceRelationsStationsAndEdges(
      final List<RelationsStationsAndEdges> relationsStationsAndEdges) {
    __db.assertNotSuspendingTransaction();
    // The batch commits or rolls back as a whole. setTransactionSuccessful is reached only if
    // every insert succeeds, and endTransaction in the finally block then commits or undoes the
    // work.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelationsStationsAndEdges.insert(relationsStationsAndEdges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceRelationsStationsAndEdges(
      final RelationsStationsAndEdges... relationsStationsAndEdges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing behaviour for an array or for separate entities.
      __insertionAdapterOfRelationsStationsAndEdges.insert(relationsStationsAndEdges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RelationsStationsAndEdges> findRelationsStationsAndEdgesByCityId(final long cityId) {
    // SELECT * leaves the column order to the table, so the indices are resolved by name below. An
    // unknown city id returns an empty list.
    final String _sql = "SELECT * FROM RELATIONS_STATIONS_AND_EDGES WHERE CITY_ID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long, although the entity's city id is read back through getInt.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActualId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTUAL_ID");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "CITY_ID");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "STATION_ID");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "BRANCH_ID");
      final int _cursorIndexOfPathIds = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH_IDS");
      final List<RelationsStationsAndEdges> _result = new ArrayList<RelationsStationsAndEdges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RelationsStationsAndEdges _item;
        _item = new RelationsStationsAndEdges();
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
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final int _tmpBranchId;
        _tmpBranchId = _cursor.getInt(_cursorIndexOfBranchId);
        _item.setBranchId(_tmpBranchId);
        final String _tmp;
        // A NULL PATH_IDS is still passed to the converter, as null, so the entity's path list is
        // whatever the converter returns for null.
        if (_cursor.isNull(_cursorIndexOfPathIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPathIds);
        }
        _item.setPathIds(__listOfIntsConverter.convertToEntityProperty(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if the converter throws while mapping a row, so the cursor and the statement are
      // always released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RelationsStationsAndEdges> getAllRelationsStationsAndEdges() {
    // The explicit column list fixes positions 0 to 5 as _id, ACTUAL_ID, CITY_ID, STATION_ID,
    // BRANCH_ID and PATH_IDS, and the loop reads by these positions.
    final String _sql = "SELECT `RELATIONS_STATIONS_AND_EDGES`.`_id` AS `_id`, `RELATIONS_STATIONS_AND_EDGES`.`ACTUAL_ID` AS `ACTUAL_ID`, `RELATIONS_STATIONS_AND_EDGES`.`CITY_ID` AS `CITY_ID`, `RELATIONS_STATIONS_AND_EDGES`.`STATION_ID` AS `STATION_ID`, `RELATIONS_STATIONS_AND_EDGES`.`BRANCH_ID` AS `BRANCH_ID`, `RELATIONS_STATIONS_AND_EDGES`.`PATH_IDS` AS `PATH_IDS` FROM RELATIONS_STATIONS_AND_EDGES";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RelationsStationsAndEdges> _result = new ArrayList<RelationsStationsAndEdges>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RelationsStationsAndEdges _item;
        _item = new RelationsStationsAndEdges();
        final Long _tmpId;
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
        final int _tmpStationId;
        _tmpStationId = _cursor.getInt(3);
        _item.setStationId(_tmpStationId);
        final int _tmpBranchId;
        _tmpBranchId = _cursor.getInt(4);
        _item.setBranchId(_tmpBranchId);
        final String _tmp;
        if (_cursor.isNull(5)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(5);
        }
        // Uses the same decoding as the city query, so both reads build equal entities from the
        // same row.
        _item.setPathIds(__listOfIntsConverter.convertToEntityProperty(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
