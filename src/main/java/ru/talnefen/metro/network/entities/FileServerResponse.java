/*
 * Wraps the file-server JSON response, whose files array becomes a list of FilePath entries.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class FileServerResponse {
    /**
     * Stays null if the JSON has no files key, because Gson leaves a missing field unset.
     */
    @Expose @SerializedName("files") private List<FilePath> mNewFilePaths;

    public List<FilePath> getNewFilePaths() { return mNewFilePaths; }
}
