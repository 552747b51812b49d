/*
 * Declares the Room access points for QUAD rows: batch insert-or-replace inside a transaction, and
 * reads of every row or of one city's rows.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Quad;

@Dao
@Keep
public interface QuadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceQuads(Quad... quad);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceQuads(List<Quad> quad);

    @Query("SELECT * FROM QUAD")
    List<Quad> getAllQuads();

    /**
     * The query has no ORDER BY, so the quads come back in no guaranteed order.
     */
    @Query("SELECT * FROM QUAD WHERE CITY_ID == :cityId")
    List<Quad> findQuadsByCityId(long cityId);
}
