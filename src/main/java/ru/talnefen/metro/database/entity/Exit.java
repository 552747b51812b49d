/*
 * Stores one exit of a metro station as a Room row in table EXIT, keyed by a nullable Long id and
 * tied by int ids to a station, a previous station and a city. The same values cross component
 * boundaries as a Parcel. writeToParcel and the Parcel constructor must list the fields in the
 * same order, which puts positions before cityId, unlike the order of declaration. This class
 * stores positions as a String and never parses it.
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

/**
 * Сущность выхода из станции метро
 */

@Keep
@Entity(tableName = "EXIT")
public class Exit implements Parcelable {

    /**
     * Null until a key is assigned; the parcel format carries that null through a flag byte.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    //Идентификатор станции
    @ColumnInfo(name = "STATION_ID")
    private int stationId;
    //Идентификатор предыдущей станции
    @ColumnInfo(name = "PREV_STATION_ID")
    private int prevStationId;
    //Идентификатор города
    @ColumnInfo(name = "CITY_ID")
    private int cityId;
    //Позиции выхода
    @ColumnInfo(name = "POSITIONS")
    private String positions;

    /**
     * Reads the presence byte and optional id, then stationId, prevStationId, positions and
     * cityId, mirroring writeToParcel. readString returns null when null was written.
     */
    @Ignore
    public Exit(Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.stationId = in.readInt();
        this.prevStationId = in.readInt();
        this.positions = in.readString();
        this.cityId = in.readInt();
    }

    public static final Creator<Exit> CREATOR = new Creator<Exit>() {
        @Override
        public Exit createFromParcel(Parcel in) {
            return new Exit(in);
        }

        @Override
        public Exit[] newArray(int size) {
            return new Exit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A flag byte of 0 marks a null id, so writeLong is called only with a value.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(stationId);
        dest.writeInt(prevStationId);
        // writeString accepts null, so an exit without positions can still be parceled.
        dest.writeString(positions);
        dest.writeInt(cityId);
    }

    public Exit() {}

    @Ignore
    public Exit(Long id, int stationId, int prevStationId, String positions, int cityId) {
        this.id = id;
        this.stationId = stationId;
        this.prevStationId = prevStationId;
        this.positions = positions;
        this.cityId = cityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getPrevStationId() {
        return prevStationId;
    }

    public void setPrevStationId(int prevStationId) {
        this.prevStationId = prevStationId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes every field, and id prints as null when it is unset.
        return "Exit [id = " + id +
                ", stationId = " + stationId +
                ", prevStationId = " + prevStationId +
                ", cityId = " + cityId +
                ", positions = " + positions +
                "]";
    }
}
