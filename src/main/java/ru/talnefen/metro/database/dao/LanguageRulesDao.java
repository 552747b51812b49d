/*
 * Declares the Room reads and inserts for the LANGUAGE_RULES table, whose rows link a country id
 * to a language id. Reads return every row or only the rows of one country. Both insert forms
 * replace rows that conflict on a key, and each runs inside one transaction.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.LanguageRules;

@Keep
@Dao
public interface LanguageRulesDao {
    @Query("SELECT * FROM LANGUAGE_RULES")
    List<LanguageRules> getAllLanguageRules();

    @Query("SELECT * FROM LANGUAGE_RULES WHERE COUNTRY_ID == :countryId")
    List<LanguageRules> findLanguageRulesByCountryId(int countryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguageRules(LanguageRules... languageRules);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguageRules(List<LanguageRules> data);
}
