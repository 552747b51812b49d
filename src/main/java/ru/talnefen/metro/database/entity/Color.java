/*
 * Room row of the COLOR table, holding one hex string per id.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity of a colour: six hex digits without '#', referred to by BRANCH.COLOR.
 */
@Keep
@Entity(tableName = "COLOR")
public class Color {

    /**
     * A primitive long, unlike the boxed ids of the other entities, so it reads 0 until it is set.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private long id;

    /**
     * Kept as text without '#', so Color.parseColor needs one prepended.
     */
    @ColumnInfo(name = "HEX")
    private String hex;

    public Color() {
    }

    @Ignore
    public Color(long id, String hex) {
        this.id = id;
        this.hex = hex;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }
}
