/*
 * Parses one river label record from a JSON response through Gson and converts it into the
 * database RiverText entity. The static transform runs the instance transform over a response list
 * in order, while the getters and setters each touch a single field.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Data class representing river text labels from the metro schema
 */
@Keep
public class RiverText {

    @SerializedName("ID")
    @Expose
    private long id;

    @SerializedName("ACTUALID")
    @Expose
    private int actualId;

    /**
     * name is the only reference field; a missing NAME key leaves it null, which the entity
     * receives and toString prints as null.
     */
    @SerializedName("NAME")
    @Expose
    private String name;

    /**
     * angle, x, y and size are whole numbers here, unlike the float coordinates of the drawing
     * classes.
     */
    @SerializedName("ANGLE")
    @Expose
    private int angle;

    @SerializedName("X")
    @Expose
    private int x;

    @SerializedName("Y")
    @Expose
    private int y;

    @SerializedName("CITYID")
    @Expose
    private int cityId;

    @SerializedName("SIZE")
    @Expose
    private int size;

    /**
     * Builds a new list in input order; a null list or a null element throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.RiverText> transform(List<RiverText> list) {
        List<ru.talnefen.metro.database.entity.RiverText> result = new ArrayList<>();
        for (RiverText item : list) {
            result.add(item.transform());
        }
        return result;
    }

    // Getters
    public int getActualId() {
        return actualId;
    }

    public int getAngle() {
        return angle;
    }

    public int getCityId() {
        return cityId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    // Setters
    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Prints every field except size.
     */
    @Override
    public String toString() {
        return "RiverText{" +
                "id=" + id +
                ", actualId=" + actualId +
                ", name='" + name + '\'' +
                ", angle=" + angle +
                ", x=" + x +
                ", y=" + y +
                ", cityId=" + cityId +
                '}';
    }

    /**
     * Arguments follow the field declaration order exactly; angle, x, y, cityId and size are
     * consecutive ints, so a swap would compile unnoticed.
     */
    public ru.talnefen.metro.database.entity.RiverText transform() {
        return new ru.talnefen.metro.database.entity.RiverText(
                id,
                actualId,
                name,
                angle,
                x,
                y,
                cityId,
                size
        );
    }
}
