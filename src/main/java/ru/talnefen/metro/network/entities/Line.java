/*
 * Maps one Gson-parsed line record, a start point and an end point plus ids, onto the database
 * Line entity. The static transform walks a response list and calls the instance transform on each
 * element, so a whole download becomes entities in one call.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Line {

    @SerializedName("ID")
    @Expose
    private long id;

    @SerializedName("CITYID")
    @Expose
    private int cityId;

    @SerializedName("ACTUALID")
    @Expose
    private int actualId;

    @SerializedName("STARTPOINTX")
    @Expose
    private float startX;

    @SerializedName("STARTPOINTY")
    @Expose
    private float startY;

    @SerializedName("ENDPOINTX")
    @Expose
    private float endX;

    @SerializedName("ENDPOINTY")
    @Expose
    private float endY;

    /**
     * Builds a new list in input order; an empty list gives an empty list, while a null list or a
     * null element throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Line> transform(List<Line> list) {
        List<ru.talnefen.metro.database.entity.Line> l = new ArrayList<>();
        for (Line l1 : list) {
            l.add(l1.transform());
        }
        return l;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public long getId() {
        return id;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    /**
     * Argument order is id, actualId, cityId, then the coordinates, which differs from the field
     * order; swapping the two int ids would still compile and store them crosswise.
     */
    public ru.talnefen.metro.database.entity.Line transform() {
        return new ru.talnefen.metro.database.entity.Line(id, actualId, cityId, startX, startY, endX, endY);
    }
}
