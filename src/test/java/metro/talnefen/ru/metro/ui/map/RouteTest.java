/*
 * Robolectric tests that use the metro map screen of seed city 0 as a user would, and check the
 * routes it finds, shows, shares and restores. Each test opens MapActivity through openMap, which
 * selects map 0, brings the activity up and lets Host replay GL work and settle pending tasks. The
 * route helper then presses "from here" in one station popup and "here" in a second popup, in that
 * order. Results are read back from the path cards' adapter, the card views, the map view's draw
 * mode and matrix, the history table, the latest toast and the intents Robolectric recorded.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.popuprate.SharedLinksHint;
import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.AppDatabase;
import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Route jobs from the map screen of seed city 0: line 1 is 1-2-3, line 2 is 4-5-6 (2 min legs), transfer 2-5 (3 min).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class RouteTest {

    /**
     * Kept as a field so that tests can recreate the same activity later and reach the new
     * instance through controller.get().
     */
    private ActivityController<MapActivity> controller;

    /**
     * The method carries both annotations, so it runs on each side of every test; the raw SQL that
     * closes station 2 in one test should therefore not carry into later tests.
     */
    @Before
    @After
    public void freshDatabase() throws Exception {
        Host.forgetDatabase();
    }

    private MapActivity openMap(Intent intent) throws Exception {
        // The map id is set before the activity is built, so MapActivity opens on seed city 0 and
        // the expected station ids and names below hold.
        Storage.INSTANCE.setMapId(0);
        controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        // GL work is replayed and pending tasks are settled before the activity is returned, so
        // callers can touch mapView and the popups at once.
        Host.playGl(controller.get());
        Host.settle(controller.get());
        return controller.get();
    }

    private static Intent mapIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
    }

    /** Opens a station's popup as a tap on the map does and presses one of its route buttons. */
    private static void choose(MapActivity map, int stationId, int button) throws Exception {
        // The station id and a screen point are passed to the same entry point that a map tap
        // uses, so no touch hit-testing is needed.
        map.showStationPopup(stationId, 100, 100);
        Host.settle(map);
        // The popup is found by its class-name tag, and requireView is used only after a settle,
        // because the fragment transaction has to run first.
        Fragment popup = map.getSupportFragmentManager().findFragmentByTag(PopupDialog.class.getName());
        popup.requireView().findViewById(button).performClick();
        Host.settle(map);
    }

    private static MapActivity route(MapActivity map, int from, int to) throws Exception {
        // The "from" end has to be set before the "to" end, because pressing the second button
        // completes the pair and starts the route search.
        choose(map, from, R.id.popup_from_here_btn);
        choose(map, to, R.id.popup_here_btn);
        return map;
    }

    private static PathsRecyclerViewAdapter cards(MapActivity map) {
        return (PathsRecyclerViewAdapter) ((RecyclerView) map.findViewById(R.id.paths_recycler_view)).getAdapter();
    }

    private static View card(MapActivity map, int position) {
        // findViewByPosition returns null until the RecyclerView has laid out that row, so callers
        // use this only after a settle.
        return ((RecyclerView) map.findViewById(R.id.paths_recycler_view)).getLayoutManager().findViewByPosition(position);
    }

    private static String ids(List<Station> path) {
        StringBuilder sb = new StringBuilder();
        // The ids are joined with "-", and the empty-builder check leaves out a leading dash; for
        // the stations 1, 2, 5 and 4 the result is "1-2-5-4", and an empty path gives "".
        for (Station s : path) sb.append(sb.length() == 0 ? "" : "-").append(s.getActualId());
        return sb.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void popupEndsGiveCardsTheMapDrawsTheRouteSwapReversesAndClearHides() throws Exception {
        MapActivity map = openMap(mapIntent());
        // The bitmap and matrix are captured before routing, so the later assertions can prove
        // that the drawing and the zoom both changed.
        Bitmap before = Host.draw(map);
        Matrix shown = map.mapView.getTransform(null);
        route(map, 1, 4);
        assertEquals("Severnaya", text(map.getWindow().getDecorView(), R.id.sliding_layout_tv_from));
        assertEquals("Zapadnaya", text(map.getWindow().getDecorView(), R.id.sliding_layout_tv_to));
        // The route 1 to 4 takes the line-1 leg 1-2 (2 min), the transfer 2-5 (3 min) and the
        // line-2 leg 5-4 (2 min), which matches the 7 minutes on the card.
        assertEquals("1-2-5-4", ids(cards(map).getPathStations(0)));
        View card = card(map, 0);
        assertEquals("1", text(card, R.id.path_number));
        assertEquals("7 Minute abbr ", text(card, R.id.path_time));
        assertTrue(text(card, R.id.path_time_at).startsWith("Arriving at "));
        // A height above 200 px is taken to mean that the vertical detail view has laid out its
        // station rows and is not empty.
        assertTrue("detail rows filled in", card.findViewById(R.id.item_short_path_detail_vertical_view).getHeight() > 200);
        // The route is drawn after a delay, so the loop settles the map up to 10 times until the
        // draw mode reaches 200 and then lets the assertion report a failure.
        for (int i = 0; i < 10 && map.mapView.getPreviousDrawMode() != 200; i++) Host.settle(map);
        assertEquals("the snapped route is drawn", 200, map.mapView.getPreviousDrawMode());
        assertFalse("the map zooms to the route", shown.equals(map.mapView.getTransform(null)));
        // The view's own matrix has to equal the map's transform, which shows that the zoom to the
        // route has been applied to the view and is not just computed.
        assertEquals(map.mapView.getMatrix(), map.mapView.getTransform(null));
        assertFalse(before.sameAs(Host.draw(map)));
        // A finished route is stored as a single history row for city 0, and its end station is
        // the "to" end, 4.
        List<HistoryStation> history = App.getDatabase().findHistoryStationsByCityId(0);
        assertEquals(1, history.size());
        assertEquals(4, history.get(0).getEndStation().getActualId());

        // The swap arrow exchanges the two ends and searches again, so the first path becomes the
        // reverse of the first path found, 4-5-2-1.
        map.findViewById(R.id.arrow_changes).performClick();
        Host.settle(map);
        assertEquals("Zapadnaya", text(map.getWindow().getDecorView(), R.id.sliding_layout_tv_from));
        assertEquals("4-5-2-1", ids(cards(map).getPathStations(0)));

        // Closing the "to" field clears it and hides the path list, which leaves the "from" end in
        // place.
        map.findViewById(R.id.sliding_layout_search_to_close).performClick();
        Host.settle(map);
        assertEquals("", text(map.getWindow().getDecorView(), R.id.sliding_layout_tv_to));
        assertEquals(View.GONE, map.findViewById(R.id.paths_recycler_view).getVisibility());
    }

    /** Taps a From/To field, types into the search sheet it opens and taps the first station found. */
    private static void search(MapActivity map, int field, String query) throws Exception {
        map.findViewById(field).performClick();
        Host.settle(map);
        Fragment sheet = map.getSupportFragmentManager().findFragmentByTag(
                metro.talnefen.ru.metro.ui.map.bottomfragment.BottomSheetSearchFragment.class.getName());
        ((TextView) ((DialogFragment) sheet).requireDialog().findViewById(R.id.search_sheet_text_edit)).setText(query);
        RecyclerView found = ((DialogFragment) sheet).requireDialog().findViewById(R.id.search_sheet_recycler_view);
        // The loop settles up to 10 times until the first row's title begins with the query, so an
        // unfiltered row from before the typing is never clicked.
        for (int i = 0; i < 10 && (found.getChildCount() == 0
                || !text(found.getChildAt(0), R.id.item_title).startsWith(query)); i++) Host.settle(map);
        found.getChildAt(0).findViewById(R.id.item_station_content_ll).performClick();
        Host.settle(map);
    }

    @Test
    public void fromAndToFieldsSetTheEndsThroughTheSearchSheet() throws Exception {
        MapActivity map = openMap(mapIntent());
        search(map, R.id.sliding_layout_tv_from, "Yuzh");
        search(map, R.id.sliding_layout_tv_to, "Ploshch");
        // The route search starts only once both ends are set, so the test waits up to 10 settles
        // for the adapter to appear.
        for (int i = 0; i < 10 && cards(map) == null; i++) Host.settle(map);
        assertEquals("Yuzhnaya", text(map.getWindow().getDecorView(), R.id.sliding_layout_tv_from));
        assertEquals("3-2-5", ids(cards(map).getPathStations(0)));
    }

    @Test
    public void pairWithoutARouteShowsTheToast() throws Exception {
        // The app database is opened through App first, so the raw SQL below runs on that same
        // instance before the map reads any stations.
        App.getDatabase();
        // the transfer station 2 closed: its transfer weighs MAX_VALUE, so line 2 cannot be reached
        AppDatabase.getInstance().getOpenHelper().getWritableDatabase().execSQL("UPDATE STATION SET IS_CLOSED = 1 WHERE ACTUAL_ID = 2");
        MapActivity map = route(openMap(mapIntent()), 1, 4);
        assertEquals(map.getString(R.string.no_routes_found), ShadowToast.getTextOfLatestToast());
        // No path list adapter is attached when no route exists, so cards returns null.
        assertNull(cards(map));
    }

    @Test
    public void theShareHintIsMadeAgainWithTheScreenAndStillShares() throws Exception {
        MapActivity map = route(openMap(mapIntent()), 1, 4);
        // The first share press shows the SharedLinksHint dialog and opens no chooser yet.
        card(map, 0).findViewById(R.id.short_path_share_route_tv).performClick();
        Host.settle(map);
        // Recreating the activity checks that the hint fragment is restored from saved state with
        // the new activity, and that its OK button still leads to the chooser.
        map = controller.recreate().get();
        Host.settle(map);
        DialogFragment hint = (DialogFragment) map.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SharedLinksHint).findFirst().get();
        hint.requireDialog().findViewById(R.id.okButton).performClick();
        // The chooser is read from the queue of activities started on the application.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the city, the two ends and the card index as query parameters;
        // route_num=0 is the first card.
        assertTrue(shared, shared.contains("city=0&from=1&to=4&route_num=0"));
    }

    @Test
    public void shareGoesThroughTheHintUntilDismissedForGoodAndReportMailsOrToasts() throws Exception {
        MapActivity map = route(openMap(mapIntent()), 1, 4);
        card(map, 0).findViewById(R.id.short_path_share_route_tv).performClick();
        Host.settle(map);
        DialogFragment hint = (DialogFragment) map.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SharedLinksHint).findFirst().get();
        ((CheckBox) hint.requireDialog().findViewById(R.id.checkBox)).setChecked(true);
        hint.requireDialog().findViewById(R.id.okButton).performClick();
        Host.settle(map);
        Application app = RuntimeEnvironment.getApplication();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text lists the legs in order, and each leg starts with a number.
        assertTrue(shared, shared.contains("1. Severnaya > Centralnaya."));
        assertTrue(shared, shared.contains("city=0&from=1&to=4&route_num=0"));
        // the chooser reports the chosen target to the share receiver through this pending intent
        assertNotNull(PendingIntent.getBroadcast(app, 1000, new Intent(app, PathsRecyclerViewAdapter.ShareTheRouteBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        assertTrue(app.getSharedPreferences("metro", Context.MODE_PRIVATE).getBoolean("dontShowAgain", false));

        // Because the hint is now switched off, the second share opens the chooser at once, with
        // no settle needed.
        card(map, 0).findViewById(R.id.short_path_share_route_tv).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        // a route that begins with its transfer still ends with the travel time
        route(map, 2, 5);
        assertEquals("2-5", ids(cards(map).getPathStations(0)));
        card(map, 0).findViewById(R.id.short_path_share_route_tv).performClick();
        shared = ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(map.getString(R.string.transit_time)));

        card(map, 0).findViewById(R.id.short_path_report_an_issue_tv).performClick();
        Intent mail = ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + map.getString(R.string.link_cooperation), mail.getDataString());
        // From here on Robolectric starts only intents that some activity resolves, and none
        // handles mailto, so the next report press falls back to the toast.
        shadowOf(app).checkActivities(true);
        card(map, 0).findViewById(R.id.short_path_report_an_issue_tv).performClick();
        assertEquals(map.getString(R.string.no_application_found_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeComesBackFromIntentExtrasAndFromSavedState() throws Exception {
        // The extras name the ends 3 and 6 and the card index 0; the expected path is 3-2 (2 min),
        // the transfer 2-5 (3 min) and 5-6 (2 min).
        Intent intent = mapIntent().putExtra("station_from", 3).putExtra("station_to", 6).putExtra("routes_adapter_pos", 0);
        MapActivity map = openMap(intent);
        for (int i = 0; i < 10 && cards(map) == null; i++) Host.settle(map);
        assertEquals("3-2-5-6", ids(cards(map).getPathStations(0)));

        // After the activity is recreated, the new instance needs its own GL replay and settle
        // before the restored ends and path can be read.
        controller.recreate();
        Host.playGl(controller.get());
        Host.settle(controller.get());
        assertEquals("Yuzhnaya", text(controller.get().getWindow().getDecorView(), R.id.sliding_layout_tv_from));
        assertEquals("3-2-5-6", ids(cards(controller.get()).getPathStations(0)));
    }
}
