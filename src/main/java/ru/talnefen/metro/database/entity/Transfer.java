/*
 * Maps one row of the Room table TRANSFER, linking a station to a target station with neighbour
 * station ids, a time, a positions string and a city. Room builds instances through the
 * no-argument constructor and the setters. The full constructor is for code that builds rows by
 * hand. equals and hashCode are written together, so instances can be used as keys in hash-based
 * collections.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "TRANSFER")
public class Transfer {

    /**
     * Boxed so the key can be null, which equals handles explicitly.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "STATION_ID")
    private int stationId;

    @ColumnInfo(name = "TARGET_STATION_ID")
    private int targetStationId;

    @ColumnInfo(name = "NEXT_STATION_ID")
    private int nextStationId;

    @ColumnInfo(name = "PREV_STATION_ID")
    private int prevStationId;

    @ColumnInfo(name = "TIME")
    private int time;

    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    @ColumnInfo(name = "POSITIONS")
    private String positions;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    public Transfer() {}

    /**
     * Arguments are positional ints in column order, so swapping two of them still compiles and
     * stores wrong ids.
     */
    @Ignore
    public Transfer(Long id, int stationId, int targetStationId, int nextStationId, int prevStationId, int time,
                    String positions, int cityId) {
        this.id = id;
        this.stationId = stationId;
        this.targetStationId = targetStationId;
        this.nextStationId = nextStationId;
        this.prevStationId = prevStationId;
        this.time = time;
        this.positions = positions;
        this.cityId = cityId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other == this)
            return true;
        if (!(other instanceof Transfer))
            return false;
        Transfer that = (Transfer) other;
        // The neighbour pair matches in either order: next 5 and prev 7 equal next 7 and prev 5.
        // stationId must match exactly, so the station pair passes only when targetStationId also
        // matches. time, cityId, id and positions must all be equal, with null id or null
        // positions equal only to null.
        return ((this.stationId == that.stationId && this.targetStationId == that.targetStationId) ||
                (this.stationId == that.targetStationId && this.targetStationId == that.stationId)) &&
                ((this.nextStationId == that.nextStationId && this.prevStationId == that.prevStationId) ||
                        (this.nextStationId == that.prevStationId && this.prevStationId == that.nextStationId)) &&
                this.time == that.time && this.cityId == that.cityId &&
                (this.id == null ? that.id == null : this.id.equals(that.id)) && this.stationId == (that.stationId) &&
                (this.positions == null ? that.positions == null : this.positions.equals(that.positions));
    }

    public int getCityId() {
        return cityId;
    }

    public Long getId() {
        return id;
    }

    public int getNextStationId() {
        return nextStationId;
    }

    public String getPositions() {
        return positions;
    }

    public int getPrevStationId() {
        return prevStationId;
    }

    public int getStationId() {
        return stationId;
    }

    public int getTargetStationId() {
        return targetStationId;
    }

    public int getTime() {
        return time;
    }

    /**
     * Mixes only stationId and targetStationId, which equals always requires to match, so equal
     * objects share a hash. Example: station 3 and target 8 give 17*31+3 = 530, then 530*31+8 =
     * 16438.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + stationId;
        result = 31 * result + targetStationId;
        return result;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNextStationId(int nextStationId) {
        this.nextStationId = nextStationId;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public void setPrevStationId(int prevStationId) {
        this.prevStationId = prevStationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public void setTargetStationId(int targetStationId) {
        this.targetStationId = targetStationId;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
