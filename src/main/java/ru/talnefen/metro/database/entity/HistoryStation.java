/*
 * Records a route between a start and an end station as a HISTORY_STATION row and as a Parcelable.
 * Both stations are stored through Station.StationConverter. In a parcel they share one Bundle
 * under "start" and "end", written after the id and the two ints. Equality ignores direction, so a
 * route A -> B equals B -> A. areItemsTheSame matches by id, and areContentsTheSame compares the
 * id, both ints and the station names in their given order.
 */
package ru.talnefen.metro.database.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.Objects;

@Keep
@Entity(tableName = "HISTORY_STATION")
@TypeConverters({Station.StationConverter.class})
public class HistoryStation implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long idHistoryItem;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    @ColumnInfo(name = "START_STATION")
    private Station startStation;

    @ColumnInfo(name = "END_STATION")
    private Station endStation;

    public HistoryStation() {
    }

    @Ignore
    public HistoryStation(Long idHistoryItem, int actualId, int cityId, Station startStation, Station endStation) {
        this.idHistoryItem = idHistoryItem;
        this.actualId = actualId;
        this.cityId = cityId;
        this.startStation = startStation;
        this.endStation = endStation;
    }

    @Ignore
    @SuppressWarnings("IncompleteCopyConstructor")
    public HistoryStation(HistoryStation historyStation) {
        idHistoryItem = historyStation.idHistoryItem;
        actualId = historyStation.actualId;
        cityId = historyStation.cityId;
        startStation = new Station(historyStation.startStation);
        endStation = new Station(historyStation.endStation);
        cityId = historyStation.cityId;
    }

    @Ignore
    public HistoryStation(Station station1, Station station2, int city) {
        startStation = station1;
        endStation = station2;
        cityId = city;
    }

    public int getActualId() {
        return actualId;
    }

    @Ignore
    public boolean areItemsTheSame(@Nullable Object newItem) {
        // Objects.equals makes this null-safe: two entries that both lack an id count as the same
        // item. An object that is not a HistoryStation never matches.
        return newItem instanceof HistoryStation &&
                Objects.equals(idHistoryItem, ((HistoryStation) newItem).idHistoryItem);
    }

    @Nullable
    @Ignore
    public Object getChangePayload(@Nullable Object newItem) {
        return null;
    }

    @Ignore
    public boolean areContentsTheSame(@Nullable Object newItem) {
        if (newItem instanceof HistoryStation) {
            // Direction matters here, unlike in equals: swapping start and end makes the contents
            // differ. Calls equals on this object's id, so it expects the id to be set.
            return idHistoryItem.equals(((HistoryStation) newItem).idHistoryItem) &&
                    actualId == ((HistoryStation) newItem).actualId &&
                    cityId == ((HistoryStation) newItem).cityId &&
                    startStation.getName().equals(((HistoryStation) newItem).startStation.getName()) &&
                    endStation.getName().equals(((HistoryStation) newItem).endStation.getName());
        }
        return false;
    }

    @Override
    public boolean equals(@SuppressWarnings("NullableProblems") Object obj) {
        // Either orientation matches, since && binds tighter than ||. For example, start Alpha and
        // end Beta equals start Beta and end Alpha: the second branch compares start with end and
        // end with start.
        return (obj instanceof HistoryStation) &&
                (startStation.equals(((HistoryStation) obj).startStation) && endStation.equals(((HistoryStation) obj).endStation) ||
                (startStation.equals(((HistoryStation) obj).endStation)) && endStation.equals(((HistoryStation) obj).startStation));
    }

    // -----------------------------------------------
    // Getters and Setters
    // -----------------------------------------------

    public Long getIdHistoryItem() {
        return idHistoryItem;
    }

    public int getCityId() {
        return cityId;
    }

    public Station getStartStation() {
        return startStation;
    }

    public Station getEndStation() {
        return endStation;
    }

    public void setIdHistoryItem(Long idHistoryItem) {
        this.idHistoryItem = idHistoryItem;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setStartStation(Station startStation) {
        this.startStation = startStation;
    }

    public void setEndStation(Station endStation) {
        this.endStation = endStation;
    }

    @Override
    @NonNull
    public String toString() {
        // Joins the two station names with an arrow, e.g. "Alpha -> Beta".
        return startStation.getName() + " -> " + endStation.getName();
    }

    // ----------------------------
    //       Parcelable
    // ----------------------------
    @Ignore
    private HistoryStation(Parcel in) {
        // The id, actualId, cityId and both stations travel through the parcel.
        idHistoryItem = (Long) in.readValue(Long.class.getClassLoader());
        // Reads in the order writeToParcel writes: the nullable id, actualId, cityId, then the
        // Bundle holding both stations.
        actualId = in.readInt();
        cityId = in.readInt();
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        startStation = bundle.getParcelable("start");
        endStation = bundle.getParcelable("end");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // idHistoryItem may be null for an entry that has no id yet.
        dest.writeValue(idHistoryItem);
        dest.writeInt(actualId);
        dest.writeInt(cityId);
        // Both stations share one Bundle, keyed "start" and "end"; the reader fetches them by
        // these same keys.
        Bundle bundle = new Bundle();
        bundle.putParcelable("start", startStation);
        bundle.putParcelable("end", endStation);
        dest.writeBundle(bundle);
    }

    public static final Creator<HistoryStation> CREATOR = new Creator<HistoryStation>() {
        @Override
        public HistoryStation createFromParcel(Parcel in) {
            return new HistoryStation(in);
        }

        @Override
        public HistoryStation[] newArray(int size) {
            return new HistoryStation[size];
        }
    };

}
