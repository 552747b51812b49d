/*
 * Maps one row of the SIGN_STATION Room table, pairing a station with a sign id within a city, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel and the
 * private Parcel constructor encode the same fields in the same order, with a flag byte ahead of
 * the nullable id.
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
@Entity(tableName = "SIGN_STATION")
public class SignStation implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the private constructor.
     */
    public static final Creator<SignStation> CREATOR = new Creator<SignStation>() {
        @Override
        public SignStation createFromParcel(Parcel source) {
            return new SignStation(source);
        }

        @Override
        public SignStation[] newArray(int size) {
            return new SignStation[size];
        }
    };

    @ColumnInfo (name = "_id")
    @PrimaryKey
    private Long id;
    @ColumnInfo (name = "ACTUAL_ID")
    private int actualId;
    @ColumnInfo (name = "CITY_ID")
    private int cityId;
    @ColumnInfo (name = "STATION_ID")
    private int stationId;
    @ColumnInfo (name = "SIGN_ID")
    private int signId;

    /**
     * Needed by Room, which fills the private fields through the setters below.
     */
    public SignStation() {
    }

    /**
     * Ignored by Room so it uses the no-argument constructor; id may be null here.
     */
    @Ignore
    public SignStation(Long id, int actualId, int cityId, int stationId, int signId) {
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.stationId = stationId;
        this.signId = signId;
    }


    @Ignore
    private SignStation(Parcel in) {
        // Reads the flag byte first: 0x00 means the id was null and nothing else was written for
        // it, otherwise a long follows.
        this.id = in.readByte() == 0x00 ? null : in.readLong();
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        this.stationId = in.readInt();
        this.signId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }

        // Must stay in the same order as the reads in the Parcel constructor, since a Parcel
        // carries no field names.
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeInt(stationId);
        dest.writeInt(signId);
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public Long getId() {
        return id;
    }

    public int getSignId() {
        return signId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }
}
