/*
 * Declares database access for WIKI_SIGN rows: batch inserts that overwrite any row with a
 * clashing key, plus reads of the whole table or of only the rows for one city.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.WikiSign;

@Keep
@Dao
public interface WikiSignDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceWikiSigns(WikiSign... wiki_signs);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceWikiSigns(List<WikiSign> wiki_signs);

    @Query("SELECT * FROM WIKI_SIGN")
    List<WikiSign> getAllWikiSigns();

    /**
     * The city id is matched against CITY_ID; if no row matches, the result is an empty list.
     */
    @Query("SELECT * FROM WIKI_SIGN WHERE CITY_ID == :cityId")
    List<WikiSign> findWikiSignsByCityId(long cityId);
}
