/*
 * A Room entity for table RELATION_SCHEME_IDS. Each row links a string scheme station id to an
 * integer station id, and also stores an official title and a position on the map. Room creates
 * rows through the public no-arg constructor and fills them using the setters. The @Ignore
 * constructors are for building rows in code, one with an explicit id and one without.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "RELATION_SCHEME_IDS")
public class RelationSchemeIds {

    /**
     * Room assigns this key on insert when it is null, because autoGenerate is true and the type
     * is a boxed Long.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long id;
    @ColumnInfo(name = "SCHEME_STATION_ID")
    private String schemeStationId;
    @ColumnInfo(name = "STATION_ID")
    private int stationId;
    @ColumnInfo(name = "OFFICIAL_TITLE")
    private String officialTitle;
    /**
     * The map coordinates are stored as shorts, so each one must fit in -32768 to 32767.
     */
    @ColumnInfo(name = "MAP_X")
    private short mapX;
    @ColumnInfo(name = "MAP_Y")
    private short mapY;

    public RelationSchemeIds() {}

    @Ignore
    public RelationSchemeIds(Long id, String schemeStationId, int stationId, String officialTitle, short mapX, short mapY) {
        this.id = id;
        this.schemeStationId = schemeStationId;
        this.stationId = stationId;
        this.officialTitle = officialTitle;
        this.mapX = mapX;
        this.mapY = mapY;
    }

    /**
     * Leaves id null, so Room generates the key when this row is inserted.
     */
    @Ignore
    public RelationSchemeIds(String schemeStationId, int stationId, String officialTitle, short mapX, short mapY) {
        this.schemeStationId = schemeStationId;
        this.stationId = stationId;
        this.officialTitle = officialTitle;
        this.mapX = mapX;
        this.mapY = mapY;
    }

    public Long getId() {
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setMapX(short mapX) {
        this.mapX = mapX;
    }

    public void setMapY(short mapY) {
        this.mapY = mapY;
    }

    public void setOfficialTitle(String officialTitle) {
        this.officialTitle = officialTitle;
    }

    public void setSchemeStationId(String schemeStationId) {
        this.schemeStationId = schemeStationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }
}
