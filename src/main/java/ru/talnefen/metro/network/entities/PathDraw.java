/*
 * Holds one drawing-style record for a path element, width, color, style and inside line width, as
 * Gson parses it, and turns it into the database PathDraw entity. The static transform applies the
 * instance transform to every element of a response list, keeping order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PathDraw {

    @SerializedName("ID")
    @Expose
    private long id;

    @SerializedName("CITYID")
    @Expose
    private int cityId;

    @SerializedName("ACTUALID")
    @Expose
    private int actualId;

    @SerializedName("PATHID")
    @Expose
    private int pathId;

    @SerializedName("ELEMENTID")
    @Expose
    private int elementId;

    @SerializedName("WIDTH")
    @Expose
    private float width;

    @SerializedName("COLOR")
    @Expose
    private int color;

    @SerializedName("STYLE")
    @Expose
    private int style;

    /**
     * Set only by Gson; when the INSIDELINEWIDTH key is missing it stays 0.0, and transform passes
     * that zero on.
     */
    @SerializedName("INSIDELINEWIDTH")
    @Expose
    private float insideLineWidth;

    /**
     * Empty input gives an empty list; a null list or a null element throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.PathDraw> transform(List<PathDraw> list) {
        List<ru.talnefen.metro.database.entity.PathDraw> l = new ArrayList<>();
        for(PathDraw pathDraw : list) {
            l.add(pathDraw.transform());
        }
        return l;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getColor() {
        return color;
    }

    public int getElementId() {
        return elementId;
    }

    public long getId() {
        return id;
    }

    public float getInsideLineWidth() {
        return insideLineWidth;
    }

    public int getPathId() {
        return pathId;
    }

    public int getStyle() {
        return style;
    }

    public float getWidth() {
        return width;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Arguments follow the entity constructor, which matches the field order here; pathId,
     * elementId, color and style are all ints, so a misordered argument would still compile.
     */
    public ru.talnefen.metro.database.entity.PathDraw transform() {
        return new ru.talnefen.metro.database.entity.PathDraw(
                id,
                actualId,
                cityId,
                pathId,
                elementId,
                width,
                color,
                style,
                insideLineWidth
        );
    }
}
