/*
 * Turns the opening hours of one city, as Gson fills them from the server's JSON, into the
 * database entity of the same name; the static form converts a whole response in order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response model for the opening hours of a city metro, read only through transform().
 */
@Keep
public class WorkingHours {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("CITYID") private int cityId;
    /**
     * Copied unchanged into the entity by transform(); a missing key leaves 0.
     */
    @Expose @SerializedName("STARTMINUTES") private int startMinutes;
    @Expose @SerializedName("ENDMINUTES") private int endMinutes;

    public ru.talnefen.metro.database.entity.WorkingHours transform() {
        return new ru.talnefen.metro.database.entity.WorkingHours(id, cityId, startMinutes, endMinutes);
    }

    /**
     * Builds a fresh list, one entity per item.
     */
    public static List<ru.talnefen.metro.database.entity.WorkingHours> transform(List<WorkingHours> response) {
        List<ru.talnefen.metro.database.entity.WorkingHours> list = new ArrayList<>();
        for (WorkingHours item : response) {
            list.add(item.transform());
        }

        return list;
    }
}
