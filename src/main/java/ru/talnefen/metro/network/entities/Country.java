package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson response model for a country. The key is COUNTRYID, not ID, unlike most entities here.
 */
@Keep
public class Country {
    @Expose @SerializedName("COUNTRYID") private long countryId;
    @Expose @SerializedName("COUNTRYNAME") private String countryName;

    public long getCountryId() { return countryId; }
    public String getCountryName() { return countryName; }

    public void setCountryId(long id) { countryId = id; }
    public void setCountryName(String name) { countryName = name; }

    /**
     * Straight copy of the id and name into the database entity.
     */
    public ru.talnefen.metro.database.entity.Country transform() {
        return new ru.talnefen.metro.database.entity.Country(countryId, countryName);
    }

    /**
     * Preserves order. An empty input gives an empty list, and a null input throws
     * NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Country> transform(List<Country> response) {
        List<ru.talnefen.metro.database.entity.Country> list = new ArrayList<>();
        for(Country country : response) {
            list.add(country.transform());
        }

        return list;
    }
}
