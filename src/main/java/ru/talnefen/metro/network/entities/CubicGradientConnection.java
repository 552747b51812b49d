/*
 * Holds one connection record drawn as a curve with a colour gradient and converts it into the
 * database CubicGradientConnection entity. Besides the start, end and two control points, it
 * carries two colours, an inner radius and a cross-platform flag with its own radius. The static
 * transform maps a response list one element at a time, keeping the order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CubicGradientConnection {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("ACTUALID") private int actualId;
    @Expose @SerializedName("CITYID") private int cityId;
    @Expose @SerializedName("STARTX") private float startX;
    @Expose @SerializedName("STARTY") private float startY;
    @Expose @SerializedName("ENDX") private float endX;
    @Expose @SerializedName("ENDY") private float endY;
    /**
     * As in the plain curve record, the CONTROLF* keys fill the first control point and the
     * CONTROLS* keys fill the second.
     */
    @Expose @SerializedName("CONTROLFX") private float controlFX;
    @Expose @SerializedName("CONTROLFY") private float controlFY;
    @Expose @SerializedName("CONTROLSX") private float controlSX;
    @Expose @SerializedName("CONTROLSY") private float controlSY;
    /**
     * Both colours are read as ints and passed to the entity unchanged.
     */
    @Expose @SerializedName("FIRSTCOLOR") private int firstColor;
    @Expose @SerializedName("SECONDCOLOR") private int secondColor;
    @Expose @SerializedName("INNERRADIUS") private float innerRadius;
    /**
     * Arrives from JSON as an int. transform turns it into a boolean that is true only when the
     * value is exactly 1, so 0, 2 or -1 all give false.
     */
    @Expose @SerializedName("ISCROSSPLATFORM") private int isCrossPlatform;
    @Expose @SerializedName("CROSSPLATFORMRADIUS") private float crossPlatformRadius;

    public int getActualId() { return actualId; }
    public int getCityId() { return cityId; }
    public float getControlFX() { return controlFX; }
    public float getControlFY() { return controlFY; }
    public float getControlSX() { return controlSX; }
    public float getControlSY() { return controlSY; }
    public float getCrossPlatformRadius() { return crossPlatformRadius; }
    public float getEndX() { return endX; }
    public float getEndY() { return endY; }
    public int getFirstColor() { return firstColor; }
    public long getId() { return id; }
    public float getInnerRadius() { return innerRadius; }
    public int getIsCrossPlatform() { return isCrossPlatform; }
    public int getSecondColor() { return secondColor; }
    public float getStartX() { return startX; }
    public float getStartY() { return startY; }

    public void setActualId(int id) { actualId = id; }
    public void setCityId(int id) { cityId = id; }
    public void setControlFX(float value) { controlFX = value; }
    public void setControlFY(float value) { controlFY = value; }
    public void setControlSX(float value) { controlSX = value; }
    public void setControlSY(float value) { controlSY = value; }
    /**
     * Its name differs from the field's getter, getIsCrossPlatform, and it stores the int
     * unchanged.
     */
    public void setCrossPlatform(int value) { isCrossPlatform = value; }
    public void setCrossPlatformRadius(float value) { crossPlatformRadius = value; }
    public void setEndX(float value) { endX = value; }
    public void setEndY(float value) { endY = value; }
    public void setFirstColor(int value) { firstColor = value; }
    public void setId(long value) { id = value; }
    public void setInnerRadius(float value) { innerRadius = value; }
    public void setSecondColor(int value) { secondColor = value; }
    public void setStartX(float value) { startX = value; }
    public void setStartY(float value) { startY = value; }

    @Override
    public String toString() {
        // Values are printed without labels and without id, actualId or cityId. After the eight
        // coordinates come the colours, innerRadius, crossPlatformRadius and then isCrossPlatform,
        // so isCrossPlatform comes after the radius even though the constructor takes it before.
        return "ResponseCubicGradientConnection [" + startX + ", " + startY + ", " + endX + ", " + endY + ", " + controlFX + ", " + controlFY + ", " + controlSX + ", " + controlSY + ", " + firstColor + ", " + secondColor + ", " + innerRadius + ", " + crossPlatformRadius + ", " + isCrossPlatform + "]";
    }

    public ru.talnefen.metro.database.entity.CubicGradientConnection transform() {
        // Sixteen arguments go in the constructor's order: ids, coordinates, colours, innerRadius,
        // then the cross-platform boolean, then crossPlatformRadius.
        ru.talnefen.metro.database.entity.CubicGradientConnection cubicGradientConnection = new ru.talnefen.metro.database.entity.CubicGradientConnection(id,
                actualId,
                cityId,
                startX,
                startY,
                endX,
                endY,
                controlFX,
                controlFY,
                controlSX,
                controlSY,
                firstColor,
                secondColor,
                innerRadius,
                (isCrossPlatform == 1),
                crossPlatformRadius);
        return cubicGradientConnection;
    }

    /**
     * Converts element by element into a new list. An empty input gives an empty list, and a null
     * list throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.CubicGradientConnection> transform(List<CubicGradientConnection> response) {
        List<ru.talnefen.metro.database.entity.CubicGradientConnection> list = new ArrayList<>();
        for(CubicGradientConnection cubicGradientConnection : response) {
            list.add(cubicGradientConnection.transform());
        }

        return list;
    }
}
