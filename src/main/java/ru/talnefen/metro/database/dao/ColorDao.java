/*
 * Declares the Room operations on the COLOR table. These are a batch insert-or-replace from a List
 * or varargs, a read of every color, and a lookup by _id.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Color;

@Keep
@Dao
public interface ColorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceColors(List<Color> colors);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceColors(Color... colors);

    @Query("SELECT * FROM COLOR")
    List<Color> getAllColors();

    /**
     * LIMIT 1 returns at most one row. An id with no row yields null rather than an exception.
     */
    @Query("SELECT * FROM COLOR WHERE _id = :id LIMIT 1")
    Color findColorById(long id);
}
