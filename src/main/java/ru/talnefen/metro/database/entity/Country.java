/*
 * Room row of the COUNTRY table: a boxed id and the country name. Room uses the no-argument
 * constructor and the setters; the @Ignore constructor is for code that builds rows itself.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity of a country; cities point at it through COUNTRY_ID.
 */
@Keep
@Entity(tableName = "COUNTRY")
public class Country {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "COUNTRY_NAME")
    private String countryName;

    public Country() {
    }

    @Ignore
    public Country(Long id, String countryName) {
        this.id = id;
        this.countryName = countryName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
