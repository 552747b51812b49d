/*
 * Declares the Room queries and inserts for the TRANSLATION_MAP table, which looks up translated
 * strings by key and language id. Inserts replace rows whose keys clash and run in a transaction.
 */
package ru.talnefen.metro.database.dao;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.talnefen.metro.database.entity.TranslationMap;

@Keep
@Dao
public interface TranslationMapDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceTranslationMaps(TranslationMap... translationMaps);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceTranslationMaps(List<TranslationMap> translationMaps);

    @Query("SELECT * FROM TRANSLATION_MAP WHERE `KEY` == :key")
    List<TranslationMap> findTranslationMapsByKey(String key);

    @Query("SELECT * FROM TRANSLATION_MAP WHERE LANGUAGE_ID == :languageId")
    List<TranslationMap> findTranslationMapsByLanguageId(int languageId);

    /**
     * LIMIT 1 makes this return a single row. If no row matches both key and language, the result
     * is null.
     */
    @Query("SELECT * FROM TRANSLATION_MAP WHERE `KEY` = :key AND LANGUAGE_ID = :languageId LIMIT 1")
    TranslationMap findTranslationMapByKeyLanguageId(String key, int languageId);

    /**
     * The inner SELECT picks the text key for one city and actualId, and the outer SELECT returns
     * that key's translations in the given language. If TEXT has no matching row, the comparison
     * is with NULL and the list comes back empty.
     */
    @Query("SELECT TRANSLATION FROM TRANSLATION_MAP " +
            "WHERE LANGUAGE_ID == :languageId " +
            "AND `KEY` == (SELECT `KEY` " +
                           "FROM TEXT " +
                           "WHERE CITY_ID  == :cityId " +
                           "AND ACTUAL_ID == :actualId " +
            ")"
    )
    List<String> nameStation(long cityId, int actualId, int languageId);

    @Query("SELECT * FROM TRANSLATION_MAP")
    List<TranslationMap> getAllTranslations();
}
