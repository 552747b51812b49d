/*
 * Maps one NEW_STATION record and turns it into the database Station, expanding two
 * comma-separated id strings into integer lists along the way. getListOfAddBranchIds parses
 * ADDBRANCHIDS, getListOfPathIds parses PATHID, and transform calls both and turns TRANSFER into a
 * boolean. Any malformed id string therefore throws when transform runs, not when Gson parses the
 * JSON. The static transform converts a whole list in order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This entity is one of the most important entities(but its have little info)
 * It contains real info about station(some relational info also contains here)
 */
@Keep
public class Station {

    @Expose
    @SerializedName("ID")
    private long id;

    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    /**
     * Stored as an int, but getNextId widens it to long.
     */
    @Expose
    @SerializedName("NEXTID")
    private int nextId;

    @Expose
    @SerializedName("TIME")
    private int time;

    /**
     * The raw server flag. Only the value 1 means a transfer, both in isTransfer and in transform.
     */
    @Expose
    @SerializedName("TRANSFER")
    private int transfer;

    @Expose
    @SerializedName("BRANCHID")
    private int branchId;

    /**
     * A comma-separated string of integers such as "3,7", or null or "" when there are none.
     */
    @Expose
    @SerializedName("ADDBRANCHIDS")
    private String addBranchIds;

    @Expose
    @SerializedName("PATHID")
    private String pathId;

    @Expose
    @SerializedName("STATUSID")
    private int statusId;

    /**
     * Both flags stay raw ints and pass to the database entity unchanged. A missing key leaves 0.
     */
    @Expose
    @SerializedName("TOILET")
    private int isToiletExists;

    @Expose
    @SerializedName("IS_CLOSED")
    private int isClosed;

    /**
     * A missing key leaves 0.0. Latitude and longitude are the only fields with setters, so they
     * are the only fields that can change after parsing.
     */
    @Expose
    @SerializedName("LATITUDE")
    private double latitude;

    @Expose
    @SerializedName("LONGITUDE")
    private double longitude;

    /**
     * Preserves order and size. An empty list gives an empty result, and a null list throws
     * NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Station> transform(List<Station> list) {
        List<ru.talnefen.metro.database.entity.Station> dbEntityList = new ArrayList<>();
        for (Station s : list) {
            dbEntityList.add(s.transform());
        }
        return dbEntityList;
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

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Builds a fresh list on each call. Null or "" gives [], "5" takes the single-value branch and
     * gives [5], and "3,7" gives [3, 7]. split drops a trailing empty part, so "3," gives [3], but
     * ",3", "3,,7" or "3, 7" hand an empty or space-padded part to parseInt, which throws
     * NumberFormatException.
     */
    public List<Integer> getListOfAddBranchIds() {
        List<Integer> list = new ArrayList<>();
        if (addBranchIds != null && !addBranchIds.isEmpty()) {
            if (addBranchIds.contains(",")) {
                String[] splitArray = addBranchIds.split(",");
                for (String s : splitArray) {
                    list.add(Integer.parseInt(s));
                }
            } else {
                list.add(Integer.parseInt(addBranchIds));
            }
        }

        return list;
    }

    /**
     * Same format as the branch ids; null or an empty PATHID string gives an empty list.
     */
    public List<Integer> getListOfPathIds() {
        List<Integer> list = new ArrayList<>();
        if (pathId == null || pathId.isEmpty())
            return list;

        // Follows the same parsing rules as the branch ids: a trailing comma is dropped, while a
        // leading comma, a doubled comma or a space makes parseInt throw.
        if (pathId.contains(",")) {
            String[] splitArray = pathId.split(",");
            for (String s : splitArray) {
                list.add(Integer.parseInt(s));
            }
        } else {
            list.add(Integer.parseInt(pathId));
        }
        return list;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getNextId() {
        return nextId;
    }

    public String getPathId() {
        return pathId;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getTime() {
        return time;
    }

    /**
     * Returns the raw TOILET int, not a boolean. Unlike isTransfer, it makes no comparison.
     */
    public int isToiletExists() {
        return isToiletExists;
    }

    /**
     * Only exactly 1 gives true. 0, 2 and -1 all give false.
     */
    public boolean isTransfer() {
        return transfer == 1;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Ends with a newline. It leaves out actualId, cityId, isClosed and the coordinates.
        return "ResponseStation [id = " + id + ", nextId = " + nextId + ", time = "
                + time + ", transfer = " + transfer + ", branchId = "
                + branchId + ", addBranchIds = " + addBranchIds + ", pathId = " + pathId
                + ", statusId = " + statusId + ", isToiletExists = " + isToiletExists + "]\n";
    }

    /**
     * The null initial value is overwritten at once. Because the arguments are positional, their
     * order must match the database Station constructor exactly.
     */
    public ru.talnefen.metro.database.entity.Station transform(){
        ru.talnefen.metro.database.entity.Station dbEntity = null;

        // The path id list comes before nextId here, which is not the field order. transfer is
        // passed as transfer == 1, following the same rule as isTransfer.
        dbEntity = new ru.talnefen.metro.database.entity.Station(
                id,
                actualId,
                cityId,
                getListOfPathIds(),
                nextId,
                time,
                (transfer == 1),
                branchId,
                getListOfAddBranchIds(),
                statusId,
                latitude,
                longitude,
                isToiletExists,
                isClosed
        );

        return dbEntity;
    }
}
