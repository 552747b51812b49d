/*
 * Declares Room access to the CUBIC_GRADIENT_CONNECTION table: a batch insert-or-replace from
 * varargs or a list, a read of every row, and a read of the rows whose CITY_ID equals a given id.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.CubicGradientConnection;

@Dao
@Keep
public interface CubicGradientConnectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCubicGradientConnections(CubicGradientConnection... connections);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCubicGradientConnections(List<CubicGradientConnection> connections);

    @Query("SELECT * FROM CUBIC_GRADIENT_CONNECTION")
    List<CubicGradientConnection> getAllCubicGradientConnections();

    /**
     * :cityId is bound from the method parameter, so the filter value never becomes part of the
     * SQL text.
     */
    @Query("SELECT * FROM CUBIC_GRADIENT_CONNECTION WHERE CITY_ID = :cityId")
    List<CubicGradientConnection> findCubicGradientConnectionsByCityId(long cityId);

}
