/*
 * Gson model of the wiki links of a station, one link per language field. Gson fills the @Expose
 * fields from the upper-case JSON names, and transform copies them into the database entity of the
 * same simple name, written out in full.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response model for the wiki links of a station, read only through transform().
 */
@Keep
public class Wiki {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("ACTUALID") private int actualId;
    @Expose @SerializedName("RULINK") private String ruLink;
    @Expose @SerializedName("ENLINK") private String enLink;
    @Expose @SerializedName("UALINK") private String uaLink;
    @Expose @SerializedName("CITYID") private int cityId;

    /**
     * The three link strings share a type, so their order here decides which language column each
     * one lands in.
     */
    public ru.talnefen.metro.database.entity.Wiki transform() {
        return new ru.talnefen.metro.database.entity.Wiki(id, actualId, ruLink, enLink, uaLink, cityId);
    }

    /**
     * Preserves order. A null input throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Wiki> transform(List<Wiki> response) {
        List<ru.talnefen.metro.database.entity.Wiki> list = new ArrayList<>();
        for (Wiki item : response) {
            list.add(item.transform());
        }

        return list;
    }
}
