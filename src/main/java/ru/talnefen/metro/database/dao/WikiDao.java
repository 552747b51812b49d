/*
 * Declares the Room inserts and queries for WIKI rows: replacing, transactional inserts, one
 * lookup by city id, and one that reads every row.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Wiki;

@Keep
@Dao
public interface WikiDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceWikis(Wiki... wikis);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceWikis(List<Wiki> wikis);

    @Query("SELECT * FROM WIKI WHERE CITY_ID == :cityId")
    List<Wiki> findWikisByCityId(long cityId);

    @Query("SELECT * FROM WIKI")
    List<Wiki> getAllWikis();
}
