/*
 * Checks when the rating checker shows its first dialog. The checker counts runs, RunsCount, and
 * the first run time, FirstRunDate, in the preferences file named after the package plus
 * "PopUpRate", and marks popUpDialogDone once it has shown. From the traces: a check that finds at
 * least 3 stored runs and a first run 5 days back shows LikeNotDialog and leaves the count alone.
 * Otherwise it adds one run. A finishing screen gets nothing, and a done flag stops any later
 * showing. openMap() covers the real path through the start and map screens.
 */
package metro.talnefen.ru.metro.popuprate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.ui.start.StartActivity;
import ru.talnefen.metro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checker's counters and thresholds: runs and days, a live screen, once only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class PopUpRateCheckerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    static AppCompatActivity screen() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(c.getPackageName() + "PopUpRate", Context.MODE_PRIVATE);
    }

    /** Runs the check as the map does and tells whether the first dialog came up. */
    static boolean check(AppCompatActivity activity) {
        PopUpRateChecker checker = PopUpRateChecker.getInstance(activity);
        // Every check gets new default params, the same as the map's own call.
        checker.setParams(new PopUpDialogsParams());
        checker.check();
        return shown(activity);
    }

    static boolean shown(AppCompatActivity activity) {
        // Idling commits any pending show transaction before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LikeNotDialog) return true;
        }
        return false;
    }

    /** Picks the first city on the start screen and opens the map screen it starts (graph built, checker run). */
    private static MapActivity openMap() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle(start);
        GridView cities = start.findViewById(R.id.first_country_grid);
        cities.performItemClick(cities.getChildAt(0), 0, cities.getItemIdAtPosition(0));
        Intent next = shadowOf(start).getNextStartedActivity();
        // Set after the start screen is built but before the map, so the map's TextureViews get
        // surfaces on their first draw. As a system property, it stays on for later builds.
        Host.realDraws(true);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        Host.playGl(map);
        Host.settle(map);
        return map;
    }

    @Test
    public void theMapCountsItsRunsAndAsksOncePastTheThresholds() throws Exception {
        MapActivity map = openMap();
        SharedPreferences prefs = prefs(map);
        // A first opening of the map counts one run and stamps the first run time, without
        // showing.
        assertEquals(1, prefs.getInt("RunsCount", 0));
        assertTrue(prefs.getLong("FirstRunDate", 0) > 0);
        assertFalse(shown(map));

        // apply() updates the in-memory preferences at once, so the next opening already reads 3
        // runs and a date 5 days back.
        prefs.edit().putInt("RunsCount", 3).putLong("FirstRunDate", System.currentTimeMillis() - 5 * DAY).apply();
        map = openMap();
        assertTrue(shown(map));
        assertTrue(prefs.getBoolean("popUpDialogDone", false));
    }

    @Test
    public void countsRunsUntilThreeRunsAndFiveDaysThenShowsOnce() {
        AppCompatActivity activity = screen();
        SharedPreferences prefs = prefs(activity);
        // With fewer than 3 stored runs, each check adds a run and shows nothing: 0→1→2→3.
        for (int i = 0; i < 3; i++) assertFalse(check(activity));
        assertEquals(3, prefs.getInt("RunsCount", 0));
        // 3 runs pass, but the first run is only moments old, so this check adds a fourth run
        // instead.
        assertFalse("3 runs but not 5 days", check(activity));
        assertEquals(4, prefs.getInt("RunsCount", 0));

        prefs.edit().putLong("FirstRunDate", System.currentTimeMillis() - 5 * DAY).apply();
        // With 4 runs and the first run 5 days back it shows, and RunsCount stays at 4 because a
        // showing check adds no run.
        assertTrue(check(activity));
        assertTrue(prefs.getBoolean("popUpDialogDone", false));
        assertEquals(4, prefs.getInt("RunsCount", 0));
        // The done flag blocks the dialog even on a new screen.
        assertFalse("shown once", check(screen()));
    }

    @Test
    public void fiveDaysNeedThreeRunsAndALiveScreen() {
        AppCompatActivity first = screen();
        SharedPreferences prefs = prefs(first);
        // A 30-day-old first run is not enough with 2 runs; this check only raises the count to 3.
        prefs.edit().putLong("FirstRunDate", System.currentTimeMillis() - 30 * DAY).putInt("RunsCount", 2).apply();
        assertFalse(check(first));
        assertEquals(3, prefs.getInt("RunsCount", 0));

        first.finish();
        // A finishing activity gets no dialog and the flag stays unset, so the next live screen
        // passes the thresholds and shows it.
        assertFalse("finishing screen", check(first));
        assertFalse(prefs.getBoolean("popUpDialogDone", false));
        assertTrue("the next screen gets it", check(screen()));
    }
}
