/*
 * Static helpers for the app's screens: event reporting that formats key/value data as JSON text
 * for reportEvent, window and system-bar setup, dialogs, unit and bitmap conversion, station-name
 * parsing, map distances and theme lookups. Each dialog routes its button clicks to one of the
 * private handlers at the end of the class, which run the caller's action, open a system settings
 * screen or cancel the dialog. getMarkerColor also reads the shared map id from Storage, so its
 * result depends on the currently selected map.
 */
package metro.talnefen.ru.metro.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowCompat;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.Station;

import timber.log.Timber;

public final class Utils {

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        // Request code 2000 lets the activity's onActivityResult recognise the return from the
        // settings screen.
        activity.startActivityForResult(intent, 2000);
    }

    public static void noOp() {
    }

    public static void reportEvent(String event, String value) {
    }

    /**
     * Wraps one pair as a JSON object string, for example key "screen" and value "map" give
     * {"screen":"map"}.
     */
    public static void reportEventPair(String event, String key, String value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            reportEvent(event, object.toString());
        } catch (JSONException e) {
            // JSONObject.put throws when the key is null, so this branch builds the same one-pair
            // shape by hand, putting the key and value in as they are.
            StringBuilder builder = new StringBuilder();
            builder.append("{\"");
            builder.append(key);
            builder.append("\":\"");
            builder.append(value);
            builder.append("\"}");
            reportEvent(event, builder.toString());
        }
    }

    public static void reportEventPairs(String event, String[] keys, String values[]) {
        // A length mismatch is only logged, and processing continues using the length of keys.
        if (keys.length != values.length) {
            Timber.tag("METRICA").e("Не совпадают ключи и значения в событии - %s -> %s", keys, values);
        }
        try {
            JSONObject object = new JSONObject();
            // Pairs keep the order of the arrays, so keys {"a","b"} with values {"1","2"} become
            // {"a":"1","b":"2"}; a repeated key keeps its last value.
            for (int i = 0; i < keys.length; i++) {
                object.put(keys[i], values[i]);
            }
            reportEvent(event, object.toString());
        } catch (JSONException e) {
            StringBuilder builder = new StringBuilder("{");
            for (int i = 0; i < keys.length; i++) {
                // A comma goes before every pair except the first, so no comma trails.
                if (i != 0) {
                    builder.append(",");
                }
                builder.append("\"");
                builder.append(keys[i]);
                builder.append("\":\"");
                builder.append(values[i]);
                builder.append("\"");
            }
            builder.append("}");
            reportEvent(event, builder.toString());
        }
    }

    public static void reportFlag(String flagName, boolean flag) {
    }

    public static void reportCount(String key, int count) {
    }

    public static void applyGradientOverlay(ImageView imageButton, int startColor, int endColor) {
        // Clearing any earlier color filter stops an old tint from being drawn over the new
        // gradient.
        imageButton.clearColorFilter();
        // The ImageView must hold a BitmapDrawable, because its pixels are copied into a fresh
        // ARGB_8888 bitmap of the same size.
        Bitmap bitmap = ((BitmapDrawable) imageButton.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, null);

        Paint paint = new Paint();
        // Both stops at 0.5 make a hard edge with no blend: the left half of the width is
        // startColor and the right half is endColor.
        LinearGradient shader = new LinearGradient(0, 0, width, 0, new int[]{startColor, endColor},
                new float[]{.5f, .5f}, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        // SRC_IN keeps the alpha of the bitmap already drawn, so the gradient colours only the
        // icon's visible pixels and transparent areas stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);

        imageButton.setImageDrawable(new BitmapDrawable(imageButton.getContext().getResources(), bitmapResult));
    }

    public static void resetTaskDescription(Activity activity) {
        // A null label and icon leave the recents entry to the defaults the system takes from the
        // activity.
        activity.setTaskDescription(new ActivityManager.TaskDescription(null, null, -1));
    }

    public static void setLightNavigationBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flag is OR-ed into the current flags so visibility flags already set on the
            // decor view are kept.
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    @TargetApi(23)
    public static void setLightStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /** Lets the screen draw under the system bars; its insets listeners keep the controls clear of them. */
    public static void setupWindow(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Window window, @ColorInt int color) {
        // Below Android O the call does nothing and the status bar keeps its existing colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setStatusBarColor(color);
        }
    }

    public static void showConfirmDialog(Activity activity, Callable confirmAction, Callable cancelAction) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        builder.setTitle(activity.getResources().getString(R.string.warning))
                .setMessage(activity.getResources().getString(R.string.this_setting_lead_to_unstable_behaviour_on_underpowered_device))
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.yes), (dialog, which) -> Utils.runConfirmAction(confirmAction, dialog, which))
                .setNegativeButton(activity.getResources().getString(R.string.no), (dialog, which) -> Utils.runCancelAction(cancelAction, dialog, which));

        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showGpsDisabledDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        builder.setMessage(activity.getResources().getString(R.string.gps_off_enabled_it))
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.yes), (dialog, which) -> Utils.openLocationSettings(activity, dialog, which))
                .setNegativeButton(activity.getResources().getString(R.string.no), (dialog, which) -> Utils.cancelDialog(dialog, which));
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showGpsPermissionDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        builder.setMessage(activity.getResources().getString(R.string.permission_gps_is_not_granted_go_to_settings))
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.settings), (dialog, which) -> Utils.openAppSettingsFromDialog(activity, dialog, which))
                .setNegativeButton(activity.getResources().getString(R.string.cancel), (dialog, which) -> Utils.dismissDialog(dialog, which));
        Dialog dialog = builder.create();
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(18.0f);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null) return;
        // The keyboard is requested only if the view actually takes focus; SHOW_IMPLICIT asks for
        // it as a non-forced request.
        if (view.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public static int spToPx(Context context, float sp) {
        // The cast truncates, so 10.5 with a scale of 1.5 gives 15.75 and returns 15; sp also
        // follows the user's font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap drawableToBitmap(Context context, @DrawableRes int drawableRes, @ColorInt int color) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // A colour of -1 means no tint; any other value tints the drawable before drawing.
        if (color != -1) {
            DrawableCompat.setTint(drawable, color);
        }
        Canvas canvas = new Canvas();
        // The bitmap takes the drawable's intrinsic size, and the bounds on the next lines cover
        // the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Pair splitTrailingCode(String rawName) {
        // Matches the first run of digits, optionally followed by Latin or Cyrillic letters, that
        // ends in a space. For "12A Park", the code is "12A" and the name is "Park". With no space
        // after the digits, as in "Park 12", nothing matches.
        Pattern pattern = Pattern.compile("[0-9]+([A-Za-zА-Яа-я]+)? ");
        Matcher matcher = pattern.matcher(rawName);
        String stationName;
        String stationCode;
        if (matcher.find()) {
            stationCode = matcher.group();

            // replace removes every occurrence of the matched text, including the space, before
            // both parts are trimmed.
            stationName = rawName.replace(stationCode, "");
            stationCode = stationCode.trim();
            stationName = stationName.trim();

        } else {
            stationCode = "";
            stationName = rawName;
        }
        return new Pair(stationName, stationCode);
    }

    // returns distance in kilometers
    public static double haversineDistanceKm(double lat1, double lng1, double lat2, double lng2) {
        // Equatorial Earth radius in kilometres.
        final double R = 6378.137; // kilometers
        double pi180 = Math.PI / 180;

        // a is the haversine term; for two points one degree of latitude apart, a is about 7.6e-5,
        // c is about 0.01745 rad and d is about 111.3 km.
        double a = Math.pow(Math.sin(((lat2 - lat1) * pi180) / 2), 2) +
                Math.cos(lat1 * pi180) *
                        Math.cos(lat2 * pi180) *
                        Math.pow(Math.sin(((lng2 - lng1) * pi180) / 2), 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        return d;
    }

    // returns distance in meters
    public static int haversineDistanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double distanceKm = haversineDistanceKm(lat1, lng1, lat2, lng2);
        // The cast truncates toward zero, so 1.2345 km becomes 1234 m.
        return (int) (distanceKm * 1000);
    }

    @DrawableRes
    public static int getDrawableId(Context context, String tag) {
        // getIdentifier returns 0 when no drawable has this name in the app package.
        return context.getResources().getIdentifier(tag, "drawable", context.getPackageName());
    }

    public static int getScreenWidth(Context pContext) {
        WindowManager windowMan = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowMan.getDefaultDisplay();

        // we declare a variable to store the resolution we need
        Point sizeOfScreen = new Point();

        // The width is in pixels, as getSize reports it for the default display.
        display.getSize(sizeOfScreen);

        return sizeOfScreen.x;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform dimension by name; if the platform does not define it, the id is 0
        // and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @ColorInt
    public static int getMarkerColor(int idLinecolors) {
        // On any map other than id 0, every marker is white, whatever its line.
        if (Storage.INSTANCE.getMapId() != 0) {
            return Color.WHITE;
        }

        switch (idLinecolors) {
            case 4:
            case 5:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
                return Color.BLACK;
            default:
                return Color.WHITE;
        }
    }

    /**
     * Возвращает ширину текстового поля по длине подписи.
     */
    public static int getLabelWidth(String label) {
        // Null and any length other than 3 or 4 give 12; three characters give 10 and four give 9.
        if (label == null) {
            return 12;
        } else {
            switch (label.length()) {
                case 3:
                    return 10;
                case 4:
                    return 9;
                default:
                    return 12;
            }
        }
    }


    public static int getThemeColor(int attrColor, Context context, int fallback) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resolving references follows the attribute through any chain of references. A resourceId
        // of 0 means the colour is stored inline in data. Otherwise the colour is loaded from the
        // referenced resource.
        if (theme.resolveAttribute(attrColor, typedValue, true)) {
            if (typedValue.resourceId == 0) {
                return typedValue.data;
            } else {
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
        } else {
            // The fallback is returned when the current theme does not define the attribute.
            return fallback;
        }
    }

    public static int getThemeResourceId(int attrResource, Context context, int fallback) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(attrResource, typedValue, true)) {
            if (typedValue.resourceId == 0) {
                return typedValue.data;
            } else {
                // Unlike getThemeColor, this returns the resource id itself rather than the value
                // loaded from it.
                return typedValue.resourceId;
            }
        } else {
            return fallback;
        }
    }

    public static boolean isDifferentBranch(Station station1, Station station2) {
        // Returns false when either station is null, so the result is true only when both exist
        // and their branch ids differ.
        return station1 != null &&
                station2 != null &&
                station1.getIdBranch() != station2.getIdBranch();
    }

    public static boolean isServiceRunning(Context context, Intent intent) {
        android.app.ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && intent.getComponent() != null) {
            // Matches on the class name alone, not the package. On Android O and later,
            // getRunningServices lists only the caller's own services.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (intent.getComponent().getClassName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void runConfirmAction(Callable confirmAction, DialogInterface dialog, int which) {
        try {
            // If the action succeeds, the AlertDialog closes itself after the click; if it throws,
            // the error is logged and the dialog is cancelled.
            confirmAction.call();
        } catch (Exception e) {
            Timber.e(e, "Confirm action failed");
            dialog.cancel();
        }
    }

    private static void runCancelAction(Callable cancelAction, DialogInterface dialog, int which) {
        try {
            // The dialog is cancelled after the action whether or not the action throws.
            cancelAction.call();
        } catch (Exception e) {
            dialog.cancel();
        }
        dialog.cancel();
    }

    private static void openLocationSettings(Activity activity, DialogInterface dialog, int which) {
        // The dialog is not closed here, because AlertDialog closes itself after a button click.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void openAppSettingsFromDialog(Activity activity, DialogInterface dialog, int which) {
        // Reuses openAppSettings, so the result returns to the activity with request code 2000.
        openAppSettings(activity);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
