/*
 * Turns one translation row, as Gson fills it from the server's JSON, into the database entity of
 * the same name; the static form does this for a whole response.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response model for one translation of a key into a language, read only through transform().
 */
@Keep
public class TranslationMap {
    /**
     * Gson maps each upper-case JSON key to its field; a key missing from the response leaves 0 or
     * null.
     */
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("KEY") private String key;
    @Expose @SerializedName("TRANSLATION") private String translation;
    @Expose @SerializedName("LANGUAGEID") private int languageId;

    public ru.talnefen.metro.database.entity.TranslationMap transform() {
        return new ru.talnefen.metro.database.entity.TranslationMap(id, key, translation, languageId);
    }

    /**
     * Keeps order and size: an empty response gives an empty list.
     */
    public static List<ru.talnefen.metro.database.entity.TranslationMap> transform(List<TranslationMap> response) {
        List<ru.talnefen.metro.database.entity.TranslationMap> list = new ArrayList<>();
        for (TranslationMap item : response) {
            list.add(item.transform());
        }

        return list;
    }
}
