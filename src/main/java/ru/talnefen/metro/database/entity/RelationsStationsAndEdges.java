/*
 * Describes one row of the RELATIONS_STATIONS_AND_EDGES Room table, tying a station and branch in
 * a city to a list of path ids, and lets the row travel between Android components as a Parcel.
 * Room stores the list column through ListOfIntsConverter, and the Parcel code flattens the list
 * into one string with that same converter, so both forms share one encoding.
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
import androidx.room.TypeConverters;

import java.util.ArrayList;
import java.util.List;

import ru.talnefen.metro.database.converters.ListOfIntsConverter;

@Keep
@Entity (tableName = "RELATIONS_STATIONS_AND_EDGES")
@TypeConverters(ListOfIntsConverter.class)
public class RelationsStationsAndEdges implements Parcelable {

    // Android calls this to rebuild instances; it hands the Parcel to the private constructor,
    // which reads fields in the order writeToParcel wrote them.
    public static final Creator<RelationsStationsAndEdges> CREATOR = new Creator<RelationsStationsAndEdges>() {
        @Override
        public RelationsStationsAndEdges createFromParcel(Parcel source) {
            return new RelationsStationsAndEdges(source);
        }

        @Override
        public RelationsStationsAndEdges[] newArray(int size) {
            return new RelationsStationsAndEdges[size];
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
    @ColumnInfo (name = "BRANCH_ID")
    private int branchId;
    @ColumnInfo (name = "PATH_IDS")
    private List<Integer> pathIds;

    // Used by Room, which then fills fields through the setters; pathIds stays null until set.
    public RelationsStationsAndEdges() {}

    // Copies the given list into a fresh ArrayList so later changes to the argument do not reach
    // this object; a null list makes addAll throw NullPointerException.
    @Keep
    @Ignore
    public RelationsStationsAndEdges(Long id, int actualId, int cityId, int stationId, int branchId, List<Integer> pathIds) {
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.stationId = stationId;
        this.branchId = branchId;
        this.pathIds = new ArrayList<>();
        this.pathIds.addAll(pathIds);
    }

    @Ignore
    private RelationsStationsAndEdges(Parcel in) {
        // A zero flag byte means a null id with no long after it; any other flag means a long
        // follows, so id 42 arrives as 0x01 then 42.
        this.id = in.readByte() == 0x00 ? null : in.readLong();
        this.actualId = in.readInt();
        this.cityId = in.readInt();
        this.stationId = in.readInt();
        this.branchId = in.readInt();
        pathIds = new ArrayList<>();
        // Decodes the string that writeToParcel produced with the same converter.
        pathIds = new ListOfIntsConverter().convertToEntityProperty(in.readString());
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
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        dest.writeInt(stationId);
        dest.writeInt(branchId);
        dest.writeString(new ListOfIntsConverter().convertToDatabaseValue(pathIds));
    }

    public int getActualId() {
        return actualId;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getCityId() {
        return cityId;
    }

    public Long getId() {
        return id;
    }

    // Returns the stored list itself, so a caller's changes alter this object.
    public List<Integer> getPathIds() {
        return pathIds;
    }

    public int getStationId() {
        return stationId;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPathIds(List<Integer> pathIds) {
        this.pathIds = pathIds;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    @NonNull
    @Override
    public String toString() {
        // pathIds must be non-null here, as toString is called on it directly.
        return "RelationsStationsAndEdges [id = " + id + ", actualId = " + actualId + ", stationId = " + stationId + ", branchId = " + branchId + ", paths = " + pathIds.toString() + "]\n";
    }
}
