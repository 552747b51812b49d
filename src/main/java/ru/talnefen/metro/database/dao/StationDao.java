/*
 * Declares the Room operations on STATION: transactional inserts that replace colliding rows, list
 * queries for all stations or one city's stations, single-row lookups by _id or by city and
 * ACTUAL_ID, and a Flow version of the city query that emits a new list as the table changes.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import ru.talnefen.metro.database.entity.Station;

@Keep
@Dao
public interface StationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceStations(Station... stations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceStations(List<Station> stations);

    @Query("SELECT * FROM STATION")
    List<Station> getAllStations();

    @Query("SELECT * FROM STATION WHERE CITY_ID == :cityId")
    List<Station> findStationsByCityId(long cityId);

    /**
     * With a single Station return type, Room gives null when no row has this _id.
     */
    @Query("SELECT * FROM STATION WHERE _id == :id LIMIT 1")
    Station findStationById(long id);

    /**
     * Unlike findStationsByCityId, this returns a Flow that re-runs the query and emits again
     * after writes to STATION.
     */
    @Query("SELECT * FROM STATION WHERE CITY_ID = :cityId")
    Flow<List<Station>> stationsByCityId(long cityId);

    /**
     * With no ORDER BY, if several rows share the city and actual id, which one LIMIT 1 returns is
     * unspecified; with no match the result is null.
     */
    @Query("SELECT * FROM STATION WHERE CITY_ID = :cityId AND ACTUAL_ID = :actualId LIMIT 1")
    Station findStationByCityIdActualId(long cityId, int actualId);

}
