/*
 * Static helpers for the station scheme screen. They locate a station's svg and tile archives,
 * preferring files downloaded into external storage over the bundled asset folders. They convert
 * between longitude/latitude and Web Mercator tile coordinates; toTileCoordinates and tileToLatLng
 * are inverses, and distanceMeters builds on tileToLatLng to get a tile's width in meters. Other
 * helpers share a bitmap through a temporary JPEG, open a location in a maps app, and read boolean
 * settings from the "settings" preferences file.
 */
package metro.talnefen.ru.metro.utils.stationscheme;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.regex.Pattern;

import ru.talnefen.metro.R;

public class SchemeMethods {
    /**
     * Name of the SharedPreferences file read by getBooleanSetting.
     */
    public static String preferencesName = "settings";
    public static String mapShadowName = "map_shadow";
    public static String googleMapsName = "google_maps";

    /**
     * Request code handed to startActivityForResult in shareImage; the chooser's result comes back
     * to that activity under this code.
     */
    public static int shareRequestCode = 667;

    /**
     * Creates a uniquely named temp file in the external cache and writes the bitmap as a JPEG at
     * quality 90. Returns null if any step throws.
     */
    private static File saveBitmapToCache(AppCompatActivity activity, Bitmap bitmap) {
        File cacheDir = activity.getExternalCacheDir();
        File ret = null;
        try {
            File f = File.createTempFile("share_metro_tmp", ".jpg", cacheDir);
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            ret = f;
        } catch (Exception ex) {
            Log.w("SchemeMethods", "saveImageLocally: " + ex.toString());
        }
        return ret;
    }


    /**
     * The new array takes its element type from newItem's runtime class. For example, items
     * {"a","b"} with newItem "c" gives a String[3] {"a","b","c"}. A null newItem returns items
     * itself, and every element of items must fit that type or arraycopy throws
     * ArrayStoreException.
     */
    public static Object[] appendElement(Object[] items, Object newItem) {
        if(newItem == null) {
            return items;
        }
        if(items==null) {
            Object[] varArgs = (Object[]) Array.newInstance(newItem.getClass(), 1);
            varArgs[0] = newItem;
            return varArgs;
        }
        int N = items.length;
        Object[] newItems = (Object[]) Array.newInstance(newItem.getClass(), N+1);
        System.arraycopy(items, 0, newItems, 0, N);
        newItems[N] = newItem;
        return newItems;
    }

    public static String shareImage(AppCompatActivity activity, Bitmap bitmap, String message) {
        try {
            File tmpImageFile = saveBitmapToCache(activity, bitmap);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri shareImageFileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareImageFileUri = FileProvider.getUriForFile(activity,
                        "ru.talnefen.metro.provider",
                        tmpImageFile);
            } else {
                shareImageFileUri = Uri.fromFile(tmpImageFile);
            }
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageFileUri);
            activity.startActivityForResult(Intent.createChooser(shareIntent, ""), shareRequestCode);
            Log.w("SchemeMethods", "file share path: " + shareImageFileUri.toString());
        } catch (Exception ex) {
            Log.w("SchemeMethods", "shareImage: " + ex.toString());
        }
        // Always returns null; any failure, including a null temp file, is logged.
        return null;
    }

    /**
     * Takes the ground length of the tile's top edge, from corner (x, y) to (x+1, y), using the
     * haversine formula on a sphere of radius 6,371,000 m. Both corners share a latitude, so
     * deltaPhi is 0. For example, zoom 1 with x=0, y=1 gives corners at longitude -180 and 0 on
     * the equator, so a=1, c=π and d≈20,015 km.
     */
    public static float distanceMeters(float xTile, float yTile, int zoom) {
        float[] topLeft = tileToLatLng(xTile, yTile, zoom);
        float[] topRight = tileToLatLng(xTile + 1, yTile, zoom);
        double lat1 = Math.PI * topLeft[1] / 180;
        double lat2 = Math.PI * topRight[1] / 180;
        double R = 6371000;
        double phi1 = lat1;
        double phi2 = lat2;
        double deltaPhi = lat2 - lat1;
        double deltaLambda = Math.PI * (topRight[0] - topLeft[0]) / 180;
        double a = Math.sin(deltaPhi / 2) * Math.sin(deltaPhi / 2) +
                Math.cos(phi1) * Math.cos(phi2) *
                        Math.sin(deltaLambda / 2) * Math.sin(deltaLambda / 2);
        // c is the central angle between the two points, in radians.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        return (float)(d);
    }

    public static boolean isAboveNougat() {
        // Strictly greater than N, so this is true from API 25 upward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N;
    }

    /**
     * Returns the external files path ending in a separator when a downloaded "svg_<id>.zip"
     * exists there; otherwise returns the asset folder name "data_svg/" without checking that it
     * exists.
     */
    public static String getSvgDirectory(Context context, String stationId) {
        String resultDir = context.getExternalFilesDir(null) + File.separator;
        File svgCheckFile = new File(resultDir + "svg_" + stationId + ".zip");
        if(svgCheckFile.exists()) {
            return resultDir;
        }
        return "data_svg/";
    }

    /**
     * The folder that holds "svg_<id>.zip": the downloaded one in external files, else the bundled
     * asset folder "data_svg/"; null when neither has it.
     */
    public static String getSvgPath(Context context, String stationId) {
        // The "data_svg/" return value is how this tells the asset fallback apart from a found
        // download.
        String dir = getSvgDirectory(context, stationId);
        if (!dir.equals("data_svg/")) {
            return dir;
        }
        try {
            // Opening and closing the asset only tests that it exists; a missing asset throws and
            // yields null.
            context.getAssets().open(dir + "svg_" + stationId + ".zip").close();
            return dir;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup as getSvgDirectory for "tiles_<id>.zip", falling back to the asset folder
     * "data_map/".
     */
    public static String getTilesDirectory(Context context, String stationId) {
        String resultDir = context.getExternalFilesDir(null) + File.separator;
        File tilesCheckFile = new File(resultDir + "tiles_" + stationId + ".zip");
        if(tilesCheckFile.exists()) {
            return resultDir;
        }
        return "data_map/";
    }

    /**
     * Returns tile coordinates (x, y) for given location and zoom
     */
    public static float[] toTileCoordinates(float lng, float lat, int zoom) {
        try {
            double latRad = Math.toRadians(lat);
            double n = Math.pow(2, zoom);
            double xTile = ((lng + 180.0) / 360.0 * n);
            // Standard Web Mercator tile formula. For example, lng 0, lat 0 at zoom 1 gives n=2,
            // x=(180/360)·2=1 and y=(1−ln(tan(π/4))/π)/2·2=1, so (1, 1).
            double yTile = (1 - (Math.log(Math.tan(latRad/2d + Math.PI/4) ) / Math.PI)) / 2 * n;
            return new float[]{(float) xTile, (float) yTile};
        } catch (Exception ex) {
            return new float[]{0, 0};
        }
    }

    public static void openInMaps(AppCompatActivity activity, float lng, float lat, boolean isGoogleMaps) {
        try {
            // Joins latitude and longitude with "_", turns any comma into a dot, then turns "_"
            // into the comma separator, giving for example "55.75,37.62".
            String latlng = lat + "_" + lng;
            latlng = latlng.replaceAll(Pattern.quote(","), ".").replaceAll(Pattern.quote("_"), ",");
            // A geo: URI with zoom 17 and a pin query; when isGoogleMaps is set, a web maps URL
            // with the same coordinates replaces it.
            String uri = "geo:" + latlng + "?z=17&q=" + latlng;
            if(isGoogleMaps) {
                uri = "http://maps.google.com/maps?q=" + latlng + "&iwloc=A&hl=es";
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
            PackageManager pm = activity.getPackageManager();
            ComponentName cn = new ComponentName(activity.getPackageName(), SchemeMethods.class.getName());
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (ActivityNotFoundException anfe) {
            // No installed app can handle the URI, so the user gets a toast instead.
            anfe.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.no_application_found_geo), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // transforms tile numbers to latlng
    public static float[] tileToLatLng(float xTile, float yTile, int zoom) {
        double lng, lat;
        try {

            // Inverse of toTileCoordinates: 0.5·(e^n − e^−n) is sinh(n), and latitude is
            // atan(sinh(n)). For example, zoom 1 with x=1, y=1 gives n=0, so longitude 0 and
            // latitude 0.
            double n = Math.PI - ((2 * Math.PI * yTile) / Math.pow(2, zoom));
            lng = ((xTile / Math.pow(2, zoom) * 360.0 - 180.0));
            lat = (180.0 / Math.PI * Math.atan(0.5 * (Math.exp(n) - Math.exp(-n))));
        } catch (Exception ex) {
            return new float[] {
                    0,
                    0
            };
        }
        return new float[]{
                (float)lng,
                (float)lat
        };
    }

    public static String truncate(String value, int length) {
        int fromIndex = 0;
        // Keeps the first min(length, value.length()) characters, so ("abc", 5) gives "abc". A
        // negative length or a null value throws.
        int endIndex = Math.min(value.length(), length);
        return "" + value.substring(fromIndex, endIndex);
    }

    public static boolean getBooleanSetting(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                preferencesName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is not set in the "settings" file.
        boolean setting = sharedPref.getBoolean(key,
                defaultValue); // adjust to desired behavior when not-set
        return setting;
    }

    /**
     * Plain lexicographic order by String.compareTo. A null on either side throws inside the try,
     * is logged, and counts as equal (0).
     */
    static class StringOrder implements Comparator<String> {
        @Override
        public int compare(String rawStr1, String rawStr2) {
            try {
                return rawStr1.compareTo(rawStr2);
            } catch(Exception ex) {
                Log.w("SchemeMethods", "sort: "+ex.toString());
            }
            return 0;
        }
    }
}
