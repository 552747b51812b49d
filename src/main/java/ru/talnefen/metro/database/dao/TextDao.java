/*
 * Declares Room access to the TEXT table: batch inserts that overwrite rows on key clashes, each
 * run in one transaction; reading all rows; and lookups by city alone or by city plus ACTUAL_ID.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Text;

@Keep
@Dao
public interface TextDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceTexts(Text... texts);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceTexts(List<Text> texts);

    @Query("SELECT * FROM TEXT")
    List<Text> getAllTexts();

    @Query("SELECT * FROM TEXT WHERE CITY_ID == :cityId")
    List<Text> findTextsByCityId(long cityId);

    /**
     * Returns one row or null. With LIMIT 1 and no ORDER BY, SQL does not define which of several
     * matches comes back.
     */
    @Query("SELECT * FROM TEXT WHERE CITY_ID = :cityId AND ACTUAL_ID = :actualId LIMIT 1")
    Text findTextByCityIdActualId(long cityId, int actualId);

}
