/*
 * Holds one language record, an id and a name, from a JSON response and converts it into the
 * database Languages entity. The static transform converts a whole list.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Languages {
    /**
     * The id is a boxed Long and is passed on even when null.
     */
    @Expose @SerializedName("ID") private Long id;
    @Expose @SerializedName("NAME") private String name;

    public Long getId() { return id; }
    public String getName() { return name; }

    public void setId(Long id) { this.id = id; }
    public void setName(String name) { this.name = name; }

    public ru.talnefen.metro.database.entity.Languages transform() {
        return new ru.talnefen.metro.database.entity.Languages(id,
                name
        );
    }

    /**
     * Converts each language in order into a new list, and a null list or element throws
     * NullPointerException.
     */
    public static List<ru.talnefen.metro.database.entity.Languages> transform(List<Languages> response) {
        List<ru.talnefen.metro.database.entity.Languages> list = new ArrayList<>();
        for (Languages language : response) {
            list.add(language.transform());
        }

        return list;
    }
}
