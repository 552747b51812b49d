/*
 * Maps one SPECIALSIGNS record, a sign type with an X and Y position in a city, and converts it
 * field by field to the database SpecialSign. The static transform does the same for a list and
 * keeps its order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This entity contains coordinates of special sign
 */
@Keep
public class SpecialSign {

    @Expose
    @SerializedName("ID")
    private long id;

    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    /**
     * Float coordinates read from JSON numbers. A missing POSITIONX or POSITIONY key leaves 0.0
     * instead of failing the parse.
     */
    @Expose
    @SerializedName("POSITIONX")
    private float positionX;

    @Expose
    @SerializedName("POSITIONY")
    private float positionY;

    /**
     * The type value is kept as a raw int with no check, and a missing key leaves it 0.
     */
    @Expose
    @SerializedName("TYPE")
    private int type;

    /**
     * Keeps input order and size. An empty list gives an empty result, and a null list throws
     * NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.SpecialSign> transform(List<SpecialSign> signList) {
        List<ru.talnefen.metro.database.entity.SpecialSign> dbEntityList = new ArrayList<>();
        for (SpecialSign sign : signList) {
            dbEntityList.add(sign.transform());
        }
        return dbEntityList;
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

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public int getType() {
        return type;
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

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The arguments are positional: id, actualId, cityId, positionX, positionY, type. Exchanging
     * the two float coordinates would compile but swap the axes in the stored row.
     */
    public ru.talnefen.metro.database.entity.SpecialSign transform() {
        ru.talnefen.metro.database.entity.SpecialSign dbEntity = new ru.talnefen.metro.database.entity.SpecialSign(
                id,
                actualId,
                cityId,
                positionX,
                positionY,
                type
        );

        return dbEntity;
    }
}
