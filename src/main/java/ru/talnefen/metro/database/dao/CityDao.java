/*
 * Declares the Room operations on the CITY table. These are a batch insert-or-replace from a List
 * or varargs, a read of every city, and a lookup by _id.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.City;

@Keep
@Dao
public interface CityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCities(List<City> city);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCities(City... actualCity);

    @Query("SELECT * FROM CITY")
    List<City> getAllCities();

    /**
     * LIMIT 1 stops at the first match. An unknown id yields null, not an exception.
     */
    @Query("SELECT * FROM CITY WHERE _id = :id LIMIT 1")
    City findCityById(long id);
}
