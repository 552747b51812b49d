/*
 * Declares reads, replacing inserts and deletes for FAVOURITE_STATION rows, mostly filtered by
 * city. It also offers an observable variant for callers that need updates.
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

import ru.talnefen.metro.database.entity.FavouriteStation;

@Dao
@Keep
public interface FavouriteStationDao {
    @Query("SELECT * FROM FAVOURITE_STATION")
    List<FavouriteStation> getAllFavouriteStations();

    @Query("SELECT * FROM FAVOURITE_STATION WHERE CITY_ID = :cityId")
    List<FavouriteStation> findFavouriteStationsByCityId(long cityId);

    /**
     * Same filter as findFavouriteStationsByCityId, but returned as a Flow that emits a fresh list
     * whenever the table changes, instead of a single snapshot.
     */
    @Query("SELECT * FROM FAVOURITE_STATION WHERE CITY_ID = :cityId")
    Flow<List<FavouriteStation>> favouriteStationsByCityId(long cityId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceFavouriteStations(FavouriteStation... favouriteStations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceFavouriteStations(List<FavouriteStation> favouriteStation);

    /**
     * Rows to delete are matched by the primary key of each given FavouriteStation; a station not
     * in the table removes nothing.
     */
    @Delete(entity = FavouriteStation.class)
    void deleteFavouriteStations(FavouriteStation ...favouriteStations);
}
