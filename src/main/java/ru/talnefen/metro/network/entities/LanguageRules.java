/*
 * Holds one record from a JSON response that links a language to a country and converts it into
 * the database LanguageRules entity, alone or as a whole list.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LanguageRules {
    /**
     * The id is a boxed Long, so a missing ID key leaves it null rather than 0.
     */
    @Expose @SerializedName("ID") private Long id;
    @Expose @SerializedName("LANGUAGEID") private int languageId;
    @Expose @SerializedName("COUNTRYID") private int countryId;

    public int getCountryId() { return countryId; }
    public Long getId() { return id; }
    public int getLanguageId() { return languageId; }

    public void setCountryId(int id) { countryId = id; }
    public void setId(Long id) { this.id = id; }
    public void setLanguageId(int id) { languageId = id; }

    /**
     * countryId is passed before languageId, which is the reverse of the field order, so the
     * arguments must stay in the order the entity constructor expects.
     */
    public ru.talnefen.metro.database.entity.LanguageRules transform() {
        return new ru.talnefen.metro.database.entity.LanguageRules(id,
                countryId,
                languageId);
    }

    /**
     * Keeps the input order, and an empty response gives an empty list.
     */
    public static List<ru.talnefen.metro.database.entity.LanguageRules> transform(List<LanguageRules> response) {
        List<ru.talnefen.metro.database.entity.LanguageRules> list = new ArrayList<>();
        for (LanguageRules languageRules : response) {
            list.add(languageRules.transform());
        }

        return list;
    }
}
