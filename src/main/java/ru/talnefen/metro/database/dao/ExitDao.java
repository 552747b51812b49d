/*
 * Declares the queries and writes for the EXIT table that ExitDao_Impl carries out. Reads return
 * plain lists, and writes replace rows on a key conflict.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Exit;

@Dao
@Keep
public interface ExitDao {
    @Query("SELECT * FROM EXIT")
    List<Exit> getAllExits();

    @Query("SELECT * FROM EXIT WHERE CITY_ID == :cityId")
    List<Exit> findExitsByCityId(long cityId);

    /**
     * REPLACE swaps out an existing row with the same key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceExits(Exit... exits);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceExits(List<Exit> exitList);
}
