/*
 * Declares the Room access contract for CircleGradientConnection rows in the
 * CIRCLE_GRADIENT_CONNECTION table: batch upserts from an array or a list that return the row ids,
 * a read filtered by CITY_ID, and a read of the whole table.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.CircleGradientConnection;

@Dao
@Keep
public interface CircleGradientConnectionDao {
    /**
     * REPLACE overwrites a conflicting row instead of failing; the transaction makes the batch
     * all-or-nothing, and the ids come back in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    List<Long> insertOrReplaceCircleGradientConnections(CircleGradientConnection[] circles);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    List<Long> insertOrReplaceCircleGradientConnections(List<CircleGradientConnection> circles);

    /**
     * Matches only rows whose CITY_ID equals the argument; if none match, the list is empty.
     */
    @Query("SELECT * FROM CIRCLE_GRADIENT_CONNECTION WHERE CITY_ID = :cityId")
    List<CircleGradientConnection> findCircleGradientConnectionsByCityId(long cityId);
    @Query("SELECT * FROM CIRCLE_GRADIENT_CONNECTION")
    List<CircleGradientConnection> getAllCircleGradientConnections();
}
