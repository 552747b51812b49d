/*
 * Declares the server calls as Retrofit endpoints: three versioned JSON requests that each send a
 * time value as a query parameter, and one raw download of a path relative to the base URL.
 */
package ru.talnefen.metro.network.entities;

import androidx.annotation.Keep;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Keep
public interface APIService {

    /**
     * The app version fills the path, so version 3 requests "api/v3/getFiles?time=…".
     */
    @GET("api/v{version}/getFiles")
    Call<FileServerResponse> getListOfNewFiles(
            @Path("version") int appVersion,
            @Query("time") long time);

    @GET("api/v{version}/getData")
    Call<ServerResponse> getData(
            @Path("version") int appVersion,
            @Query("time") long time);

    /**
     * Returns the same response type as getData.
     */
    @GET("api/v{version}/getStatus")
    Call<ServerResponse> getStatuses(
            @Path("version") int appVersion,
            @Query("time") long time);

    /**
     * The body is returned unparsed, so the caller has to read and close it.
     */
    @GET("{file_path}")
    Call<ResponseBody> getFile(
            @Path("file_path") String filePath);
}
