/*
 * Maps one row of the BRANCH table to a mutable object through Room, and lets that object be
 * passed between Android components as a Parcelable. Room builds instances through the public
 * no-argument constructor and the setters. The Parcel constructor and writeToParcel mirror each
 * other field by field, so the two must change together. The ring flag is stored as an int column
 * and read as a boolean through isRing().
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
@Entity(tableName = "BRANCH")
public class Branch implements Parcelable {

    /**
     * Boxed Long so the key can be null; in a Parcel a leading flag byte records whether it is
     * present.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "NAME")
    private String name;

    @ColumnInfo(name = "COLOR")
    private int color;

    @ColumnInfo(name = "SHORT_NAME")
    private String shortName;

    @ColumnInfo(name = "START_ID")
    private int startId;

    @ColumnInfo(name = "END_ID")
    private int endId;

    /**
     * Stored as an int rather than a boolean; isRing() treats only the value 1 as true, so 0, 2 or
     * -1 all read as not a ring.
     */
    @ColumnInfo(name = "IS_RING")
    private int isRing;

    public Branch() {}

    @Ignore
    public Branch(Parcel in) {
        this.id = in.readByte() == (byte) 0 ? null : in.readLong();
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        this.name = in.readString();
        this.color = in.readInt();
        this.shortName = in.readString();
        this.startId = in.readInt();
        this.endId = in.readInt();
        this.isRing = in.readInt();
    }

    @Ignore
    public Branch(Long id, int actualId, int cityId, String name, int color, String shortName, int startId, int endId, int isRing) {
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.name = name;
        this.color = color;
        this.shortName = shortName;
        this.startId = startId;
        this.endId = endId;
        this.isRing = isRing;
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

    public int getColor() {
        return color;
    }

    public int getEndId() {
        return endId;
    }

    public Long getId() {
        return id;
    }

    public int getIsRing() {
        return isRing;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getStartId() {
        return startId;
    }

    public boolean isRing() {
        return isRing == 1;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRing(int isRing) {
        this.isRing = isRing;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    @Override
    public String toString() {
        // shortName is left out of this text.
        return "Branch [id = " + id +
                ", actualId = " + actualId +
                ", cityId = " + cityId +
                ", name = " + name +
                ", color = " + color +
                ", startId = " + startId +
                ", endId = " + endId +
                ", isRing = " + isRing + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable id is written as a presence byte followed by the long only when present: id 7
        // gives byte 1 then 7, while null gives just byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(this.actualId);
        dest.writeInt(this.cityId);
        dest.writeString(this.name);
        dest.writeInt(this.color);
        dest.writeString(this.shortName);
        dest.writeInt(this.startId);
        dest.writeInt(this.endId);
        dest.writeInt(this.isRing);
    }

    /**
     * Android finds this static CREATOR field to rebuild Branch objects from a Parcel and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel source) {
            return new Branch(source);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

}
