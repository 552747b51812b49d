/*
 * Room DAO for the BRANCH table, with bulk REPLACE inserts and three read queries.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Branch;

@Keep
@Dao
public interface BranchDao {

    /**
     * With REPLACE, a row whose key clashes with a stored row overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceBranches(List<Branch> branchList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceBranches(Branch[] branches);

    @Query("SELECT * FROM BRANCH")
    List<Branch> getAllBranches();

    /**
     * Rows named 'black' or 'white' come back for every city id, alongside that city's own
     * branches.
     */
    @Query("SELECT * FROM BRANCH WHERE CITY_ID = :cityId OR NAME = 'black' OR NAME = 'white'")
    List<Branch> findBranchesByCityId(long cityId);

    @Query("SELECT * FROM BRANCH WHERE CITY_ID = :cityId AND ACTUAL_ID = :actualId")
    List<Branch> findBranchesByCityIdActualId(long cityId, int actualId);

}
