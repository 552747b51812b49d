/*
 * Drives the map screen with simulated GPS fixes through Robolectric's location shadow and checks
 * four behaviours: the locate-me button, marking the nearest station, the offer to switch city,
 * and route notifications sent by the geo service while the app is in the background. Before each
 * test, the locator singleton is reset and initialised again for this application. Fixes come from
 * fix(), whose static clock makes each one later than the last; feed() pushes a fix and settles
 * the screen. open() keeps the activity controller so tests can pause, stop or recreate the same
 * screen. City choice goes through Storage before the screen is built.
 */
package metro.talnefen.ru.metro.ui.map;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.popuprate.ChangeCityDialog;
import metro.talnefen.ru.metro.utils.MetroLocator;
import metro.talnefen.ru.metro.utils.services.GeoForegroundService;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class LocationTest {
    /**
     * Fix time in ms, starting at 10000 and advanced 5000 per fix; it is static, so every fix this
     * class makes is later than any before it.
     */
    private static long clock = 10_000;
    private ShadowLocationManager locations;
    private ActivityController<MapActivity> controller;

    @Before
    public void locatorOfThisApplication() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the static instance before init() makes this test's locator bind to this test's
        // application instead of one kept from an earlier test.
        ReflectionHelpers.setStaticField(MetroLocator.class, "instance", null);
        MetroLocator.init(app);
        // The shadow lets the tests switch providers on and off, set a last-known fix and push new
        // fixes to listeners.
        locations = shadowOf(app.getSystemService(LocationManager.class));
    }

    /**
     * Grants both fine and coarse location; without them the locate-me button only asks for
     * permission, as the first test shows.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A GPS fix, each a few seconds after the one before (Robolectric drops fixes closer than 1 s). */
    private static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        clock += 5_000;
        l.setTime(clock);
        // Wall time and elapsed realtime are kept in step: the first fix gets time 15000 ms and
        // elapsed realtime 15000000000 ns.
        l.setElapsedRealtimeNanos(clock * 1_000_000L);
        return l;
    }

    private MapActivity open(Intent intent) throws Exception {
        // The controller is kept in the field so tests can later pause, stop or recreate this same
        // screen.
        controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        Host.playGl(controller.get());
        Host.settle(controller.get());
        return controller.get();
    }

    /**
     * Map and country are written to Storage before the activity is built, so the screen opens on
     * that city.
     */
    private MapActivity openCity(int mapId, int countryId) throws Exception {
        Storage.INSTANCE.setMapId(mapId);
        Storage.INSTANCE.setCountryId(countryId);
        return open(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class));
    }

    private void feed(MapActivity map, Location l) throws Exception {
        // Delivers the fix to the registered location listeners; the screen is settled afterwards
        // so the checks see what the fix caused.
        locations.simulateLocation(l);
        Host.settle(map);
    }

    @Test
    public void locateMeMakesTheNearestStationTheStartAndAsksWhenItCannot() throws Exception {
        MapActivity map = openCity(0, 0);
        map.findViewById(R.id.fab_navigation).performClick();
        // With no permission granted yet, the click only produces a permission request, carrying
        // request code 11.
        assertEquals(11, shadowOf(map).getLastRequestedPermission().requestCode);

        grant();
        // Permission is now granted but the GPS provider is off, so the click shows an alert
        // dialog instead of locating.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        map.findViewById(R.id.fab_navigation).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // about 560 m from station 2
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(55.755, 37.6));
        // The frame and transform are captured before the click, so the recentring and redraw can
        // be detected afterwards.
        Bitmap before = Host.draw(map);
        Matrix shown = map.mapView.getTransform(null);
        map.findViewById(R.id.fab_navigation).performClick();
        Host.settle(map);
        assertFalse("the map centres on the station", shown.equals(map.mapView.getTransform(null)));
        // After settling, the shown transform and the view's matrix agree, so the recentring has
        // finished.
        assertEquals(map.mapView.getMatrix(), map.mapView.getTransform(null));
        assertFalse(before.sameAs(Host.draw(map)));
        assertEquals(2, map.mapView.getSpecialStationStart().getActualId());
        // The chosen start station's name is also written into the From field.
        assertEquals(map.mapView.getSpecialStationStart().getName(), map.tvFrom.getText().toString());
    }

    @Test
    public void resumedMapMarksTheNearestStationAsFixesArrive() throws Exception {
        grant();
        MapActivity map = openCity(0, 0);
        // marked (draw mode 300), then taken as the start since the preference says so
        feed(map, fix(55.7, 37.612));
        assertEquals(6, map.mapView.getSpecialStationStart().getActualId());
    }

    /**
     * Returns the ChangeCityDialog among the screen's current fragments, or null when no offer is
     * showing.
     */
    private static ChangeCityDialog offer(MapActivity map) {
        for (Fragment f : map.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangeCityDialog) return (ChangeCityDialog) f;
        }
        return null;
    }

    @Test
    public void aFixInsideAnotherCityOffersToSwitchAndCancelIsRemembered() throws Exception {
        grant();
        // The "metro" preferences are read directly to check what the screen stores about cities
        // and the cancel choice.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("metro", 0);
        MapActivity map = openCity(0, 0);
        feed(map, fix(55.75, 37.5));
        // A fix inside city 0 records 0 as the last known city.
        assertEquals(0, prefs.getInt("lastKnownCity", -1));
        // This fix lies in another city's area, so the offer appears; pressing cancel stores
        // isCanceled as true and removes the dialog.
        feed(map, fix(59.5, 30.4));
        offer(map).getDialog().findViewById(R.id.cancelButton).performClick();
        Host.settle(map);
        assertTrue(prefs.getBoolean("isCanceled", false));
        assertNull(offer(map));
        // A further fix in the same other city brings no new offer.
        feed(map, fix(59.55, 30.51));
        assertNull(offer(map));

        // cancelled: the new city is taken as known and the offer comes back only after leaving it
        assertFalse(prefs.getBoolean("isCanceled", true));
        // Going back into city 0 and then out to the other city again makes the offer due once
        // more.
        feed(map, fix(55.7, 37.61));
        feed(map, fix(59.5, 30.6));
        // the offer is made again with the screen, as on a turn of the device
        map = controller.recreate().get();
        Host.settle(map);
        // Accepting the offer switches to map 11 and country 1; these are written to Storage and
        // to the "mapId", "countryId" and "lastKnownCity" preferences.
        offer(map).getDialog().findViewById(R.id.changeButton).performClick();
        Host.settle(map);
        assertEquals(11, Storage.INSTANCE.getMapId());
        assertEquals(11, prefs.getInt("mapId", -1));
        assertEquals(1, prefs.getInt("countryId", -1));
        assertEquals(11, prefs.getInt("lastKnownCity", -1));
    }

    @Test
    public void aShownRouteTellsTheCurrentAndNextStationInTheBackground() throws Exception {
        grant();
        Context app = RuntimeEnvironment.getApplication();
        // Turns on geo notifications under the preference key the app reads, and commits
        // synchronously so the screen sees it at once.
        app.getSharedPreferences("metro", 0).edit().putBoolean(app.getString(R.string.metro_geo_notifications), true).commit();
        // Runs the androidx.startup provider under the app's authority, so its initializers run as
        // they would on a device.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "ru.talnefen.metro.androidx-startup");
        ComponentName geo = new ComponentName(app, GeoForegroundService.class);
        // Marks the geo service as unbindable, so the binding is never completed by Robolectric
        // itself; the test connects it by hand below.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(geo);
        Storage.INSTANCE.setMapId(0);
        Storage.INSTANCE.setCountryId(0);
        // The route runs from station 1 to station 3, passed in through intent extras.
        MapActivity map = open(new Intent(app, MapActivity.class).putExtra("station_from", 1).putExtra("station_to", 3));
        // the host's part: the system connects the bound service once it runs
        ServiceConnection bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        // The service is created directly and its binder handed to the activity's recorded
        // connection; once connected, its foreground notification carries the app name as title.
        GeoForegroundService service = Robolectric.setupService(GeoForegroundService.class);
        bound.onServiceConnected(geo, service.onBind(null));
        assertEquals(app.getString(R.string.app_name),
                shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // the app goes to the background: the service starts telling stations
        controller.pause().stop();
        // Two seconds of main-looper time pass in the background before any fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A fix near the route's first station posts notification 1, which names that station and
        // the next one.
        feed(map, fix(55.7505, 37.5));
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Station Severnaya", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Next station Centralnaya", n.extras.getString(Notification.EXTRA_TEXT));
        // A fix at the far end replaces notification 1 with the arrival text for the last station.
        feed(map, fix(55.75, 37.7));
        assertEquals("You have arrived Yuzhnaya", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }
}
