/*
 * Room DAO for BRANCH_NUMBER: REPLACE inserts from a list or from varargs, plus an unfiltered read
 * and a read by city.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.BranchNumber;

@Keep
@Dao
public interface BranchNumberDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceBranchNumbers(List<BranchNumber> branchNumberList);

    /**
     * Varargs overload; both inserts replace rows whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceBranchNumbers(BranchNumber... branchNumberList);

    @Query("SELECT * FROM BRANCH_NUMBER")
    List<BranchNumber> getAllBranchNumbers();

    /**
     * Unlike BranchDao.findBranchesByCityId, this query adds no rows from other cities.
     */
    @Query("SELECT * FROM BRANCH_NUMBER WHERE CITY_ID = :cityId")
    List<BranchNumber> findBranchNumbersByCityId(long cityId);

}
