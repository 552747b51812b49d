/*
 * Declares Room access to PATH_DRAW_ORDER rows: a read of all rows, batch writes that replace
 * conflicting rows within one transaction, and a per-city read sorted by the ORDER column.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.PathDrawOrder;

@Keep
@Dao
public interface PathDrawOrderDao {

    @Query("SELECT * FROM PATH_DRAW_ORDER")
    List<PathDrawOrder> getAllPathDrawOrders();

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplacePathDrawOrders(PathDrawOrder... objLineGradientConnection);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplacePathDrawOrders(List<PathDrawOrder> objLineGradientConnection);

    /**
     * ORDER is an SQL keyword, so it is quoted with backticks. Rows come back in ascending ORDER
     * value.
     */
    @Query("SELECT * FROM PATH_DRAW_ORDER WHERE CITY_ID == :cityId ORDER BY `ORDER` ASC")
    List<PathDrawOrder> findPathDrawOrdersByCityId(long cityId);
}
