/*
 * Declares Room access to the COUNTRY table: a batch insert-or-replace of countries, from varargs
 * or a list, and a read of every stored country.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Country;

@Dao
@Keep
public interface CountryDao {

    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCountries(Country... countries);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCountries(List<Country> countries);

    @Query("SELECT * FROM COUNTRY")
    List<Country> getAllCountries();

}
