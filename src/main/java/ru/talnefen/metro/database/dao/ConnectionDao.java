/*
 * Declares the Room operations on the CONNECTION table. These are a batch insert-or-replace from a
 * List or varargs, a read of every connection, and a read filtered by city.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Connection;

@Keep
@Dao
public interface ConnectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceConnections(List<Connection> connections);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceConnections(Connection... connections);

    /**
     * Returns every connection whose CITY_ID equals the argument. The list can be empty, or hold
     * several rows for one city.
     */
    @Query("SELECT * FROM CONNECTION WHERE CITY_ID = :cityId")
    List<Connection> findConnectionsByCityId(long cityId);

    @Query("SELECT * FROM CONNECTION")
    List<Connection> getAllConnections();
}
