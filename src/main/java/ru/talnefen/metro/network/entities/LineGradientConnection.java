/*
 * Carries one gradient connection record, two centers, two colors, two radii and a cross-platform
 * flag, as Gson parses it, and converts it to the database LineGradientConnection entity. Gson
 * fills the fields by the keys in each @SerializedName, and a key absent from the JSON leaves its
 * field at the Java default of zero. The static transform maps a whole response list by calling
 * the instance transform on each element, which is also where the integer cross-platform flag
 * becomes a boolean.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LineGradientConnection {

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

    @SerializedName("FIRSTCENTERX")
    @Expose
    private float firstCenterX;

    @SerializedName("FIRSTCENTERY")
    @Expose
    private float firstCenterY;

    @SerializedName("SECONDCENTERX")
    @Expose
    private float secondCenterX;

    @SerializedName("SECONDCENTERY")
    @Expose
    private float secondCenterY;

    @SerializedName("INNERRADIUS")
    @Expose
    private float innerRadius;

    @SerializedName("CROSSPLATFORMRADIUS")
    @Expose
    private float crossPlatformRadius;

    /**
     * Kept as the raw integer from the response; only transform turns it into a boolean, and only
     * the value 1 counts as true.
     */
    @SerializedName("ISCROSSPLATFORM")
    @Expose
    private int isCrossPlatform;

    /**
     * Output order matches input; an empty list yields an empty list, and a null list or null
     * element throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.LineGradientConnection> transform(List<LineGradientConnection> list) {
        List<ru.talnefen.metro.database.entity.LineGradientConnection> l = new ArrayList<>();
        for(LineGradientConnection l1 : list) {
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

    public float getCrossPlatformRadius() {
        return crossPlatformRadius;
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

    public long getId() {
        return id;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public int getIsCrossPlatform() {
        return isCrossPlatform;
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

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Writes isCrossPlatform although the method name drops the is prefix; pass 1 for a
     * cross-platform connection, since transform treats every other value as false.
     */
    public void setCrossPlatform(int crossPlatform) {
        isCrossPlatform = crossPlatform;
    }

    public void setCrossPlatformRadius(float crossPlatformRadius) {
        this.crossPlatformRadius = crossPlatformRadius;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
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

    @NonNull
    @Override
    public String toString() {
        // After cityId the values are printed without labels, in this order: first center x and y,
        // second center x and y, first and second color, cross-platform flag, cross-platform
        // radius, inner radius.
        return
                "LineGradientConnection [id = " + id + ", " +
                        "actualId = " + actualId + ", " +
                        "cityId = " + cityId + ", " +
                        firstCenterX + ", " +
                        firstCenterY + ", " +
                        secondCenterX + ", " +
                        secondCenterY + ", " +
                        firstColor + ", " +
                        secondColor + ", " +
                        isCrossPlatform + ", " +
                        crossPlatformRadius + ", " +
                        innerRadius + "]";
    }

    /**
     * Arguments follow the entity constructor rather than the field order: colors come after the
     * centers and innerRadius before crossPlatformRadius. The flag is compared with 1, so 1 gives
     * true while 0, 2 or -1 give false, and a response without ISCROSSPLATFORM gives false.
     */
    public ru.talnefen.metro.database.entity.LineGradientConnection transform() {
        return new ru.talnefen.metro.database.entity.LineGradientConnection(
                id,
                actualId,
                cityId,
                firstCenterX,
                firstCenterY,
                secondCenterX,
                secondCenterY,
                firstColor,
                secondColor,
                innerRadius,
                crossPlatformRadius,
                isCrossPlatform == 1
        );
    }
}
