/*
 * Declares the Room data access contract for RIVER_TEXT rows. It offers a lookup by city id, a
 * read of all rows, and list and varargs overloads that insert each batch in a transaction,
 * replacing rows that clash on a key.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.RiverText;

@Dao
@Keep
public interface RiverTextDao {

    @Query("SELECT * FROM RIVER_TEXT WHERE CITY_ID == :cityId")
    List<RiverText> findRiverTextsByCityId(long cityId);

    @Query("SELECT * FROM RIVER_TEXT")
    List<RiverText> getAllRiverTexts();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceRiverTexts(List<RiverText> riverTexts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceRiverTexts(RiverText... riverTexts);
}
