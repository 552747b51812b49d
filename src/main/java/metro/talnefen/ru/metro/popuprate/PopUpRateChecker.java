/*
 * Decides when to start the rating prompt. getInstance binds the shared instance to the current
 * activity and its package-named "PopUpRate" preferences; check then counts runs and, once at
 * least three were counted and five days have passed since the first, shows the first dialog and
 * marks the prompt done so later checks skip it. A destroy observer drops the activity reference
 * so the singleton does not keep a dead screen.
 */
package metro.talnefen.ru.metro.popuprate;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Date;

import metro.talnefen.ru.metro.popuprate.dialogParameters.ContextSingleton;

/**
 * Process-wide singleton. Each call hands it the current screen, so the check runs against the
 * activity that is alive now.
 */
public class PopUpRateChecker {
    /**
     * Passed to each PopUpDialog as is; set it before a check that can show the prompt.
     */
    private PopUpDialogsParams params;
    private SharedPreferences prefs;
    private static PopUpRateChecker instance;
    /**
     * Nulled when its activity is destroyed and replaced on every getInstance call.
     */
    private Context context;

    private PopUpRateChecker(Context context) {
        this.context = context;
    }

    private boolean isActivityAlive() {
        // The casts assume the context is an AppCompatActivity.
        return context != null && !((AppCompatActivity) context).isFinishing() && !((AppCompatActivity) context).isDestroyed();
    }

    private static void releaseOnDestroy(Context context) {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // The source check keeps the destruction of an older screen from clearing the
                    // context of a newer one.
                    if (event == Lifecycle.Event.ON_DESTROY && instance != null && instance.context == source) {
                        instance.context = null;
                    }
                }
            });
        }
    }

    public static PopUpRateChecker getInstance(Context context) {
        if (instance == null) {
            instance = new PopUpRateChecker(context);
            ContextSingleton.getInstance(context);
        }
        instance.context = context;
        // Each call registers one more observer on the given lifecycle.
        releaseOnDestroy(context);
        // The file name is the package name with "PopUpRate" appended, for example "a.b" gives
        // "a.bPopUpRate".
        instance.prefs = context.getSharedPreferences(context.getPackageName() + "PopUpRate", Context.MODE_PRIVATE);
        return instance;
    }

    public void check() {
        SharedPreferences.Editor edit = prefs.edit();
        if (!prefs.getBoolean("popUpDialogDone", false)) {
            // 0 means no date is recorded yet; apply updates the in-memory values at once, so the
            // read below already sees the new date.
            if (prefs.getLong("FirstRunDate", 0) == 0) {
                edit.putLong("FirstRunDate", new Date().getTime());
                edit.apply();
            }
            int runsCount = prefs.getInt("RunsCount", 0);
            long firstDate = prefs.getLong("FirstRunDate", new Date().getTime());
            // Five days is 432,000,000 ms, within int range. Checks made with counts 0, 1 and 2
            // raise the count to 3; a later check with five days elapsed shows the prompt.
            if (runsCount >= 3 && new Date().getTime() - firstDate >= 1000 * 60 * 60 * 24 * 5) {
                // If the screen is finishing or gone, nothing is stored, so the next check tries
                // again without counting a run.
                if (isActivityAlive()) {
                    PopUpDialog popUpDialog = new PopUpDialog(context);
                    popUpDialog.setParams(params);
                    popUpDialog.onClosed();
                    edit.putBoolean("popUpDialogDone", true);
                    edit.apply();
                }
            } else {
                // Counting continues past three while the five days are not yet up.
                edit.putInt("RunsCount", runsCount + 1);
                edit.apply();
            }
        }
    }

    public void setParams(PopUpDialogsParams params) {
        this.params = params;
    }
}
