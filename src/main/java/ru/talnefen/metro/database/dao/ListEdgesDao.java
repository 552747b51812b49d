/*
 * Declares Room access to LIST_EDGES rows: a read of every row, and varargs or list batch writes
 * that replace conflicting rows within one transaction.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.ListEdges;

@Keep
@Dao
public interface ListEdgesDao {

    /**
     * Applies no filter and returns every stored row.
     */
    @Query("SELECT * FROM LIST_EDGES")
    List<ListEdges> getAllListEdges();

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceListEdges(ListEdges... objListSections);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceListEdges(List<ListEdges> objListSections);
}
