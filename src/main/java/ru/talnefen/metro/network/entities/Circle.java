/*
 * Gson model of a circle or arc shape from the server: a centre, an inner and an outer radius, an
 * arc flag and two angles. transform turns it into the database Circle, changing the integer flag
 * into a boolean. A static overload converts a whole list in order, and toString prints the values
 * for logging.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Circle {
    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    @Expose
    @SerializedName("CENTERX")
    private float centerX;

    @Expose
    @SerializedName("CENTERY")
    private float centerY;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    @Expose
    @SerializedName("ID")
    private long id;

    /**
     * This is an int while outRadius is a float. A fractional INNERRADIUS in the JSON fails to
     * parse into this field.
     */
    @Expose
    @SerializedName("INNERRADIUS")
    private int innerRadius;

    /**
     * Sent as an integer flag. Only the value 1 becomes true when the object is converted.
     */
    @Expose
    @SerializedName("ISARC")
    private int isArc;

    @Expose
    @SerializedName("OUTRADIUS")
    private float outRadius;

    @Expose
    @SerializedName("STARTANGLE")
    private float startAngle;

    @Expose
    @SerializedName("SWEEPANGLE")
    private float sweepAngle;

    /**
     * The order is kept and an empty input gives an empty list. A null input throws when the loop
     * starts.
     */
    public static List<ru.talnefen.metro.database.entity.Circle> transform(List<Circle> responseCircles) {
        List<ru.talnefen.metro.database.entity.Circle> circles = new ArrayList<>();
        for (Circle circle : responseCircles) {
            circles.add(circle.transform());
        }
        return circles;
    }

    public int getActualId() {
        return actualId;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getCityId() {
        return cityId;
    }

    public long getId() {
        return id;
    }

    public int getInnerRadius() {
        return innerRadius;
    }

    public int getIsArc() {
        return isArc;
    }

    public float getOutRadius() {
        return outRadius;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * Gson sets fields directly by reflection, so these setters are only for code that builds or
     * changes a response object by hand.
     */
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setIsArc(int isArc) {
        this.isArc = isArc;
    }

    public void setOutRadius(float outRadius) {
        this.outRadius = outRadius;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    @Override
    public String toString() {
        // Only id, actualId, cityId and the centre are labelled. The rest follow unlabelled as
        // outRadius, isArc, innerRadius, startAngle and sweepAngle. For example: "ResponseCircle
        // [id = 5, actualId = 2, cityId = 1, center (10.0, 20.0), 8.0, 0, 4, 0.0, 360.0]".
        return "ResponseCircle [" +
                "id = " +
                id +
                ", actualId = " +
                actualId +
                ", cityId = " +
                cityId +
                ", center (" +
                centerX +
                ", " +
                centerY +
                "), " +
                outRadius +
                ", " +
                isArc +
                ", " +
                innerRadius +
                ", " +
                startAngle +
                ", " +
                sweepAngle +
                "]";
    }

    public ru.talnefen.metro.database.entity.Circle transform() {
        // isArc == 1 maps to true, and 0, 2 or -1 map to false. The last argument is always true
        // for circles that come from a response.
        return new ru.talnefen.metro.database.entity.Circle(id, actualId, cityId, centerX, centerY, innerRadius, outRadius, isArc == 1, startAngle, sweepAngle, true);
    }
}
