/*
 * Holds one file entry from a file-server JSON response, with read-only id, path and update time.
 * All three, update_time included, stay strings with no parsing, and their keys are lowercase.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FilePath {
    @Expose @SerializedName("id") private String id;
    @Expose @SerializedName("path") private String path;
    @Expose @SerializedName("update_time") private String updateTime;

    public String getId() { return id; }
    public String getPath() { return path; }
    public String getUpdateTime() { return updateTime; }

    @Override
    public String toString() {
        return "FilePath [id = " + id + "; path = " + path + "; updateTime = " + updateTime + "]";
    }
}
