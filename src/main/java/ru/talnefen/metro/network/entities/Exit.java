/*
 * Holds one exit record from a JSON response: the exit's id, its station, the previous station id,
 * a positions string and the city. The class has no getters or setters, so its values are filled
 * from JSON and leave only through transform.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Exit {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("STATIONID") private int stationId;
    @Expose @SerializedName("PREVSTATIONID") private int prevStationId;
    /**
     * POSITIONS is kept as a single string, and transform passes it on without parsing.
     */
    @Expose @SerializedName("POSITIONS") private String positions;
    @Expose @SerializedName("CITYID") private int cityId;

    public ru.talnefen.metro.database.entity.Exit transform() {
        return new ru.talnefen.metro.database.entity.Exit(id,
                stationId,
                prevStationId,
                positions,
                cityId);
    }

    /**
     * Returns the converted exits in response order, and an empty response gives an empty list.
     */
    public static List<ru.talnefen.metro.database.entity.Exit> transform(List<Exit> response) {
        List<ru.talnefen.metro.database.entity.Exit> list = new ArrayList<>();
        for (Exit exit : response) {
            list.add(exit.transform());
        }

        return list;
    }
}
