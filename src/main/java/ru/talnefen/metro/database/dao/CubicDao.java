/*
 * Declares Room access to the CUBIC table: a batch insert-or-replace from varargs or a list, a
 * read of all rows, and a read of the rows of one city.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Cubic;

@Dao
@Keep
public interface CubicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCubics(Cubic... cubics);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceCubics(List<Cubic> cubics);

    @Query("SELECT * FROM CUBIC")
    List<Cubic> getAllCubics();

    /**
     * :cityId is bound from the method parameter, so only rows with that CITY_ID come back.
     */
    @Query("SELECT * FROM CUBIC WHERE CITY_ID = :cityId")
    List<Cubic> findCubicsByCityId(long cityId);

}
