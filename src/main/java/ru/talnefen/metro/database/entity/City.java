/*
 * Room row of the CITY table. Room builds instances through the no-argument constructor and fills
 * the private fields through the setters. The full constructor, marked @Ignore, is for code that
 * creates cities itself.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity of a city (a map): its country, name key, allowed language and its bounds as
 * longitude (left, right) and latitude (top, bottom).
 */
@Keep
@Entity(tableName = "CITY")
public class City {

    /**
     * Boxed, so an instance can exist without an id. autoGenerate isn't set, so the value has to
     * be supplied by whoever builds the row.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    /**
     * Holds a COUNTRY._id value; no foreign key is declared on this entity.
     */
    @ColumnInfo(name = "COUNTRY_ID")
    private int countryId;

    @ColumnInfo(name = "CITY_NAME")
    private String cityName;

    @ColumnInfo(name = "LANG_ALLOWED")
    private int langAllowed;

    /**
     * The four bounds are stored as given. No order between left and right, or between top and
     * bottom, is enforced here.
     */
    @ColumnInfo(name = "LEFT")
    private float left;

    @ColumnInfo(name = "TOP")
    private float top;

    @ColumnInfo(name = "RIGHT")
    private float right;

    @ColumnInfo(name = "BOTTOM")
    private float bottom;

    public City() {
    }

    @Ignore
    public City(Long id, int countryId, String cityName, int langAllowed, float left, float top, float right, float bottom) {
        this.id = id;
        this.countryId = countryId;
        this.cityName = cityName;
        this.langAllowed = langAllowed;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getLangAllowed() {
        return langAllowed;
    }

    public void setLangAllowed(int langAllowed) {
        this.langAllowed = langAllowed;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
