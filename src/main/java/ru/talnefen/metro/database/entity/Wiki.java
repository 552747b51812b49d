/*
 * Maps one row of the Room table WIKI, holding three link strings, an actual id and a city id.
 * Instances can also travel through an Android Parcel. writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order. Room fills instances
 * through the no-argument constructor and the setters.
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
@Entity(tableName = "WIKI")
public class Wiki implements Parcelable {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "RU_LINK")
    private String ruLink;

    @ColumnInfo(name = "EN_LINK")
    private String enLink;

    @ColumnInfo(name = "UA_LINK")
    private String uaLink;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    public Wiki() {}

    /**
     * Room ignores this constructor. The three link strings are positional, so passing them in a
     * different order silently swaps the columns.
     */
    @Ignore
    public Wiki(Long id, int actualId, String ruLink, String enLink,
                String uaLink, int cityId) {
        this.id = id;
        this.actualId = actualId;
        this.ruLink = ruLink;
        this.enLink = enLink;
        this.uaLink = uaLink;
        this.cityId = cityId;
    }

    /**
     * The field order here must stay the same as in writeToParcel. If a field is added to one side
     * but not the other, every later read gets the wrong value.
     */
    @Ignore
    public Wiki(Parcel in) {
        // A 0 presence byte stands for a null id, and then no long is read.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.actualId = in.readInt();
        this.ruLink = in.readString();
        this.enLink = in.readString();
        this.uaLink = in.readString();
        this.cityId = in.readInt();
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

    public String getEnLink() {
        return enLink;
    }

    public Long getId() {
        return id;
    }

    public String getRuLink() {
        return ruLink;
    }

    public String getUaLink() {
        return uaLink;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setEnLink(String enLink) {
        this.enLink = enLink;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRuLink(String ruLink) {
        this.ruLink = ruLink;
    }

    public void setUaLink(String uaLink) {
        this.uaLink = uaLink;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The presence byte lets a null id survive a round trip. Without it, writeLong on null
        // would throw when unboxing.
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(id);
        }
        parcel.writeInt(actualId);
        parcel.writeString(ruLink);
        parcel.writeString(enLink);
        parcel.writeString(uaLink);
        parcel.writeInt(cityId);
    }

    /**
     * The static CREATOR the Parcelable contract needs for rebuilding Wiki objects and arrays.
     */
    public static final Parcelable.Creator<Wiki> CREATOR = new Parcelable.Creator<Wiki>() {

        @Override
        public Wiki createFromParcel(Parcel parcel) {
            return new Wiki(parcel);
        }

        @Override
        public Wiki[] newArray(int size) {
            return new Wiki[size];
        }
    };
}
