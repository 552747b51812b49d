/*
 * Holds one PATH_DRAW row, made of ids that tie it to a city, a path and an element, plus a width,
 * colour, style and inside line width, and carries the same values through a Parcel. Room uses the
 * no-argument constructor and other code uses the full constructor. The Parcel constructor and
 * writeToParcel must agree on field order.
 */
package ru.talnefen.metro.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/*
Класс PathDraw.java
Класс для хранения данных об элементе-пути
 */

@Keep
@Entity(tableName = "PATH_DRAW")
public class PathDraw implements Parcelable {
    /**
     * Nullable key; Parcel transfer prefixes it with a presence byte, so null survives the round
     * trip.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "PATH_ID")
    private int pathId;

    @ColumnInfo(name = "ELEMENT_ID")
    private int elementId;

    @ColumnInfo(name = "WIDTH")
    private float width;

    @ColumnInfo(name = "COLOR")
    private int color;

    @ColumnInfo(name = "STYLE")
    private int style;

    @ColumnInfo(name = "INSIDE_LINE_WIDTH")
    private float insideLineWidth;


    /**
     * Used by Room; every field keeps its default (id null, numbers 0) until Room fills it.
     */
    public PathDraw() {

    }

    @Ignore
    public PathDraw(Long id,
                    int actualId,
                    int cityId,
                    int pathId,
                    int elementId,
                    float width,
                    int color,
                    int style,
                    float insideLineWidth) {
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.pathId = pathId;
        this.elementId = elementId;
        this.width = width;
        this.color = color;
        this.style = style;
        this.insideLineWidth = insideLineWidth;
    }

    /**
     * Reads in the order writeToParcel writes: presence byte, optional long id, four ints, width,
     * colour, style and inside line width. Changing the order on one side without the other shifts
     * every later field.
     */
    @Ignore
    public PathDraw(Parcel in) {
        // A 0 byte means no id follows, so no long is read.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        actualId = in.readInt();
        cityId = in.readInt();
        pathId = in.readInt();
        elementId = in.readInt();
        width = in.readFloat();
        color = in.readInt();
        style = in.readInt();
        insideLineWidth = in.readFloat();
    }

    /**
     * Required by Android's Parcelable contract to recreate instances and arrays.
     */
    public static final Creator<PathDraw> CREATOR = new Creator<PathDraw>() {
        @Override
        public PathDraw createFromParcel(Parcel in) {
            return new PathDraw(in);
        }

        @Override
        public PathDraw[] newArray(int size) {
            return new PathDraw[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getActualId() {
        return actualId;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getPathId() {
        return pathId;
    }

    public void setPathId(int pathId) {
        this.pathId = pathId;
    }

    public int getElementId() {
        return elementId;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public float getInsideLineWidth() {
        return insideLineWidth;
    }

    public void setInsideLineWidth(float insideLineWidth) {
        this.insideLineWidth = insideLineWidth;
    }

    @Override
    public String toString() {
        // After the labelled ids, prints pathId, elementId, width, color, style and
        // insideLineWidth without labels, in that order.
        return "PathDraw [id = " + id + ", actualId = " + actualId + ", cityId = " + cityId + ", " + pathId + ", " + elementId + ", " + width + ", " + color + ", " + style + ", " + insideLineWidth + "];";
    }


    @Override
    public int describeContents() {
        // 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only the 0 byte, which the Parcel constructor checks before it reads a
        // long.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeInt(pathId);
        dest.writeInt(elementId);
        dest.writeFloat(width);
        dest.writeInt(color);
        dest.writeInt(style);
        dest.writeFloat(insideLineWidth);
    }
}
