/*
 * Gson model of a map text label. Gson fills the @Expose fields from the upper-case JSON names,
 * and transform copies them into the database entity of the same simple name. That entity's full
 * name is written out because the two names clash.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response model for a map text label, read only through transform().
 */
@Keep
public class Text {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("ACTUALID") private int actualId;
    @Expose @SerializedName("CITYID") private int cityId;
    @Expose @SerializedName("STARTX") private float startX;
    @Expose @SerializedName("STARTY") private float startY;
    @Expose @SerializedName("MARGIN") private int margin;
    @Expose @SerializedName("KEY") private String key;
    @Expose @SerializedName("SIZE") private int size;

    /**
     * Arguments follow the entity constructor's order. Two arguments of the same type, such as
     * startX and startY, would still compile if swapped but would land in each other's columns.
     */
    public ru.talnefen.metro.database.entity.Text transform() {
        return new ru.talnefen.metro.database.entity.Text(id, actualId, cityId, startX, startY, margin, key, size);
    }

    /**
     * Preserves order. A null input throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Text> transform(List<Text> response) {
        List<ru.talnefen.metro.database.entity.Text> list = new ArrayList<>();
        for (Text item : response) {
            list.add(item.transform());
        }

        return list;
    }
}
