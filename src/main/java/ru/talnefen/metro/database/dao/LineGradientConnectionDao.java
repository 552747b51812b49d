/*
 * Declares the Room queries for LINE_GRADIENT_CONNECTION rows: a read of every row, a read of the
 * rows for one city, and two batch writes (varargs and list) that each run in one transaction.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.LineGradientConnection;

@Keep
@Dao
public interface LineGradientConnectionDao {

    @Query("SELECT * FROM LINE_GRADIENT_CONNECTION")
    List<LineGradientConnection> getAllLineGradientConnection();

    /**
     * REPLACE means a row that clashes on a unique or primary key overwrites the stored row
     * instead of failing the insert.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceLineGradientConnection(LineGradientConnection... objLineGradientConnection);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceLineGradientConnection(List<LineGradientConnection> objLineGradientConnection);

    /**
     * Filters on CITY_ID alone; a city with no rows gives an empty list.
     */
    @Query("SELECT * FROM LINE_GRADIENT_CONNECTION WHERE CITY_ID == :cityId")
    List<LineGradientConnection> findLineGradientConnectionsByCityId(long cityId);
}
