/*
 * Drives the city and language choosers the way a user reaches them, from the map through
 * settings. It checks what each choice writes to preferences and Storage, and what the reopened
 * map then shows. Each screen is built from the intent the previous screen started, so the tests
 * follow the real chain of screens instead of opening each one directly. open idles the main
 * looper after setup, and openMap also lets Host play the GL frames and settle the map before any
 * assert reads it.
 */
package metro.talnefen.ru.metro.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.custom.textureviews.OtherTextureView;
import metro.talnefen.ru.metro.ui.city.CityChooserActivity;
import metro.talnefen.ru.metro.ui.language.LanguageChooserActivity;
import metro.talnefen.ru.metro.ui.map.MapActivity;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class ChoosersTest {
    /**
     * Preferences returned by Host's city-zero setup; the asserts read map, country and language
     * ids from them.
     */
    private SharedPreferences prefs;

    @Before
    public void cityZeroInEnglish() {
        prefs = Host.cityZeroInEnglish();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Checking the target class first makes a wrong intent from the previous screen fail here
        // with both class names, instead of building the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Lets work posted to the main looper during setup run before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static MapActivity openMap(Intent intent) throws Exception {
        MapActivity map = open(MapActivity.class, intent);
        Host.playGl(map);
        Host.settle(map);
        return map;
    }

    private static RecyclerView.ViewHolder row(Activity a, int recycler, int position) {
        RecyclerView list = a.findViewById(recycler);
        // A RecyclerView binds no holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would find no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** A finger's tap on the row's radio circle, dispatched through the row as the window does. */
    private static void tapRadio(RecyclerView.ViewHolder row) {
        View radio = row.itemView.findViewById(R.id.radio);
        int[] at = new int[2], origin = new int[2];
        radio.getLocationInWindow(at);
        row.itemView.getLocationInWindow(origin);
        // The point is the radio's centre in the row's own frame, because dispatchTouchEvent on
        // itemView expects row-relative coordinates; a 40x40 radio at window (400,120) in a row at
        // (0,100) gives (420, 40).
        float x = at[0] - origin[0] + radio.getWidth() / 2f, y = at[1] - origin[1] + radio.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap that goes through the row's touch
        // handling, unlike performClick on the radio.
        row.itemView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.itemView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingACityFromTheMapsSettingsShowsThatCity() throws Exception {
        MapActivity moscow = openMap(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class));
        // The settings button finishes the map and starts SettingsActivity, whose intent builds
        // the next screen.
        moscow.findViewById(R.id.fab_settings).performClick();
        assertTrue(moscow.isFinishing());
        SettingsActivity settings = open(SettingsActivity.class, shadowOf(moscow).getNextStartedActivity());
        // A zoom value is stored in "mapPref" so that the later isEmpty check shows choosing a
        // city cleared the saved map state.
        RuntimeEnvironment.getApplication().getSharedPreferences("mapPref", 0).edit().putFloat("zoom", 2f).commit();
        settings.findViewById(R.id.settings_city_rl).performClick();
        Intent forResult = shadowOf(settings).getNextStartedActivityForResult().intent;
        CityChooserActivity chooser = open(CityChooserActivity.class, forResult);

        // Row 1 of the city list is expected to be Riverton under the Lakeland section header.
        RecyclerView.ViewHolder riverton = row(chooser, R.id.city_recycler, 1);
        assertEquals("Riverton", ((TextView) riverton.itemView.findViewById(R.id.txv)).getText().toString());
        assertEquals("Lakeland", ((TextView) riverton.itemView.findViewById(R.id.cities_section)).getText().toString());
        tapRadio(riverton);

        // Tapping the radio alone stores map 11, country 1 and language 1, and the chooser sets
        // RESULT_OK and finishes itself without a back press.
        assertEquals(11, Storage.INSTANCE.getMapId());
        assertEquals(11, prefs.getInt("mapId", -1));
        assertEquals(1, prefs.getInt("countryId", -1));
        assertEquals(1, prefs.getInt("languageId", -1));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("mapPref", 0).getAll().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());

        // Robolectric does not pass the chooser's result back on its own, so it is delivered to
        // settings with the same request intent.
        shadowOf(settings).receiveResult(forResult, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        MapActivity map = openMap(shadowOf(settings).getNextStartedActivity());
        // mapView is private, so it is read by reflection; for map 11 it is expected to be an
        // OtherTextureView.
        assertTrue(ReflectionHelpers.getField(map, "mapView") instanceof OtherTextureView);
        assertEquals(11, map.stations.get(0).getCityId());
    }

    @Test
    public void choosingALanguageSwitchesTheStationNames() throws Exception {
        // Settings is opened directly here; the map screen is not needed to reach the language
        // chooser.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_language_rl).performClick();
        LanguageChooserActivity chooser = open(LanguageChooserActivity.class, shadowOf(settings).getNextStartedActivity());

        RecyclerView.ViewHolder russian = row(chooser, R.id.language_recycler, 0);
        assertEquals("Russian", ((TextView) russian.itemView.findViewById(R.id.txv)).getText().toString());
        tapRadio(russian);
        assertEquals("russian", App.getSelectedLanguage().getKey());
        assertEquals(0, prefs.getInt("languageId", -1));
        assertEquals("russian", prefs.getString("languageName", null));
        // Leaving the language chooser with back still reports RESULT_OK to settings.
        chooser.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Up from settings starts a new map, and its first station must now carry the Russian
        // name.
        settings.onSupportNavigateUp();
        MapActivity map = openMap(shadowOf(settings).getNextStartedActivity());
        assertEquals("Северная", map.stations.get(0).getName());
    }
}
