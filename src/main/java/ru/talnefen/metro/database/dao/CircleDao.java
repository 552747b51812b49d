/*
 * Declares the Room access contract for Circle rows in the CIRCLE table: batch upserts from an
 * array or a list that return row ids, and reads for one city or for the whole table.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Circle;

@Dao
@Keep
public interface CircleDao {
    /**
     * REPLACE overwrites a row on conflict; each returned id matches one input circle, in input
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    List<Long> insertOrReplaceCircles(Circle[] circles);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    List<Long> insertOrReplaceCircles(List<Circle> circles);
    @Query("SELECT * FROM CIRCLE WHERE CITY_ID = :cityId")
    List<Circle> findCirclesByCityId(long cityId);
    @Query("SELECT * FROM CIRCLE")
    List<Circle> getAllCircles();
}
