/*
 * Declares Room operations on the HITBOX table: replacing inserts, and reads of all rows, of one
 * city, or of one station within a city.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Hitbox;

@Keep
@Dao
public interface HitboxDao {
    /**
     * A key clash replaces the stored row; the batch runs in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceHitboxes(Hitbox... hitboxes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceHitboxes(List<Hitbox> hitboxes);

    @Query("SELECT * FROM HITBOX")
    List<Hitbox> getAllHitboxes();

    /**
     * Parameters bind by name, so the stationId-first order need not match the query text.
     */
    @Query("SELECT * FROM HITBOX WHERE CITY_ID == :cityId AND STATION_ID == :stationId")
    List<Hitbox> findHitboxesByStationIdCityId(int stationId, int cityId);

    @Query("SELECT * FROM HITBOX WHERE CITY_ID == :cityId")
    List<Hitbox> findHitboxesByCityId(long cityId);
}
