/*
 * Carries one gradient connection record shaped by start, end and control points, as Gson parses
 * it, and converts it to the database QuadGradientConnection entity. It combines the point fields
 * that Quad reads with the colors, radii and cross-platform flag that LineGradientConnection
 * reads. The static transform converts a whole response list through the instance transform, and
 * that conversion is where the integer flag becomes a boolean.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class QuadGradientConnection {

    @SerializedName("FIRSTCOLOR")
    @Expose
    private int firstColor;

    @SerializedName("SECONDCOLOR")
    @Expose
    private int secondColor;

    @SerializedName("CITYID")
    @Expose
    private int cityId;

    @SerializedName("ID")
    @Expose
    private long id;

    @SerializedName("ACTUALID")
    @Expose
    private int actualId;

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

    @SerializedName("INNERRADIUS")
    @Expose
    private float innerRadius;

    @SerializedName("CROSSPLATFORMRADIUS")
    @Expose
    private float crossPlatformRadius;

    /**
     * Stored as the raw integer; absent from the JSON it stays 0, which transform turns into
     * false.
     */
    @SerializedName("ISCROSSPLATFORM")
    @Expose
    private int isCrossPlatform;

    /**
     * Result order follows input order; a null list or a null element throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.QuadGradientConnection> transform(List<QuadGradientConnection> list) {
        List<ru.talnefen.metro.database.entity.QuadGradientConnection> l = new ArrayList<>();
        for (QuadGradientConnection q : list) {
            l.add(q.transform());
        }
        return l;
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

    public float getCrossPlatformRadius() {
        return crossPlatformRadius;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public long getId() {
        return id;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public int getIsCrossPlatform() {
        return isCrossPlatform;
    }

    public int getSecondColor() {
        return secondColor;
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

    /**
     * Sets isCrossPlatform; use 1 for true, because transform maps only 1 to true.
     */
    public void setCrossPlatform(int crossPlatform) {
        isCrossPlatform = crossPlatform;
    }

    public void setCrossPlatformRadius(float crossPlatformRadius) {
        this.crossPlatformRadius = crossPlatformRadius;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    @NonNull
    @Override
    public String toString() {
        // The printed prefix is ResponseQuadGradientConnection, not the class name, which matters
        // when searching logs. After cityId the values are unlabeled: start x and y, end x and y,
        // control x and y, first and second color, flag, cross-platform radius, inner radius.
        return
                "ResponseQuadGradientConnection [id = " + id + ", " +
                        "actualId = " + actualId + ", " +
                        "cityId = " + cityId + ", " +
                        startX + ", " +
                        startY + ", " +
                        endX + ", " +
                        endY + ", " +
                        controlX + ", " +
                        controlY + ", " +
                        firstColor + ", " +
                        secondColor + ", " +
                        isCrossPlatform + ", " +
                        crossPlatformRadius + ", " +
                        innerRadius + "]";
    }

    /**
     * Arguments follow the entity constructor: colors come after the control point and innerRadius
     * before crossPlatformRadius, unlike the field order. The flag test == 1 means 1 gives true
     * and 0, 2 or -1 give false; with six float coordinates and two int colors in a row, a
     * misordered argument still compiles.
     */
    public ru.talnefen.metro.database.entity.QuadGradientConnection transform() {
        return new ru.talnefen.metro.database.entity.QuadGradientConnection(
                id,
                actualId,
                cityId,
                startX,
                startY,
                endX,
                endY,
                controlX,
                controlY,
                firstColor,
                secondColor,
                innerRadius,
                crossPlatformRadius,
                isCrossPlatform == 1
        );
    }

}
