/*
 * Room row of the LANGUAGES table, mapping a language id to its key. Room fills it through the
 * no-argument constructor and the setters.
 */
package ru.talnefen.metro.database.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity of a language: its id (TRANSLATION_MAP.LANGUAGE_ID) and its key, e.g. "english".
 */
@Keep
@Entity(tableName = "LANGUAGES")
public class Languages {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "KEY")
    private String key;

    public Languages() {
    }

    @Ignore
    public Languages(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
