/*
 * Maps one row of the Room table WIKI_SIGN. Each row holds an actual id, a city id and two groups
 * of four float coordinates, a start and an end point for x and y, one group under the RU_ columns
 * and one under EN_. It is not Parcelable. Room builds rows through the no-argument constructor
 * and the setters.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "WIKI_SIGN")
public class WikiSign {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "ACTUAL_ID")
    private int actualId;

    @ColumnInfo(name = "CITY_ID")
    private int cityId;

    /**
     * The four RU_ fields give a start point (x, y) and an end point (x, y). The EN_ group below
     * has the same layout.
     */
    @ColumnInfo(name = "RU_XSTART")
    private float ruXStart;

    @ColumnInfo(name = "RU_YSTART")
    private float ruYStart;

    @ColumnInfo(name = "RU_XEND")
    private float ruXEnd;

    @ColumnInfo(name = "RU_YEND")
    private float ruYEnd;

    @ColumnInfo(name = "EN_XSTART")
    private float enXStart;

    @ColumnInfo(name = "EN_YSTART")
    private float enYStart;

    @ColumnInfo(name = "EN_XEND")
    private float enXEnd;

    @ColumnInfo(name = "EN_YEND")
    private float enYEnd;

    public WikiSign() {}

    /**
     * Takes eight floats in a row: start x, start y, end x and end y for RU, then the same four
     * for EN. They all have the same type, so mixing up their order compiles without error.
     */
    @Ignore
    public WikiSign(Long id, int actualId, int cityId, float ruXStart, float ruYStart, float ruXEnd,
                    float ruYEnd, float enXStart, float enYStart, float enXEnd, float enYEnd) {
        this.id = id;
        this.actualId = actualId;
        this.cityId = cityId;
        this.ruXStart = ruXStart;
        this.ruYStart = ruYStart;
        this.ruXEnd = ruXEnd;
        this.ruYEnd = ruYEnd;
        this.enXStart = enXStart;
        this.enYStart = enYStart;
        this.enXEnd = enXEnd;
        this.enYEnd = enYEnd;
    }

    public int getActualId() {
        return actualId;
    }

    public int getCityId() {
        return cityId;
    }

    public float getEnXEnd() {
        return enXEnd;
    }

    public float getEnXStart() {
        return enXStart;
    }

    public float getEnYEnd() {
        return enYEnd;
    }

    public float getEnYStart() {
        return enYStart;
    }

    public Long getId() {
        return id;
    }

    public float getRuXEnd() {
        return ruXEnd;
    }

    public float getRuXStart() {
        return ruXStart;
    }

    public float getRuYEnd() {
        return ruYEnd;
    }

    public float getRuYStart() {
        return ruYStart;
    }

    public void setActualId(int actualId) {
        this.actualId = actualId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setEnXEnd(float enXEnd) {
        this.enXEnd = enXEnd;
    }

    public void setEnXStart(float enXStart) {
        this.enXStart = enXStart;
    }

    public void setEnYEnd(float enYEnd) {
        this.enYEnd = enYEnd;
    }

    public void setEnYStart(float enYStart) {
        this.enYStart = enYStart;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRuXEnd(float ruXEnd) {
        this.ruXEnd = ruXEnd;
    }

    public void setRuXStart(float ruXStart) {
        this.ruXStart = ruXStart;
    }

    public void setRuYEnd(float ruYEnd) {
        this.ruYEnd = ruYEnd;
    }

    public void setRuYStart(float ruYStart) {
        this.ruYStart = ruYStart;
    }
}
