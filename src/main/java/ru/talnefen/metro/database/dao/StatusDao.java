/*
 * Declares Room access to the STATUS table: two batch inserts that overwrite rows clashing on a
 * key, each run as one transaction, and a query returning every Status.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Status;

/**
 * Database interface for {@link Status} objects.
 */

@Keep
@Dao
public interface StatusDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceStatuses(Status... stations);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceStatuses(List<Status> stations);

    @Query("SELECT * FROM STATUS")
    List<Status> getAllStatuses();
}
