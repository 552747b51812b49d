/*
 * Gson model of a connection between two circles as the server sends it. For each of the two ends
 * it carries a centre, an inner radius and a colour. It also carries the centre and radius of a
 * connection circle, plus advance and phase values. transform copies all sixteen values into the
 * database entity, and the static overload converts a list in order. The accessors expose each
 * value for code that reads the response before converting it.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CircleGradientConnection {
    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    /**
     * Passed through unchanged, next to last in the entity constructor.
     */
    @Expose
    @SerializedName("ADVANCE")
    private float advance;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    /**
     * The centre of the connection circle, kept separate from the two end centres.
     */
    @Expose
    @SerializedName("CONNECTIONCIRCLEX")
    private float connectionCircleX;

    @Expose
    @SerializedName("CONNECTIONCIRCLEY")
    private float connectionCircleY;

    @Expose
    @SerializedName("CONNECTIONRADIUS")
    private float connectionRadius;

    @Expose
    @SerializedName("FIRSTCENTERX")
    private float firstCenterX;

    @Expose
    @SerializedName("FIRSTCENTERY")
    private float firstCenterY;

    /**
     * An ARGB colour must fit a signed 32-bit int, for example -65536 for opaque red. Gson rejects
     * an unsigned value above 2147483647.
     */
    @Expose
    @SerializedName("FIRSTCOLOR")
    private int firstColor;

    @Expose
    @SerializedName("FIRST_INNERRADIUS")
    private float firstInnerRadius;

    @Expose
    @SerializedName("ID")
    private long id;

    /**
     * Passed through unchanged as the last entity argument.
     */
    @Expose
    @SerializedName("PHASE")
    private float phase;

    @Expose
    @SerializedName("SECONDCENTERX")
    private float secondCenterX;

    @Expose
    @SerializedName("SECONDCENTERY")
    private float secondCenterY;

    @Expose
    @SerializedName("SECONDCOLOR")
    private int secondColor;

    @Expose
    @SerializedName("SECOND_INNERRADIUS")
    private float secondInnerRadius;

    /**
     * Keeps the input order and returns a new list. An empty input gives an empty list, and a null
     * input throws a NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.CircleGradientConnection> transform(List<CircleGradientConnection> responseConnections) {
        List<ru.talnefen.metro.database.entity.CircleGradientConnection> connections = new ArrayList<>();
        for (CircleGradientConnection connection : responseConnections) {
            connections.add(connection.transform());
        }
        return connections;
    }

    public int getActualId() {
        return actualId;
    }

    public float getAdvance() {
        return advance;
    }

    public int getCityId() {
        return cityId;
    }

    public float getConnectionCircleX() {
        return connectionCircleX;
    }

    public float getConnectionCircleY() {
        return connectionCircleY;
    }

    public float getConnectionRadius() {
        return connectionRadius;
    }

    public float getFirstCenterX() {
        return firstCenterX;
    }

    public float getFirstCenterY() {
        return firstCenterY;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public float getFirstInnerRadius() {
        return firstInnerRadius;
    }

    public long getId() {
        return id;
    }

    public float getPhase() {
        return phase;
    }

    public float getSecondCenterX() {
        return secondCenterX;
    }

    public float getSecondCenterY() {
        return secondCenterY;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public float getSecondInnerRadius() {
        return secondInnerRadius;
    }

    /**
     * Gson fills fields by reflection and does not call these setters. They are only for code that
     * builds a response object itself.
     */
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setAdvance(float advance) {
        this.advance = advance;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setConnectionCircleX(float connectionCircleX) {
        this.connectionCircleX = connectionCircleX;
    }

    public void setConnectionCircleY(float connectionCircleY) {
        this.connectionCircleY = connectionCircleY;
    }

    public void setConnectionRadius(float connectionRadius) {
        this.connectionRadius = connectionRadius;
    }

    public void setFirstCenterX(float firstCenterX) {
        this.firstCenterX = firstCenterX;
    }

    public void setFirstCenterY(float firstCenterY) {
        this.firstCenterY = firstCenterY;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setFirstInnerRadius(float firstInnerRadius) {
        this.firstInnerRadius = firstInnerRadius;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    public void setSecondCenterX(float secondCenterX) {
        this.secondCenterX = secondCenterX;
    }

    public void setSecondCenterY(float secondCenterY) {
        this.secondCenterY = secondCenterY;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setSecondInnerRadius(float secondInnerRadius) {
        this.secondInnerRadius = secondInnerRadius;
    }

    /**
     * The arguments are grouped by kind and do not follow field order: ids, inner radii, end
     * centres, connection circle, colours, then advance and phase. Many of them are same-typed
     * floats, so a swap compiles without error. Compare any edit with the entity constructor.
     */
    public ru.talnefen.metro.database.entity.CircleGradientConnection transform() {
        return new ru.talnefen.metro.database.entity.CircleGradientConnection(id, actualId, cityId, firstInnerRadius, secondInnerRadius, firstCenterX, firstCenterY, secondCenterX, secondCenterY, connectionCircleX, connectionCircleY, connectionRadius, firstColor, secondColor, advance, phase);
    }
}
