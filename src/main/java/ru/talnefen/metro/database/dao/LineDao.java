/*
 * Declares the Room upserts and queries for metro lines, carried out by LineDao_Impl; REPLACE lets
 * a line with an existing key overwrite the stored row, and Keep protects the interface from code
 * shrinking.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Line;

@Keep
@Dao
public interface LineDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLines(List<Line> lineList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLines(Line... lineArray);

    @Query("SELECT * FROM LINE WHERE CITY_ID == :cityId")
    List<Line> findLinesByCityId(long cityId);

    @Query("SELECT * FROM LINE")
    List<Line> getAllLines();
}
