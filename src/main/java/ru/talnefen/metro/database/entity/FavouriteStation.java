/*
 * Models a saved favourite station as a Room row in FAVOURITE_STATION and as a Parcelable. The
 * Station column is stored through Station.StationConverter. In a parcel the station travels
 * inside a Bundle, between the id and the two ints. Identity for equals, hashCode and
 * areItemsTheSame rests only on the station. areContentsTheSame also compares id, actualId, cityId
 * and the station name, so a list differ sees one favourite per station and rebinds it when any of
 * those change.
 */
package ru.talnefen.metro.database.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

@Keep
@Entity(tableName = "FAVOURITE_STATION")
@TypeConverters({Station.StationConverter.class})
public class FavouriteStation implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long idFavourite;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "STATION")
    private Station station;


    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    // Used by Room, which then fills each column through the setters.
    public FavouriteStation() {
    }

    @Ignore
    public FavouriteStation(Long idFavourite, int actualId, Station station, int cityId) {
        this.idFavourite = idFavourite;
        this.actualId = actualId;
        this.station = station;
        this.cityId = cityId;
    }

    @Keep
    @Ignore
    @SuppressWarnings("IncompleteCopyConstructor")
    public FavouriteStation(FavouriteStation favouriteStation2) {
        idFavourite = favouriteStation2.idFavourite;
        actualId = favouriteStation2.actualId;
        station = new Station(favouriteStation2.station);
        cityId = favouriteStation2.cityId;
    }

    @Ignore
    public FavouriteStation(Station station1, int cityId) {
        station = new Station(station1);
        this.cityId = cityId;
    }

    public void setIdFavourite(Long idFavourite) {
        this.idFavourite = idFavourite;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public int getActualId() {
        return actualId;
    }

    @Ignore
    public boolean areItemsTheSame(@Nullable Object newItem) {
        return equals(newItem);
    }

    @Nullable
    @Ignore
    public Object getChangePayload(@Nullable Object newItem) {
        return null;
    }

    @Ignore
    public boolean areContentsTheSame(@Nullable Object newItem) {
        if (newItem instanceof FavouriteStation) {
            // Calls equals on this object's idFavourite, so it expects the id to be set. Stations
            // are compared by name only here.
            return idFavourite.equals(((FavouriteStation) newItem).idFavourite) &&
                    actualId == ((FavouriteStation) newItem).actualId &&
                    cityId == ((FavouriteStation) newItem).cityId &&
                    station.getName().equals(((FavouriteStation) newItem).station.getName());
        }
        return false;
    }

    @Override
    public boolean equals(@SuppressWarnings("NullableProblems") Object obj) {
        if (obj instanceof FavouriteStation) {
            // Only the station decides equality, so two favourites with different ids but equal
            // stations are equal.
            return station.equals(((FavouriteStation) obj).station);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null station hashes to 0; otherwise the station's hash is used, which keeps hashCode
        // in step with equals.
        return station != null ? station.hashCode() : 0;
    }

    // -----------------------------------------------
    // Getters and Setters
    // -----------------------------------------------

    public Long getIdFavourite() {
        return idFavourite;
    }


    public Station getStation() {
        return station;
    }

    public int getCityId() {
        return cityId;
    }

    public void setStation(Station station) {
        this.station = station;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }


    // ----------------------------
    //       Parcelable
    // ----------------------------
    @Ignore
    private FavouriteStation(Parcel in) {
        // The id, the station, actualId and cityId travel through the parcel.
        idFavourite = (Long) in.readValue(Long.class.getClassLoader());
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        station = bundle.getParcelable("station");
        actualId = in.readInt();
        cityId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes idFavourite as a value, so an entity that has no id yet keeps a null id.
        dest.writeValue(idFavourite);
        Bundle bundle = new Bundle();
        // Wrapped in a Bundle under "station"; the reader must use the same key and order: id
        // first, then the bundle, then actualId and cityId.
        bundle.putParcelable("station", station);
        dest.writeBundle(bundle);
        dest.writeInt(actualId);
        dest.writeInt(cityId);
    }

    public static final Creator<FavouriteStation> CREATOR = new Creator<FavouriteStation>() {
        @Override
        public FavouriteStation createFromParcel(Parcel in) {
            return new FavouriteStation(in);
        }

        @Override
        public FavouriteStation[] newArray(int size) {
            return new FavouriteStation[size];
        }
    };

}
