/*
 * Gson model of a transfer between two stations. Gson fills the @Expose fields from the upper-case
 * JSON names, and transform copies them one to one into the database entity of the same simple
 * name. That entity's full name is written out because the two names clash.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response model for a transfer between two stations, read only through transform().
 */
@Keep
public class Transfer {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("STATIONID") private int stationId;
    @Expose @SerializedName("TARGETSTATIONID") private int targetStationId;
    @Expose @SerializedName("NEXTSTATIONID") private int nextStationId;
    @Expose @SerializedName("PREVSTATIONID") private int prevStationId;
    @Expose @SerializedName("TIME") private int time;
    @Expose @SerializedName("POSITIONS") private String positions;
    @Expose @SerializedName("CITYID") private int cityId;

    /**
     * stationId, targetStationId, nextStationId, prevStationId, time and cityId are all ints. The
     * order of the arguments here is all that keeps each value in its own column.
     */
    public ru.talnefen.metro.database.entity.Transfer transform() {
        return new ru.talnefen.metro.database.entity.Transfer(id, stationId, targetStationId, nextStationId, prevStationId, time, positions, cityId);
    }

    /**
     * Preserves order. A null input throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Transfer> transform(List<Transfer> response) {
        List<ru.talnefen.metro.database.entity.Transfer> list = new ArrayList<>();
        for (Transfer item : response) {
            list.add(item.transform());
        }

        return list;
    }
}
