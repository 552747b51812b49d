/*
 * Holds one curve record from a JSON response and converts it into the database Cubic entity. The
 * record has a start point, an end point and two control points, plus the id, actualId and cityId.
 * The static transform maps a whole response list through the instance transform, keeping the
 * order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Cubic {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("ACTUALID") private int actualId;
    @Expose @SerializedName("CITYID") private int cityId;
    /**
     * The JSON keys shorten the field names: STARTX/STARTY and ENDX/ENDY map to the start and end
     * points.
     */
    @Expose @SerializedName("STARTX") private float startPointX;
    @Expose @SerializedName("STARTY") private float startPointY;
    @Expose @SerializedName("ENDX") private float endPointX;
    @Expose @SerializedName("ENDY") private float endPointY;
    /**
     * CONTROLF* keys map to the first control point and CONTROLS* keys to the second, so swapping
     * these annotations would swap the two controls.
     */
    @Expose @SerializedName("CONTROLFX") private float firstControlX;
    @Expose @SerializedName("CONTROLFY") private float firstControlY;
    @Expose @SerializedName("CONTROLSX") private float secondControlX;
    @Expose @SerializedName("CONTROLSY") private float secondControlY;

    public int getActualId() { return actualId; }
    public int getCityId() { return cityId; }
    public float getEndPointX() { return endPointX; }
    public float getEndPointY() { return endPointY; }
    public float getFirstControlX() { return firstControlX; }
    public float getFirstControlY() { return firstControlY; }
    public long getId() { return id; }
    public float getSecondControlX() { return  secondControlX; }
    public float getSecondControlY() { return secondControlY; }
    public float getStartPointX() { return startPointX; }
    public float getStartPointY() { return startPointY; }

    public void setActualId(int id) { actualId = id; }
    public void setCityId(int id) { cityId = id; }
    public void setEndPointX(float value) { endPointX = value; }
    public void setEndPointY(float value) { endPointY = value; }
    public void setFirstControlX(float value) { firstControlX = value; }
    public void setFirstControlY(float value) { firstControlY = value; }
    public void setId(long id) { this.id = id; }
    public void setSecondControlX(float value) { secondControlX = value; }
    public void setSecondControlY(float value) { secondControlY = value; }
    public void setStartPointX(float value) { startPointX = value; }
    public void setStartPointY(float value) { startPointY = value; }

    @Override
    public String toString() {
        // The string shows id and the eight coordinates but leaves out actualId and cityId.
        return "ResponseCubic [id = " + id + ", startX = " + startPointX + ", startY = " + startPointY + ", endX = " + endPointX + ", endY = " + endPointY + ", fControlX = " + firstControlX + ", fControlY = " + firstControlY + ", sControlX = " + secondControlX + ", sControlY = " + secondControlY + "]";
    }

    /**
     * Passes eleven values in a fixed order: id, actualId, cityId, start x and y, end x and y,
     * first control x and y, then second control x and y. This order differs from the alphabetical
     * order of the getters, and the constructor relies on it.
     */
    public ru.talnefen.metro.database.entity.Cubic transform() {
        return new ru.talnefen.metro.database.entity.Cubic(id,
                actualId,
                cityId,
                startPointX,
                startPointY,
                endPointX,
                endPointY,
                firstControlX,
                firstControlY,
                secondControlX,
                secondControlY
        );
    }

    /**
     * Returns a new list of the same length and order, and an empty response yields an empty list.
     */
    public static List<ru.talnefen.metro.database.entity.Cubic> transform(List<Cubic> response) {
        List<ru.talnefen.metro.database.entity.Cubic> list = new ArrayList<>();
        for(Cubic cubic : response) {
            list.add(cubic.transform());
        }

        return list;
    }
}
