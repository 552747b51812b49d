/*
 * Holds one colour record, an id and a hex string, mapped from the ID and HEX JSON keys. The
 * record converts to the database Color entity one at a time or as a whole list.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Color {
    @Expose @SerializedName("ID") private long id;
    @Expose @SerializedName("HEX") private String hex;

    public String getHex() { return hex; }
    public long getId() { return id; }

    public void setHex(String hex) { this.hex = hex; }
    public void setId(long id) { this.id = id; }

    /**
     * The hex string is passed on exactly as received.
     */
    public ru.talnefen.metro.database.entity.Color transform() {
        return new ru.talnefen.metro.database.entity.Color(id, hex);
    }

    /**
     * Keeps the response order, and an empty input gives an empty list.
     */
    public static List<ru.talnefen.metro.database.entity.Color> transform(List<Color> response) {
        List<ru.talnefen.metro.database.entity.Color> list = new ArrayList<>();
        for (Color color : response) {
            list.add(color.transform());
        }

        return list;
    }
}
