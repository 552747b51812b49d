/*
 * Declares the Room reads and inserts for the LANGUAGES table, whose rows pair an id with a key
 * string. One read returns every row, the other returns at most one row by id. Both insert forms
 * replace rows that conflict on a key, inside one transaction.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.Languages;

@Keep
@Dao
public interface LanguagesDao {
    @Query("SELECT * FROM LANGUAGES")
    List<Languages> getAllLanguages();

    @Query("SELECT * FROM LANGUAGES WHERE _id == :id  LIMIT 1")
    Languages findLanguageById(long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguages(Languages... Languages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguages(List<Languages> data);
}
