/*
 * Robolectric tests of the start screen. The first test reads the country name and the city cells
 * from the two grids, then taps a city. It checks that the choice lands in the "metro" preferences
 * and in Storage, that the map activity starts with the permissions extra, and that the start
 * screen finishes. The second test builds the screen once with the dark-theme preference off and
 * once with it on, and compares the resolved background colour.
 */
package metro.talnefen.ru.metro.ui.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void showsTheSeedCitiesUnderTheCountryNameAndATapStoresTheCityAndOpensTheMap() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        GridView first = activity.findViewById(R.id.first_country_grid);
        GridView other = activity.findViewById(R.id.other_country_grid);
        assertEquals("Russia", ((TextView) activity.findViewById(R.id.first_country_name)).getText().toString());
        // Each grid cell is a view whose city name sits in cell_city_name_tv.
        assertEquals("Moscow", ((TextView) first.getChildAt(0).findViewById(R.id.cell_city_name_tv)).getText().toString());
        assertEquals("Riverton", ((TextView) other.getChildAt(0).findViewById(R.id.cell_city_name_tv)).getText().toString());

        // Tapping the first city of the other-country grid (Riverton) makes it the selected map.
        other.performItemClick(other.getChildAt(0), 0, 0);

        SharedPreferences metro = activity.getSharedPreferences("metro", Context.MODE_PRIVATE);
        // Riverton's map id is 11 and its country id is 1, both stored in the "metro" file.
        assertEquals(11, metro.getInt("mapId", -1));
        assertEquals(1, metro.getInt("countryId", -1));
        // Storage is updated at the same time, so code that reads it instead of the preferences
        // sees the same map.
        assertEquals(11, Storage.INSTANCE.getMapId());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("metro.talnefen.ru.metro.ui.map.MapActivity", started.getComponent().getClassName());
        // The map is asked to request permissions on its first start.
        assertTrue(started.getBooleanExtra(activity.getString(R.string.metro_first_request_permissions), false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyScreenTakesTheDarkThemeFromThePreference() {
        Context app = RuntimeEnvironment.getApplication();
        int[] background = new int[2];
        for (int dark = 0; dark < 2; dark++) {
            // commit writes synchronously, so the activity built next reads the new value in
            // onCreate.
            app.getSharedPreferences("metro", Context.MODE_PRIVATE).edit()
                    .putBoolean(app.getString(R.string.metro_is_dark_theme), dark == 1).commit();
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            TypedValue value = new TypedValue();
            // The attribute is resolved through the activity's own theme, so value.data is the
            // colour that the chosen theme supplies.
            activity.getTheme().resolveAttribute(R.attr.themeBackgroundColor, value, true);
            background[dark] = value.data;
        }
        assertEquals(app.getColor(R.color.white), background[0]);
        assertEquals(app.getColor(R.color.big_stone), background[1]);
    }
}
