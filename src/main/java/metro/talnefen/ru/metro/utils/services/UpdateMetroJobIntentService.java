/*
 * Runs background update jobs that fetch metro data or line statuses from the server with blocking
 * Retrofit calls, store them through DataProcessor into the App database, and announce the
 * outcome. Each job sets the action and prefs fields first. sendDataDoneBroadcast later reads both
 * fields to choose a preference key and a "_DONE" broadcast action, and it saves the current time
 * in seconds only on success. A load-data job then runs a second phase. It lists new files since
 * the last file check, downloads those whose names mark them as map resources into the external
 * files directory, and saves its own timestamp only when every such download was written. On a 2G
 * connection no request is made and a false result is broadcast at once.
 */
package metro.talnefen.ru.metro.utils.services;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import metro.talnefen.ru.metro.App;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.talnefen.metro.R;
import ru.talnefen.metro.network.DetectConnection;
import ru.talnefen.metro.network.RetrofitClient;
import ru.talnefen.metro.network.entities.FilePath;
import ru.talnefen.metro.network.entities.FileServerResponse;
import ru.talnefen.metro.network.entities.ServerResponse;
import ru.talnefen.metro.network.entities.Station;
import ru.talnefen.metro.network.entities.Status;
import ru.talnefen.metro.runtime.DataProcessor;

import timber.log.Timber;

public class UpdateMetroJobIntentService extends JobIntentService {

    /**
     * Log tag for every Timber call in this service.
     */
    public final String tag = UpdateMetroJobIntentService.class.getSimpleName();

    /**
     * Both fields are assigned at the start of onHandleWork and read by sendDataDoneBroadcast, so
     * that method is only valid inside a running job.
     */
    private SharedPreferences prefs;
    private String action;

    @Override
    protected void onHandleWork(final Intent intent) {
        // JobIntentService calls this on a background thread, which is why the blocking execute()
        // calls below are allowed; a null action ends the job with no request and no broadcast.
        action = intent.getAction();
        prefs = getSharedPreferences("metro", MODE_PRIVATE);
        if (action != null) {
            // On 2G any non-null action gets a false broadcast; sendDataDoneBroadcast treats every
            // action other than load-data as status, so even an unknown action gets a STATUS_DONE
            // broadcast here.
            if (DetectConnection.getNetworkType(this).equals("2G")) {
                sendDataDoneBroadcast(false);
            } else {
                // The "time" extra is passed to the server as the request timestamp; it defaults to
                // 0 when absent.
                long timestamp = intent.getLongExtra("time", 0);
                // An action matching neither case passes the network check but sends nothing.
                switch (action) {
                    case "ru.talnefen.metro.ACTION_LOAD_METRO_DATA": {
                        requestData(timestamp);
                        break;
                    }
                    case "ru.talnefen.metro.ACTION_LOAD_METRO_STATUS": {
                        requestStatuses(timestamp);
                        break;
                    }
                }
            }
        }
    }


    private void sendDataDoneBroadcast(boolean result) {
        Timber.tag(tag).d("UPDATE %s DONE - %s", action, result);
        // Seconds since the epoch; for example, 12,345,678 ms becomes 12,345 s through integer
        // division.
        long timestamp = (System.currentTimeMillis() / 1000);
        Intent resultIntent = new Intent();
        String preferenceKey;
        // Any action other than load-data falls to the status key and status "_DONE" action.
        if (action.equals("ru.talnefen.metro.ACTION_LOAD_METRO_DATA")) {
            preferenceKey = getResources().getString(R.string.metro_timestamp_request_data_new_map);
            resultIntent.setAction("ru.talnefen.metro.ACTION_LOAD_METRO_DATA_DONE");
        } else {
            preferenceKey = getResources().getString(R.string.metro_timestamp_request_statuses_new_map);
            resultIntent.setAction("ru.talnefen.metro.ACTION_LOAD_METRO_STATUS_DONE");
        }

        // A false result leaves the previous timestamp in place, so a failed update is not
        // recorded as done.
        if (result) {
            prefs.edit().putLong(preferenceKey, timestamp).apply();
        }

        // Receivers read the outcome from the boolean extra "result".
        resultIntent.putExtra("result", result);
        sendBroadcast(resultIntent);
    }

    /**
     * Stores the time of the last file check in seconds. It is kept only when at least one map
     * file was listed and every listed map file was downloaded and written.
     */
    private void saveFilesTimestamp(boolean result) {
        Timber.tag(tag).d("UPDATE FILES DONE - %s", result);
        long timestamp = (System.currentTimeMillis() / 1000);
        if (result) {
            prefs.edit().putLong(getResources().getString(R.string.metro_timestamp_request_files), timestamp).apply();
        }
    }

    /**
     * Runs two phases in order: the data request, which broadcasts its result, then the file-list
     * request. The file phase runs whatever the data outcome was, and it runs after the DATA_DONE
     * broadcast, so receivers hear of the data before any map file has downloaded.
     */
    public void requestData(long timestamp) {
        // make data request
        Timber.tag(tag).d("SEND REQUEST FOR DATA");
        Timber.tag(tag).d("SEND REQUEST TIME - %s", timestamp);

        boolean hasData = false;
        try {
            // execute() blocks until the server answers or an IOException is thrown.
            Call<ServerResponse> call = RetrofitClient.getApiService().getData(8, timestamp);
            Response<ServerResponse> response = call.execute();
            ServerResponse serverResponse = response.body();
            // An unsuccessful response or a null or empty body broadcasts a false result.
            if (response.isSuccessful() && response.errorBody() == null) {
                if (serverResponse != null) {
                    if (!serverResponse.isResponseEmpty()) {
                        serverResponse.setStationList(serverResponse.getStationList());
                        Timber.tag(tag).d(serverResponse.toString());
                        if (!serverResponse.isResponseEmpty()) {
                            storeData(serverResponse);
                            // hasData becomes true only after storeData returns, so an exception
                            // while storing leaves it false.
                            hasData = true;
                        } else {
                            hasData = false;
                        }
                    }
                }
            }
            sendDataDoneBroadcast(hasData);
        } catch (IOException e) {
            Timber.tag(tag).d("sendRequest for data -> %s", e.getMessage());
            sendDataDoneBroadcast(false);
        } catch (Exception e) {
            Timber.tag(tag).d("sendRequest for data -> %s", e.getMessage());
            sendDataDoneBroadcast(hasData);
        }


        // make files request
        Timber.tag(tag).d("SEND REQUEST FOR FILES");
        Timber.tag(tag).d("SEND REQUEST TIME - %s", timestamp);
        // The file check keeps its own timestamp, separate from the data timestamp passed in, and
        // uses a fixed default when none has been saved yet.
        long filesTimestamp = prefs.getLong(getResources().getString(R.string.metro_timestamp_request_files), 1694596147L);

        try {
            Call<FileServerResponse> call = RetrofitClient.getApiService().getListOfNewFiles(8, filesTimestamp);
            Response<FileServerResponse> response = call.execute();
            if (response.isSuccessful() && response.errorBody() == null) {
                FileServerResponse serverResponse = response.body();
                if (serverResponse != null) {
                    // hasData is reused here. It now means that map files were found and all were
                    // downloaded, not that the data was stored.
                    hasData = downloadNewFiles(serverResponse);
                    // The timestamp is saved only when files were found and all were written.
                    // After an empty list or any failed download, the next run asks again from the
                    // same earlier time.
                    saveFilesTimestamp(hasData);
                }
            }
        } catch (IOException e) {
            Timber.tag(tag).d("sendRequest for files -> %s", e.getMessage());
        } catch (Exception e) {
            Timber.tag(tag).d("sendRequest for files -> %s", e.getMessage());
        }
    }

    /**
     * Unlike requestData, this does not check the response for emptiness: any non-null body is
     * passed to storeStationsAndStatuses, even if its lists are null or empty. Exactly one
     * broadcast is sent after the try block, on success and on every caught failure.
     */
    public void requestStatuses(long timestamp) {
        Timber.tag(tag).d("SEND REQUEST FOR STATUS");
        Timber.tag(tag).d("SEND REQUEST TIME - %s", timestamp);

        boolean needStoreData = false;

        try {
            Call<ServerResponse> call = RetrofitClient.getApiService().getStatuses(8, timestamp);
            Response<ServerResponse> response = call.execute();
            ServerResponse serverResponse = response.body();
            if (response.isSuccessful() && response.errorBody() == null) {
                if (serverResponse != null) {
                    List<Status> statusList = serverResponse.getStatusList();
                    List<Station> stationList = serverResponse.getStationList();
                    DataProcessor.INSTANCE.storeStationsAndStatuses(stationList, statusList, App.getDatabase());
                    // Set only after storing returns, so a store that throws reports false.
                    needStoreData = true;
                }
            }
        } catch (IOException e) {
            Timber.tag(tag).d("sendRequest for statuses -> %s", e.getMessage());
        } catch (Exception e) {
            Timber.tag(tag).d("sendRequest for statuses -> %s", e.getMessage());
        }

        sendDataDoneBroadcast(needStoreData);

    }


    /**
     * Returns true if any listed path names a map resource and every such download and write
     * succeeded.
     */
    private boolean downloadNewFiles(FileServerResponse files) {
        // filesAreDownloaded records that at least one map file was seen, and anyDownloadFailed
        // that one failed. For example, with three paths of which two are map files and one of
        // those fails, the result is true && !true = false. An empty or null list returns false.
        boolean filesAreDownloaded = false;
        boolean anyDownloadFailed = false;

        List<FilePath> filePaths = files.getNewFilePaths();
        if (filePaths != null && !filePaths.isEmpty()) {
            Timber.tag(tag).d(filePaths.toString());
            for (FilePath filePath : filePaths) {
                String path = filePath.getPath();
                // The file name is the last path segment, so "x/y/tiles_5.zip" gives "tiles_5.zip"
                // and a path with no slash is used whole.
                String[] folders = path.split("/");
                String filename = folders[folders.length - 1];
                if (isMapResource(filename)) {
                    // Downloads run one after another, and a failure does not stop the loop.
                    if (!downloadFile(path, filename)) {
                        anyDownloadFailed = true;
                    }
                    // Set for every map file tried, failed or not; the failure is carried by
                    // anyDownloadFailed.
                    filesAreDownloaded = true;
                }
            }
        }
        return filesAreDownloaded && !anyDownloadFailed;
    }

    /**
     * Blocking call that must run off the main thread. IO failures are swallowed; the result tells
     * whether the file arrived and was written.
     */
    public boolean downloadFile(String path, String filename) {
        try {
            // A true result needs a successful response with a body that was fully written; an
            // empty body, an error status and an IOException all return false.
            Call<ResponseBody> call = RetrofitClient.getApiService().getFile(path);
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                Timber.tag(tag).d("server contacted and has file - %s", filename);
                boolean writtenToDisk = writeBodyToFile(response.body(), filename);
                Timber.tag(tag).d("file download %s", writtenToDisk ? "success" : "failed");
                return writtenToDisk;
            } else if (response.isSuccessful() && response.body() == null) {
                Timber.tag(tag).d("server contacted for download Tiles, body is empty");
            } else {
                Timber.tag(tag).d("server contact failed %s", response.message());
            }
        } catch (IOException e) {
            // ignore
        }
        return false;
    }


    private boolean writeBodyToFile(ResponseBody responseBody, String filename) {
        // Writes into the app's external files directory under the bare file name, replacing any
        // file of that name. SchemeMethods looks in this same directory for svg_ and tiles_
        // archives.
        File zipFile = new File(getExternalFilesDir(null) + File.separator + filename);
        boolean successfullyWritten = false;

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[4096];
            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(zipFile);

            // Copies in 4096-byte chunks until read() returns -1 at end of stream.
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) break;
                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();
            // Set only after the full copy and the flush, so any IOException mid-copy returns
            // false.
            successfullyWritten = true;
        } catch (IOException e) {
            successfullyWritten = false;
        } finally {
            try {
                // The nested finally closes the output stream even if closing the input throws.
                // Errors while closing are ignored and do not change the result.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return successfullyWritten;
    }

    /**
     * Matches the prefix anywhere in the name, so "a_tiles_3.zip" counts as well as "tiles_3.zip".
     */
    private boolean isMapResource(String fileName) {
        return (
                fileName.contains("svg_")
                        || fileName.contains("tiles_")
                        || fileName.contains("jst_")
        );
    }

    private void storeData(ServerResponse serverResponse) {
        Timber.tag(tag).d(serverResponse.toString());
        DataProcessor.INSTANCE.storeServerResponse(serverResponse, App.getDatabase());
    }

}
