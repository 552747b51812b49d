/*
 * Holds one connection record from a JSON response and converts it into the database Connection
 * entity. It carries ids, the two corner points of its frame, the rx and ry values and a rotation
 * value, each read from the JSON key in its annotation. The static transform maps a response list
 * element by element, keeping the order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Connection {
    @Expose @SerializedName("ID") private long id;
    /**
     * actualId and cityId are ints while id is a long, and transform passes each with its own
     * type.
     */
    @Expose @SerializedName("ACTUALID") private int actualId;
    @Expose @SerializedName("CITYID") private int cityId;
    @Expose @SerializedName("LEFTTOPX") private float leftTopX;
    @Expose @SerializedName("LEFTTOPY") private float leftTopY;
    @Expose @SerializedName("RIGHTBOTTOMX") private float rightBottomX;
    @Expose @SerializedName("RIGHTBOTTOMY") private float rightBottomY;
    @Expose @SerializedName("RX") private float rx;
    @Expose @SerializedName("RY") private float ry;
    /**
     * rotateAngle appears neither in toString nor in the values transform passes on, so callers
     * can read it only through getRotateAngle.
     */
    @Expose @SerializedName("ROTATE") private float rotateAngle;

    public int getActualId() { return actualId; }
    public int getCityId() { return cityId; }
    public long getId() { return id; }
    public float getLeftTopX() { return leftTopX; }
    public float getLeftTopY() { return leftTopY; }
    public float getRightBottomX() { return rightBottomX; }
    public float getRightBottomY() { return rightBottomY; }
    public float getRotateAngle() { return rotateAngle; }
    public float getRx() { return rx; }
    public float getRy() { return ry; }

    public void setActualId(int id) { actualId = id; }
    public void setCityId(int id) { cityId = id; }
    public void setId(long id) { this.id = id; }
    public void setLeftTopX(float value) { leftTopX = value; }
    public void setLeftTopY(float value) { leftTopY = value; }
    public void setRightBottomX(float value) { rightBottomX = value; }
    public void setRightBottomY(float value) { rightBottomY = value; }
    public void setRotateAngle(float value) { rotateAngle = value; }
    public void setRx(float value) { rx = value; }
    /**
     * Stores the given value in ry, although the parameter is spelled vale.
     */
    public void setRy(float vale) { ry = vale; }

    @Override
    public String toString() {
        return "ResponseConnection [id = " + id + ", actualId = " + actualId + ", cityId = " + cityId + ", leftX = " + leftTopX + ", leftY = " + leftTopY + ", rightX = " + rightBottomX + ", rightY = " + rightBottomY + ", rx = " + rx + ", ry = " + ry + "]";
    }

    /**
     * Passes nine values: the three ids, the left-top x and y, the right-bottom x and y, then rx
     * and ry. The order must stay aligned with the entity constructor.
     */
    public ru.talnefen.metro.database.entity.Connection transform() {
        return new ru.talnefen.metro.database.entity.Connection(id,
                actualId,
                cityId,
                leftTopX,
                leftTopY,
                rightBottomX,
                rightBottomY,
                rx,
                ry
        );
    }

    /**
     * Builds a fresh list in response order. A null list or element throws NullPointerException,
     * and an empty list returns empty.
     */
    public static List<ru.talnefen.metro.database.entity.Connection> transform(List<Connection> response) {
        List<ru.talnefen.metro.database.entity.Connection> list = new ArrayList<>();
        for(Connection connection : response) {
            list.add(connection.transform());
        }

        return list;
    }
}
