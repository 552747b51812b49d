/*
 * Declares Room operations on RELATION_SCHEME_IDS: transactional insert-or-replace of arrays or
 * lists. It also declares lookups of all rows, of rows by station id, or of rows matching either
 * of two official titles.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.RelationSchemeIds;

@Dao
@Keep
public interface RelationSchemeIdsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceRelationSchemeIds(RelationSchemeIds... relationSchemeIds);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceRelationSchemeIds(List<RelationSchemeIds> relationSchemeIds);

    @Query("SELECT * FROM RELATION_SCHEME_IDS")
    List<RelationSchemeIds> getAllRelationSchemeIds();

    @Query("SELECT * FROM RELATION_SCHEME_IDS WHERE STATION_ID == :stationId")
    List<RelationSchemeIds> findRelationSchemeIdsByStationId(int stationId);

    /**
     * Matches rows whose title equals either argument. Passing the same title twice returns each
     * matching row once, and a null argument matches nothing, since an SQL comparison with NULL is
     * never true.
     */
    @Query("SELECT * FROM RELATION_SCHEME_IDS WHERE OFFICIAL_TITLE = :officialTitle1 OR OFFICIAL_TITLE = :officialTitle2")
    List<RelationSchemeIds> findRelationSchemeIdsByTwoOfficialTitles(String officialTitle1, String officialTitle2);
}
