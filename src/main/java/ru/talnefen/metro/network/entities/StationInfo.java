/*
 * Maps one STATIONINFO record, an id and a scheme id string with author comment and close-info
 * text, and converts it to the database StationInfo. The static transform does this for a whole
 * list in order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class StationInfo {
    @SerializedName("ID")
    @Expose
    private long id;

    /**
     * All three text fields are null when their key is missing, and they pass to the database
     * entity unchanged.
     */
    @SerializedName("SCHEMEID")
    @Expose
    private String schemeId;

    @SerializedName("AUTHORCOMMENT")
    @Expose
    private String authorComment;

    @SerializedName("AUTHORCLOSEINFO")
    @Expose
    private String authorCloseInfo;

    /**
     * Keeps order and size. An empty list gives an empty result, and a null list throws
     * NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.StationInfo> transform(List<StationInfo> stationInfoList) {
        List<ru.talnefen.metro.database.entity.StationInfo> dbStationInfoList = new ArrayList<>();
        for (StationInfo info : stationInfoList) {
            dbStationInfoList.add(info.transform());
        }
        return dbStationInfoList;
    }

    public String getAuthorCloseInfo() {
        return authorCloseInfo;
    }

    public String getAuthorComment() {
        return authorComment;
    }

    public long getId() {
        return id;
    }

    public String getSchemeId() {
        return schemeId;
    }

    /**
     * Prints all four fields, and a null field shows as "null".
     */
    @Override
    public String toString() {
        return "StationInfo [id = " + id + ", schemeId = " + schemeId +
                ", authorComment = " + authorComment + ", authorCloseInfo = " + authorCloseInfo + "]";
    }

    /**
     * The fifth constructor argument is always null, because nothing in this record feeds it. The
     * other four follow the field order.
     */
    public ru.talnefen.metro.database.entity.StationInfo transform() {
        ru.talnefen.metro.database.entity.StationInfo dbEntity = new ru.talnefen.metro.database.entity.StationInfo(
                id,
                schemeId,
                authorComment,
                authorCloseInfo,
                null);

        return dbEntity;
    }
}
