/*
 * Maps one SIGNSTATION record, a relation holding a city id, a station id and a sign id, and
 * copies it field by field into the database SignStation of the same simple name. The static
 * transform converts a whole list by calling the instance transform on each element in order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This entity doesn't has any human-readable info.
 * It only contains relation description for real station entity
 */
@Keep
public class SignStation {

    /**
     * Primitive fields stay 0 when their key is missing from the JSON, so a record without SIGNID
     * still converts, with 0 as its sign id.
     */
    @Expose
    @SerializedName("ID")
    private long id;

    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    @Expose
    @SerializedName("STATIONID")
    private int stationId;

    @Expose
    @SerializedName("SIGNID")
    private int signId;

    /**
     * Builds a new list of the same size and order. An empty input gives an empty list, and a null
     * input throws NullPointerException in the loop.
     */
    public static List<ru.talnefen.metro.database.entity.SignStation> transform(List<SignStation> stationList) {
        List<ru.talnefen.metro.database.entity.SignStation> dbStationList = new ArrayList<>();
        for (SignStation signStation : stationList) {
           dbStationList.add(signStation.transform());
        }
        return dbStationList;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public long getId() {
        return id;
    }

    public int getSignId() {
        return signId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    /**
     * The arguments are positional and must follow the database constructor order: id, actualId,
     * cityId, stationId, signId. Swapping two int arguments would compile and store the wrong ids.
     */
    public ru.talnefen.metro.database.entity.SignStation transform() {

        ru.talnefen.metro.database.entity.SignStation dbEntity = new ru.talnefen.metro.database.entity.SignStation(
                id,
                actualId,
                cityId,
                stationId,
                signId
        );

        return dbEntity;
    }
}
