/*
 * Exercises the settings screen: each row click flips its switch and stores the new value, and a
 * rebuilt screen reads those values back. The theme row restarts the screen dark. The auto-geo and
 * detailed-scheme rows go through GPS, permission and memory dialogs. Up or back leaves for a new
 * map. Before each test, Host's city-zero setup runs and MetroLocator is rebound to the current
 * application.
 */
package metro.talnefen.ru.metro.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.MetroLocator;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * ROWS, SWITCHES and KEYS are parallel: entry i names a row, the switch it flips and the
     * preference key the click writes, so the three must keep the same length and order. The
     * new-design row is last so that it hides the zoom and left-handed rows only after they have
     * been clicked.
     */
    private static final int[] ROWS = {R.id.geo_notifications_rl, R.id.settings_left_handed_rl, R.id.settings_zoom_rl,
            R.id.settings_mcd_rl, R.id.settings_set_geo_as_start_point_rl, R.id.settings_new_design_rl};
    private static final int[] SWITCHES = {R.id.settings_switch_geo_notifications, R.id.settings_switch_left_handed,
            R.id.settings_switch_zoom, R.id.settings_switch_mcd, R.id.settings_switch_set_geo_as_start_point,
            R.id.settings_switch_new_design};
    private static final int[] KEYS = {R.string.metro_geo_notifications, R.string.metro_is_left_handed,
            R.string.metro_is_zoom_on_map, R.string.metro_use_moscow_mcd, R.string.metro_set_geo_as_start_point,
            R.string.metro_is_new_design_of_popup_dialog};

    private SharedPreferences prefs;

    @Before
    public void cityZeroInEnglish() {
        prefs = Host.cityZeroInEnglish();
        // Robolectric keeps statics between tests: the locator must watch this test's application
        ReflectionHelpers.setStaticField(MetroLocator.class, "instance", null);
        MetroLocator.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the current state of a switch from the screen's own view tree.
     */
    private static boolean checked(SettingsActivity a, int id) {
        return ((SwitchCompat) a.findViewById(id)).isChecked();
    }

    @Test
    public void rowsFlipTheirSwitchesIntoPrefsAndARestartShowsThem() {
        // The screen is opened with both location permissions granted; under that setup it is
        // expected to show auto-geo checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity a = c.get();
        assertEquals("Moscow", ((android.widget.TextView) a.findViewById(R.id.settings_city_active_tv)).getText().toString());
        assertTrue(checked(a, R.id.settings_switch_auto_geo));
        boolean[] before = new boolean[ROWS.length];
        // The getBoolean default is the old state, so a click that writes nothing leaves before[i]
        // and fails the assert, while a click that writes the flipped value passes.
        for (int i = 0; i < ROWS.length; i++) {
            before[i] = checked(a, SWITCHES[i]);
            a.findViewById(ROWS[i]).performClick();
            assertEquals(!before[i], prefs.getBoolean(a.getString(KEYS[i]), before[i]));
        }
        // the new design switch (now off) hides the zoom and left-handed rows
        assertEquals(View.GONE, a.findViewById(R.id.settings_zoom_rl).getVisibility());
        a.findViewById(R.id.settings_auto_geo_rl).performClick();
        // The auto-geo value is read only after pause, stop and destroy, so the assert holds
        // whether the screen saves it on the click or during teardown.
        c.pause().stop().destroy();
        assertFalse(prefs.getBoolean(a.getString(R.string.metro_geo_auto_definition), true));

        // A freshly built screen must show every flipped switch from preferences, keep auto-geo
        // off and still hide the left-handed row because new design is off.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(!before[i], checked(again, SWITCHES[i]));
        }
        assertFalse(checked(again, R.id.settings_switch_auto_geo));
        assertEquals(View.GONE, again.findViewById(R.id.settings_left_handed_rl).getVisibility());
    }

    @Test
    public void darkThemeRestartsTheScreenDark() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // isDarkTheme is read straight from the activity; a new screen starts light.
        assertFalse(a.isDarkTheme);
        a.findViewById(R.id.settings_theme_rl).performClick();
        assertTrue(a.isFinishing());
        // The theme click finishes the screen and starts SettingsActivity again, and that intent
        // builds the screen expected to be dark.
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        SettingsActivity dark = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        assertTrue(dark.isDarkTheme);
        assertTrue(checked(dark, R.id.settings_switch_theme));
    }

    @Test
    public void autoGeoAsksForGpsThenForPermissionsAndDetailedSchemeWarnsAWeakPhone() {
        // With the GPS provider off, the auto-geo click first shows a dialog asking to turn GPS
        // on.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.settings_auto_geo_rl).performClick();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the system location settings; the negative button on the same
        // dialog leaves auto-geo unchecked.
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        gps.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checked(a, R.id.settings_switch_auto_geo));

        shadowOf((LocationManager) a.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        a.findViewById(R.id.settings_auto_geo_rl).performClick();
        // With GPS on, the click asks for permissions with request code 11, and the result is
        // delivered by hand because Robolectric sends none.
        assertEquals(11, shadowOf(a).getLastRequestedPermission().requestCode);
        // The permission names stay null; the request code and two denials must be enough to keep
        // the switch off and show a new dialog.
        a.onRequestPermissionsResult(11, new String[2], new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(checked(a, R.id.settings_switch_auto_geo));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != gps && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Robolectric reports no memory, so the phone counts as weak: enabling waits for the warning's yes
        assertFalse(checked(a, R.id.settings_detailed_scheme_switch));
        // The click alone stores nothing for the detailed scheme; only the warning's positive
        // button writes true.
        a.findViewById(R.id.settings_detailed_scheme_rl).performClick();
        assertFalse(prefs.getBoolean(a.getString(R.string.metro_detailed_scheme), false));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean(a.getString(R.string.metro_detailed_scheme), false));
    }

    @Test
    public void linkRowOpensItsUrlAndUpOrBackOpensANewMap() {
        // Storage is pointed at map 11 in country 1 before the screen is built; for that map the
        // MCD and info rows are hidden.
        Storage.INSTANCE.setMapId(11);
        Storage.INSTANCE.setCountryId(1);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.settings_mcd_rl).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.settings_info_rl).getVisibility());
        a.findViewById(R.id.settings_send_email_rl).performClick();
        // The send-email row starts an ACTION_VIEW intent, and the test only checks that it
        // carries data.
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertNotNull(link.getData());

        // Up and back are each tried on their own screen, since each starts MapActivity and
        // finishes, and the second screen starts with an empty queue of started intents.
        a.onSupportNavigateUp();
        assertEquals(MapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        SettingsActivity b = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        b.onBackPressed();
        assertEquals(MapActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
