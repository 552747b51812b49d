/*
 * Gson model of the start and end coordinates of a branch label, keyed by the branch's short name.
 * It converts itself into the matching database entity, either one record at a time or a whole
 * list in order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BranchNumber {
    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    @Expose
    @SerializedName("ENDX")
    private float endX;

    @Expose
    @SerializedName("ENDY")
    private float endY;

    @Expose
    @SerializedName("ID")
    private long id;

    /**
     * Read from the BRANCH_SHORT_NAME key, not SHORTNAME as in the branch record.
     */
    @Expose
    @SerializedName("BRANCH_SHORT_NAME")
    private String shortName;

    @Expose
    @SerializedName("STARTX")
    private float startX;

    @Expose
    @SerializedName("STARTY")
    private float startY;

    /**
     * Keeps the input order. An empty input gives an empty list, and a null input throws when the
     * loop starts.
     */
    public static List<ru.talnefen.metro.database.entity.BranchNumber> transform(List<BranchNumber> responseBranchNumbers) {
        List<ru.talnefen.metro.database.entity.BranchNumber> branchNumbers = new ArrayList<>();
        for (BranchNumber branchNumber : responseBranchNumbers) {
            branchNumbers.add(branchNumber.transform());
        }
        return branchNumbers;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public long getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    /**
     * In this constructor the four coordinates come before shortName, and cityId is last. Swapping
     * two of the float arguments would still compile, so check any change against the entity
     * constructor.
     */
    public ru.talnefen.metro.database.entity.BranchNumber transform() {
        return new ru.talnefen.metro.database.entity.BranchNumber(id, actualId, startX, startY, endX, endY, shortName, cityId);
    }
}
