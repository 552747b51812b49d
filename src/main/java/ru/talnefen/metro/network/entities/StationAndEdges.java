/*
 * Maps one NEW_STATIONSANDEDGES record, which ties a station and a branch to a set of path ids in
 * a city. It converts the record to a RelationsStationsAndEdges database row and parses the
 * IDSOFPATHS string into an integer list. The static transform does this for a whole list in
 * order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.talnefen.metro.database.entity.RelationsStationsAndEdges;

/**
 * This entity contains relations between station, branch and path ids
 */
@Keep
public class StationAndEdges {

    /**
     * A boxed Long, so a missing ID stays null and reaches the database entity as null rather than
     * 0.
     */
    @Expose
    @SerializedName("ID")
    private Long id;

    @Expose
    @SerializedName("ACTUALID")
    private int actualId;

    @Expose
    @SerializedName("CITYID")
    private int cityId;

    @Expose
    @SerializedName("BRANCHID")
    private int branchId;

    @Expose
    @SerializedName("STATIONID")
    private int stationId;

    @Expose
    @SerializedName("IDSOFPATHS")
    private String pathIds;

    /**
     * Keeps order and size. An empty list gives an empty result, and a null list throws
     * NullPointerException.
     */
    public static List<RelationsStationsAndEdges> transform(List<StationAndEdges> list) {
        List<RelationsStationsAndEdges> resultList = new ArrayList<>();
        for (StationAndEdges e : list) {
            resultList.add(e.transform());
        }
        return resultList;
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

    /**
     * A missing or empty IDSOFPATHS value gives an empty list. "4,9" gives [4, 9].
     */
    public List<Integer> getPathIds() {
        List<Integer> list = new ArrayList<>();
        if (pathIds == null || pathIds.isEmpty()) {
            return list;
        }

        // No single-value branch is needed, because "7".split(",") gives ["7"]. A space or an
        // empty middle part, as in "4, 9" or "4,,9", makes parseInt throw NumberFormatException.
        String[] splitArray = pathIds.split(",");
        for (String s : splitArray) {
            list.add(Integer.parseInt(s));
        }

        return list;
    }

    public int getStationId() {
        return stationId;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    /**
     * stationId is passed before branchId, the reverse of the field order. The id may be null.
     */
    public RelationsStationsAndEdges transform() {
        RelationsStationsAndEdges dbEntity = new RelationsStationsAndEdges(
                id,
                actualId,
                cityId,
                stationId,
                branchId,
                getPathIds());

        return dbEntity;
    }
}
