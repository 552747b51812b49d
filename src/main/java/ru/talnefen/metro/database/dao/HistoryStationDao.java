/*
 * Declares Room operations on HISTORY_STATION, which HistoryStationDao_Impl implements: replacing
 * inserts, deletes by key, a full clear, and reads filtered by city.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import ru.talnefen.metro.database.entity.HistoryStation;

@Keep
@Dao
public interface HistoryStationDao {
    /**
     * A key clash replaces the old row; the batch commits or rolls back as one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceHistoryStations(HistoryStation... stations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceHistoryStations(List<HistoryStation> stations);

    @Delete(entity = HistoryStation.class)
    void deleteHistoryStation(HistoryStation... stations);

    /**
     * Declared exactly like deleteHistoryStation, so it is the same delete by _id, and a missing
     * row is skipped.
     */
    @Delete(entity = HistoryStation.class)
    void deleteHistoryStationIfExists(HistoryStation... stations);

    @Query("SELECT * FROM HISTORY_STATION")
    List<HistoryStation> getAllHistoryStations();

    @Query("DELETE FROM HISTORY_STATION")
    void clearAllHistoryStations();

    @Query("SELECT * FROM HISTORY_STATION WHERE CITY_ID = :cityId")
    List<HistoryStation> findHistoryStationsByCityId(long cityId);

    /**
     * The only sorted read, highest _id first, re-emitted when the table changes.
     */
    @Query("SELECT * FROM HISTORY_STATION WHERE CITY_ID = :cityId ORDER BY _id DESC ")
    Flow<List<HistoryStation>> historyStationsByCityId(long cityId);

}
