/*
 * Declares data access for the STATION_INFO table: replacing inserts of StationInfo rows, a
 * single-row lookup by IMG_ID, and a read of every row.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.StationInfo;

@Dao @Keep
public interface StationInfoDao {

    /**
     * A conflicting row is replaced, and each batch runs in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceStationInfos(StationInfo... stationInfos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceStationInfos(List<StationInfo> stationInfos);

    /**
     * Returns null when no row has that IMG_ID.
     */
    @Query("SELECT * FROM STATION_INFO WHERE IMG_ID == :imgId LIMIT 1")
    StationInfo findStationInfoByImgId(String imgId);

    @Query("SELECT * FROM STATION_INFO")
    List<StationInfo> getAllStationsInfo();

}
