package metro.talnefen.ru.metro.utils;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.ColorInt;

/**
 * Screen-level analytics calls. No analytics service is wired into the app (see
 * {@link Utils#reportEvent}); events go to the same place as the other reports.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void prepareActivity(Activity activity) {
        Utils.noOp();
    }

    public static void logEvent(String event, String value) {
        Utils.reportEvent(event, value);
    }

    public static void setSystemBarColor(Window window, @ColorInt int color) {
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }
}
