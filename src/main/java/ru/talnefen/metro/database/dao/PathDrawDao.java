/*
 * Declares Room access to PATH_DRAW rows: a read of all rows, a read of the rows for one city, and
 * varargs or list batch writes that replace conflicting rows within one transaction.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.PathDraw;

@Keep
@Dao
public interface PathDrawDao {

    @Query("SELECT * FROM PATH_DRAW")
    List<PathDraw> getAllPathDraws();

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplacePathDraws(PathDraw... objPathDraw);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplacePathDraws(List<PathDraw> objPathDraw);

    /**
     * Filters on CITY_ID alone and returns an empty list when no row matches.
     */
    @Query("SELECT * FROM PATH_DRAW WHERE CITY_ID == :cityId")
    List<PathDraw> findPathDrawsByCityId(long cityId);
}
