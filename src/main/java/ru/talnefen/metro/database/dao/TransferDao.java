/*
 * Declares Room access to the TRANSFER table: varargs and List batch inserts that replace rows
 * clashing on a key, each in one transaction, plus queries for all transfers or one city's.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Transfer;

/**
 * Database interface for {@link Transfer} objects.
 */

@Keep
@Dao
public interface TransferDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceTransfers(Transfer... transfers);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceTransfers(List<Transfer> transfers);

    @Query("SELECT * FROM TRANSFER")
    List<Transfer> getAllTransfers();

    /**
     * Matches rows whose CITY_ID equals cityId. The long parameter is compared directly with the
     * stored value.
     */
    @Query("SELECT * FROM TRANSFER WHERE CITY_ID == :cityId")
    List<Transfer> findTransfersByCityId(long cityId);

}
