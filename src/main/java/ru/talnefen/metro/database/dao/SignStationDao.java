/*
 * Declares the Room data access contract for SIGN_STATION rows. It offers a query filtered by city
 * id, a read of the whole table, and two insert overloads, for a list or for varargs. Each insert
 * runs as one transaction and replaces rows that clash on a key.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.SignStation;

@Dao
@Keep
public interface SignStationDao {

    @Query("SELECT * FROM SIGN_STATION WHERE CITY_ID == :cityId")
    List<SignStation> findSignStationsByCityId(long cityId);

    @Query("SELECT * FROM SIGN_STATION")
    List<SignStation> getAllSignStations();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceSignStations(List<SignStation> signStations);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceSignStations(SignStation... signStations);
}
