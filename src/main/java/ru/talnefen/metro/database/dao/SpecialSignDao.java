/*
 * Declares the Room operations on SPECIAL_SIGN: two transactional insert overloads, one for an
 * array and one for a list, that replace colliding rows, plus queries for all rows and for one
 * city's rows.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.SpecialSign;

@Keep
@Dao
public interface SpecialSignDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceSpecialSigns(SpecialSign... specialSigns);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceSpecialSigns(List<SpecialSign> specialSigns);

    @Query("SELECT * FROM SPECIAL_SIGN")
    List<SpecialSign> getAllSpecialSigns();

    /**
     * Returns an empty list, not null, when the city has no special signs.
     */
    @Query("SELECT * FROM SPECIAL_SIGN WHERE CITY_ID == :cityId")
    List<SpecialSign> findSpecialSignsByCityId(long cityId);
}
