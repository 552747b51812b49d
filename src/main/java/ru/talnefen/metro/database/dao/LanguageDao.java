/*
 * Declares the Room upserts and lookups for languages and for the per-country rules that link a
 * country to its languages, with LanguageDao_Impl carrying them out; Keep stops code shrinking
 * from removing or renaming the interface.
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
import ru.talnefen.metro.database.entity.Languages;

@Keep
@Dao
public interface LanguageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguages(List<Languages> langs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguages(Languages... langs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguageRules(List<LanguageRules> langs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertOrReplaceLanguageRules(LanguageRules... langs);

    @Query("SELECT * FROM LANGUAGES WHERE _id == :id  LIMIT 1")
    Languages findLanguageById(long id);

    @Query("SELECT * FROM LANGUAGE_RULES WHERE COUNTRY_ID == :countryId")
    List<LanguageRules> findLanguageRulesByCountryId(int countryId);

    /**
     * Returns the language of the first rule found for countryId only when the country has rules
     * and none of them is languageId, otherwise null. Example: rules for country 7 list languages
     * 2 and 5; languageId 5 gives null, while languageId 3 gives language 2 or 5, whichever rule
     * SQLite reads first, since there is no ORDER BY.
     */
    @Query("SELECT LANGUAGES.* FROM LANGUAGES WHERE LANGUAGES._id = (\n        SELECT LANGUAGE_ID FROM LANGUAGE_RULES WHERE COUNTRY_ID = :countryId LIMIT 1\n    ) AND EXISTS (\n        SELECT 1 FROM LANGUAGE_RULES WHERE COUNTRY_ID = :countryId\n    ) AND NOT EXISTS (\n        SELECT 1 FROM LANGUAGE_RULES\n        WHERE COUNTRY_ID = :countryId AND LANGUAGE_ID = :languageId\n    )\n    LIMIT 1\n")
    Languages getLanguageByCountryAndId(long countryId, long languageId);
}
