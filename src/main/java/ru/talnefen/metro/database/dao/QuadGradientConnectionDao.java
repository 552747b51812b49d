/*
 * Declares the Room operations on QUAD_GRADIENT_CONNECTION rows: transactional insert-or-replace
 * of a varargs array or a list. It also declares reads of all rows or of only those whose CITY_ID
 * equals the given value.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.QuadGradientConnection;

@Dao
@Keep
public interface QuadGradientConnectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceQuadGradientConnections(QuadGradientConnection... quadGradientConnection);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceQuadGradientConnections(List<QuadGradientConnection> quadGradientConnection);

    @Query("SELECT * FROM QUAD_GRADIENT_CONNECTION")
    List<QuadGradientConnection> getAllQuadGradientConnections();

    /**
     * The query has no ORDER BY, so rows for the city come back in no guaranteed order, and an
     * unknown city yields an empty list.
     */
    @Query("SELECT * FROM QUAD_GRADIENT_CONNECTION WHERE CITY_ID == :cityId")
    List<QuadGradientConnection> findQuadGradientConnectionsByCityId(long cityId);
}
