/*
 * Declares database access for WORKING_HOURS rows: batch inserts that overwrite any row with a
 * clashing key, and reads of all rows or of only those for one city; both insert overloads run as
 * a transaction.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.WorkingHours;

@Keep
@Dao
public interface WorkingHoursDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceWorkingHours(WorkingHours... workingHours);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceWorkingHours(List<WorkingHours> workingHours);

    @Query("SELECT * FROM WORKING_HOURS")
    List<WorkingHours> getAllWorkingHours();

    /**
     * If no row has the given CITY_ID, the result is an empty list.
     */
    @Query("SELECT * FROM WORKING_HOURS WHERE CITY_ID == :cityId")
    List<WorkingHours> findWorkingHoursByCityId(long cityId);
}
