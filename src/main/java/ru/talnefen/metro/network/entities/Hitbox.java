/*
 * Holds one hitbox record from a JSON response, given as two corner points tied to a station, and
 * converts it into the database Hitbox entity. It also carries a main-hitbox value and the id,
 * actualId and cityId. The static transform converts a response list element by element, keeping
 * the order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Hitbox {
    /**
     * The id is a boxed Long, unlike the long ids in most sibling records, so it stays null when
     * the JSON lacks ID and is passed to the entity as it is.
     */
    @Expose @SerializedName("ID") private Long id;
    @Expose @SerializedName("ACTUALID") private int actualId;
    @Expose @SerializedName("CITYID") private int cityId;
    @Expose @SerializedName("X1") private float x1;
    @Expose @SerializedName("Y1") private float y1;
    @Expose @SerializedName("X2") private float x2;
    @Expose @SerializedName("Y2") private float y2;
    @Expose @SerializedName("STATIONID") private int stationId;
    /**
     * Stays an int and reaches the entity unchanged, unlike the cross-platform flag of the
     * gradient connection record, which is turned into a boolean.
     */
    @Expose @SerializedName("MAINHITBOX") private int mainHitbox;

    public int getActualId() { return actualId; }
    public int getCityId() { return cityId; }
    public Long getId() { return id; }
    public int getMainHitbox() { return mainHitbox; }
    public int getStationId() { return stationId; }
    public float getX1() { return x1; }
    public float getX2() { return x2; }
    public float getY1() { return y1; }
    public float getY2() { return y2; }

    public void setActualId(int id) { actualId = id; }
    public void setCityId(int id) { cityId = id; }
    public void setId(Long id) { this.id = id; }
    public void setMainHitbox(int value) { mainHitbox = value; }
    public void setStationId(int id) { stationId = id; }
    public void setX1(float value) { x1 = value; }
    public void setX2(float value) { x2 = value; }
    public void setY1(float value) { y1 = value; }
    public void setY2(float value) { y2 = value; }

    /**
     * Arguments follow field order: the ids, the corners (x1, y1, x2, y2), then stationId and
     * mainHitbox.
     */
    public ru.talnefen.metro.database.entity.Hitbox transform() {
        return new ru.talnefen.metro.database.entity.Hitbox(id,
                actualId,
                cityId,
                x1,
                y1,
                x2,
                y2,
                stationId,
                mainHitbox
        );
    }

    /**
     * Builds a new list in response order, and an empty input returns an empty list.
     */
    public static List<ru.talnefen.metro.database.entity.Hitbox> transform(List<Hitbox> response) {
        List<ru.talnefen.metro.database.entity.Hitbox> list = new ArrayList<>();
        for (Hitbox hitbox : response) {
            list.add(hitbox.transform());
        }

        return list;
    }
}
