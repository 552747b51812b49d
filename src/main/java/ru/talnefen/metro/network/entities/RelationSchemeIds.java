/*
 * Holds one record pairing a string scheme station id with a numeric station id, an official title
 * and map coordinates, as parsed by Gson, and converts it to the database RelationSchemeIds
 * entity. With no setters, the fields are set only by Gson, and the static transform maps a
 * response list in order.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RelationSchemeIds {

    @SerializedName("ID")
    @Expose
    private long id;

    /**
     * Reference field: if SCHEMESTATIONID is missing or null in the JSON it stays null, and that
     * null is passed to the entity and printed as null by toString.
     */
    @SerializedName("SCHEMESTATIONID")
    @Expose
    private String schemeStationId;

    @SerializedName("STATIONID")
    @Expose
    private int stationId;

    @SerializedName("OFFICIALTITLE")
    @Expose
    private String officialTitle;

    /**
     * mapX and mapY are shorts, unlike the float coordinates of the drawing classes.
     */
    @SerializedName("MAPX")
    @Expose
    private short mapX;

    @SerializedName("MAPY")
    @Expose
    private short mapY;

    /**
     * A null list or a null element throws NullPointerException; empty input gives an empty list.
     */
    public static List<ru.talnefen.metro.database.entity.RelationSchemeIds> transform(List<RelationSchemeIds> list) {
        List<ru.talnefen.metro.database.entity.RelationSchemeIds> l = new ArrayList<>();
        for (RelationSchemeIds r : list) {
            l.add(r.transform());
        }
        return l;
    }

    public long getId() {
        return id;
    }

    public short getMapX() {
        return mapX;
    }

    public short getMapY() {
        return mapY;
    }

    public String getOfficialTitle() {
        return officialTitle;
    }

    public String getSchemeStationId() {
        return schemeStationId;
    }

    public int getStationId() {
        return stationId;
    }

    @NonNull
    @Override
    public String toString() {
        return
                "RelationSchemeIds [id = " + id + ", " +
                        "schemeStationId = " + schemeStationId + ", " +
                        "stationId = " + stationId + ", " +
                        "officialTitle = " + officialTitle + ", " +
                        "mapX = " + mapX + ", " +
                        "mapY = " + mapY + "]";
    }

    public ru.talnefen.metro.database.entity.RelationSchemeIds transform() {
        return new ru.talnefen.metro.database.entity.RelationSchemeIds(
                id,
                schemeStationId,
                stationId,
                officialTitle,
                mapX,
                mapY
        );
    }
}
