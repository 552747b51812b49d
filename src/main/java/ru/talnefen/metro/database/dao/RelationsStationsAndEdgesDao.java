/*
 * Declares the Room data access contract for the RELATIONS_STATIONS_AND_EDGES table. It offers a
 * lookup by city id, a read of all rows, and two overloads that insert a list or varargs of
 * entities in one transaction, replacing rows that clash on a key.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.RelationsStationsAndEdges;

@Dao
@Keep
public interface RelationsStationsAndEdgesDao {

    /**
     * Rows whose CITY_ID differs, or is NULL, are left out. No match gives an empty list.
     */
    @Query("SELECT * FROM RELATIONS_STATIONS_AND_EDGES WHERE CITY_ID == :cityId")
    List<RelationsStationsAndEdges> findRelationsStationsAndEdgesByCityId(long cityId);

    @Query("SELECT * FROM RELATIONS_STATIONS_AND_EDGES")
    List<RelationsStationsAndEdges> getAllRelationsStationsAndEdges();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceRelationsStationsAndEdges(List<RelationsStationsAndEdges> relationsStationsAndEdges);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceRelationsStationsAndEdges(RelationsStationsAndEdges... relationsStationsAndEdges);
}
