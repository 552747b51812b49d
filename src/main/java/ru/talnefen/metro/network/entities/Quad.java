/*
 * Holds one record of three points, start, end and control, plus its ids, as Gson parses it, and
 * converts it into the database Quad entity. The static transform maps a response list element by
 * element through the instance transform, preserving order, while the getters and setters only
 * read or write single fields.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Quad {

    @SerializedName("ID")
    @Expose
    private long id;

    @SerializedName("CITYID")
    @Expose
    private int cityId;

    @SerializedName("ACTUALID")
    @Expose
    private int actualId;

    /**
     * Keys here are STARTX, ENDX and CONTROLX style, unlike the STARTPOINTX keys that Line reads,
     * so the two classes expect different JSON shapes.
     */
    @SerializedName("STARTX")
    @Expose
    private float startX;

    @SerializedName("STARTY")
    @Expose
    private float startY;

    @SerializedName("ENDX")
    @Expose
    private float endX;

    @SerializedName("ENDY")
    @Expose
    private float endY;

    @SerializedName("CONTROLX")
    @Expose
    private float controlX;

    @SerializedName("CONTROLY")
    @Expose
    private float controlY;

    /**
     * Empty input gives an empty list; a null list or a null element throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Quad> transform(List<Quad> list) {
        List<ru.talnefen.metro.database.entity.Quad> res = new ArrayList<>();
        for(Quad q : list) {
            res.add(q.transform());
        }
        return res;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public float getControlX() {
        return controlX;
    }

    public float getControlY() {
        return controlY;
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

    public void setControlX(float controlX) {
        this.controlX = controlX;
    }

    public void setControlY(float controlY) {
        this.controlY = controlY;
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
     * Coordinates go as start, end and control pairs, x before y, after id, actualId and cityId;
     * all six are floats, so a misplaced one would compile and store a wrong point.
     */
    public ru.talnefen.metro.database.entity.Quad transform() {
        return new ru.talnefen.metro.database.entity.Quad(
                id,
                actualId,
                cityId,
                startX,
                startY,
                endX,
                endY,
                controlX,
                controlY
        );
    }
}
