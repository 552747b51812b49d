/*
 * Holds one city record read from a JSON response and converts it into the database City entity.
 * Each field gets its value from the JSON key named in its SerializedName annotation. The static
 * transform turns a whole response list into entities by calling the instance transform on each
 * element.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class City {
    @Expose @SerializedName("CITYID") private long cityId;
    @Expose @SerializedName("CITYNAME") private String cityName;
    @Expose @SerializedName("COUNTRYID") private int countryId;
    @Expose @SerializedName("LANGALLOWED") private int langAlowed;
    /**
     * The four bounds have no getters or setters, so they reach the database entity only through
     * transform.
     */
    @Expose @SerializedName("TOP") private float top;
    @Expose @SerializedName("LEFT") private float left;
    @Expose @SerializedName("BOTTOM") private float bottom;
    @Expose @SerializedName("RIGHT") private float right;

    public long getCityId() { return cityId; }
    public String getCityName() { return cityName; }
    public int getCountryId() { return countryId; }
    public int getLangAlowed() { return langAlowed; }

    public void setCityId(long id) { cityId = id; }
    public void setCityName(String name) { cityName = name; }
    public void setCountryId(int id) { countryId = id; }
    public void setLangAlowed(int langId) { langAlowed = langId; }

    @Override
    public String toString() {
        return "ResponseCity[id = " + cityId + ", name = " + cityName + "]";
    }

    /**
     * The arguments do not follow field order: name comes after countryId and the bounds go as
     * left, top, right, bottom, so any change here must keep matching the entity constructor's
     * parameter order.
     */
    public ru.talnefen.metro.database.entity.City transform() {
        return new ru.talnefen.metro.database.entity.City(cityId,
                countryId,
                cityName,
                langAlowed,
                left,
                top,
                right,
                bottom);
    }

    /**
     * Returns a new list with the same size and order as the response, and an empty response gives
     * an empty list. A null list or a null element throws NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.City> transform(List<City> response) {
        List<ru.talnefen.metro.database.entity.City> list = new ArrayList<>();
        for(City city : response) {
            list.add(city.transform());
        }

        return list;
    }
}
