/*
 * Maps one row of the BRANCH_NUMBER table to a mutable Room entity that can also travel through a
 * Parcel. Each row holds a short name, a city id, and a start and an end point in float
 * coordinates. Room fills instances through the no-argument constructor and the setters. The
 * Parcel constructor and writeToParcel must keep the same field order, since neither stores field
 * names.
 */
package ru.talnefen.metro.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "BRANCH_NUMBER")
public class BranchNumber implements Parcelable {

    /**
     * Boxed Long so the key can be null; it is serialized behind a presence byte.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "START_X")
    private float startX;

    @ColumnInfo(name = "START_Y")
    private float startY;

    @ColumnInfo(name = "END_X")
    private float endX;

    @ColumnInfo(name = "END_Y")
    private float endY;

    @ColumnInfo(name = "SHORT_NAME")
    private String shortName;

    public BranchNumber() {}

    @Ignore
    public BranchNumber(Parcel in) {
        this.id = in.readByte() == (byte) 0 ? null : in.readLong();
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        this.startX = in.readFloat();
        this.startY = in.readFloat();
        this.endX = in.readFloat();
        this.endY = in.readFloat();
        this.shortName = in.readString();
    }

    /**
     * Parameter order differs from the field order because cityId comes last, after shortName.
     * Callers must pass it in that position, or the city id and actualId can be swapped without a
     * compile error.
     */
    @Ignore
    public BranchNumber(Long id, int actualId, float startX, float startY, float endX, float endY, String shortName, int cityId) {
        this.id = id;
        this.actualId = actualId;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.shortName = shortName;
        this.cityId = cityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public Long getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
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

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    @Override
    public String toString() {
        // shortName is not included in this text.
        return "BranchNumber [id = " + id +
                ", actualId = " + actualId +
                ", cityId = " + cityId +
                ", startX = " + startX +
                ", startY =" + startY +
                ", endX =" + endX +
                ", endY =" + endY + "]";
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte stands for a null id; a 1 byte is followed by the long value, which the Parcel
        // constructor reads back the same way.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(this.actualId);
        dest.writeInt(this.cityId);
        dest.writeFloat(this.startX);
        dest.writeFloat(this.startY);
        dest.writeFloat(this.endX);
        dest.writeFloat(this.endY);
        dest.writeString(this.shortName);
    }

    /**
     * Static CREATOR that Android looks up to rebuild BranchNumber instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<BranchNumber> CREATOR = new Parcelable.Creator<BranchNumber>() {
        @Override
        public BranchNumber createFromParcel(Parcel source) {
            return new BranchNumber(source);
        }

        @Override
        public BranchNumber[] newArray(int size) {
            return new BranchNumber[size];
        }
    };

}
