/*
 * Maps one row of the Room table WORKING_HOURS, giving a city id a start and an end value in
 * minutes. Room fills it through the no-argument constructor and the setters.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "WORKING_HOURS")
public class WorkingHours {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    /**
     * Stored exactly as given. Nothing in this class checks the range or whether start comes
     * before end.
     */
    @ColumnInfo(name = "START_MINUTES")
    private int startMinutes;

    @ColumnInfo(name = "END_MINUTES")
    private int endMinutes;

    public WorkingHours() {}

    @Ignore
    public WorkingHours(Long id, int cityId, int startMinutes, int endMinutes) {
        this.id = id;
        this.cityId = cityId;
        this.startMinutes = startMinutes;
        this.endMinutes = endMinutes;
    }

    public int getCityId() {
        return cityId;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public Long getId() {
        return id;
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }
}
