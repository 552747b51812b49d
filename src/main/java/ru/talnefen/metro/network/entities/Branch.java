/*
 * Gson model of a branch record as the server sends it, with the upper-case JSON keys mapped onto
 * fields. It converts itself into the database Branch entity. The static transform converts a
 * whole list, keeping its order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Keep stops code shrinking from removing this class, which Gson creates only through reflection.
 */
@Keep
public class Branch {

    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    /**
     * An ARGB colour must arrive as a signed 32-bit number, for example -65536 for opaque red.
     * Gson rejects a larger unsigned value for an int field.
     */
    @Expose
    @SerializedName("COLOR")
    private int color;

    @Expose
    @SerializedName("ENDID")
    private int endId;

    @Expose
    @SerializedName("ID")
    private long id;

    /**
     * Arrives as an int and is passed to the entity unchanged.
     */
    @Expose
    @SerializedName("IS_RING")
    private int isRing;

    @Expose
    @SerializedName("NAME")
    private String name;

    @Expose
    @SerializedName("SHORTNAME")
    private String shortName;

    @Expose
    @SerializedName("STARTID")
    private int startId;

    /**
     * Returns a new list in the same order, and an empty list when given an empty one. A null list
     * throws a NullPointerException when the loop starts.
     */
    public static List<ru.talnefen.metro.database.entity.Branch> transform(List<Branch> responseBranches) {
        List<ru.talnefen.metro.database.entity.Branch> branches = new ArrayList<>();
        for (Branch branch : responseBranches) {
            branches.add(branch.transform());
        }
        return branches;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getColor() {
        return color;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * startId, endId and isRing have no accessors here and reach the database only through this
     * conversion. The arguments follow the entity constructor's order, not the order of the
     * fields.
     */
    public ru.talnefen.metro.database.entity.Branch transform() {
        return new ru.talnefen.metro.database.entity.Branch(id, actualId, cityId, name, color, shortName, startId, endId, isRing);
    }
}
