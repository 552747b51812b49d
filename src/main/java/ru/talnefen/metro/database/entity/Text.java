/*
 * Describes a positioned text label from the TEXT table: the city it belongs to, where it starts,
 * its margin, a key string and a size. It extends Shape and keeps actualId in its own field while
 * also passing the value to Shape, through the super constructor or through super.setActualId.
 * Room builds rows through the no-argument constructor and the setters. Parceling writes the
 * columns in a fixed order that the Parcel constructor reads back.
 */
package ru.talnefen.metro.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ru.talnefen.metro.database.objectshell.Shape;

@Entity(tableName = "TEXT")
@Keep
public class Text extends Shape implements Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them; a presence byte of 0 restores a
     * null id.
     */
    @Ignore
    public Text(Parcel parcel) {
        super(0, true);

        id = parcel.readByte() == 0 ? null : parcel.readLong();
        actualId = parcel.readInt();
        cityId = parcel.readInt();
        startX = parcel.readFloat();
        startY = parcel.readFloat();

        margin = parcel.readInt();
        key = parcel.readString();
        size = parcel.readInt();

        // This call pushes actualId up, so the Shape copy no longer keeps the 0 given to super.
        super.setActualId(actualId);
    }

    @Keep
    public Text() {
        // Used by Room. Shape gets actualId 0, and Room's later setActualId calls update both
        // copies.
        super(0, false);
    }

    /**
     * Boxed primary key; the presence byte in writeToParcel lets a null id go through a parcel as
     * well.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    @NonNull
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "START_X")
    private float startX;

    @ColumnInfo(name = "START_Y")
    private float startY;

    @ColumnInfo(name = "MARGIN")
    private int margin;

    /**
     * Parcel.writeString accepts null, so a missing key survives parceling as null.
     */
    @ColumnInfo(name = "KEY")
    private String key;

    @ColumnInfo(name = "SIZE")
    private int size;

    @Keep
    @Ignore
    public Text(Long id, int actualId, int cityId, float startX,
                float startY, int margin, String key, int size) {
        super(actualId, false);
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;

        this.startX = startX;
        this.startY = startY;

        this.margin = margin;

        this.key = key;
        this.size = size;

    }

    /**
     * Copies every column into a new label and passes t's actualId to Shape through the super
     * constructor.
     */
    @Ignore
    public Text(Text t) {
        super(t.getActualId(), false);
        this.id = t.id;
        this.actualId = t.getActualId();
        this.cityId = t.getCityId();

        this.startX = t.startX;
        this.startY = t.startY;

        this.margin = t.margin;

        this.key = t.key;
        this.size = t.size;
    }

    /**
     * Returns this class's own field, which every constructor and setActualId keep equal to the
     * value passed to Shape.
     */
    @Override
    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getMargin() {
        return margin;
    }

    public int getSize() {
        return size;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    /**
     * Overrides Shape's setter and calls super, so Shape's own actualId value is updated as well.
     */
    @Override
    public void setActualId(int actualId) {
        super.setActualId(actualId);
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    /**
     * Prints only id, actualId, cityId and key; the position, margin and size are left out.
     */
    @Override
    public String toString() {
        return "Text{" +
                "id=" + id +
                ", actualId=" + actualId +
                ", cityId=" + cityId +
                ", key='" + key + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout: presence byte and id, then actualId, cityId, startX,
     * startY, margin, key and size. Example: a null id with actualId 9 writes byte 0 and then the
     * int 9 straight away.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(id);
        }
        parcel.writeInt(actualId);
        parcel.writeInt(cityId);
        parcel.writeFloat(startX);
        parcel.writeFloat(startY);
        parcel.writeInt(margin);
        parcel.writeString(key);
        parcel.writeInt(size);
    }

    /**
     * Lets Android rebuild labels, and arrays of them, from parcels that writeToParcel wrote.
     */
    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel parcel) {
            return new Text(parcel);
        }

        @Override
        public Text[] newArray(int i) {
            return new Text[i];
        }
    };
}
