/*
 * Tests the map screen reached through the start screen's city grid: its rendering per city, pan,
 * pinch, double-tap, fling and zoom-button limits, station-tap popups chosen by a preference,
 * saving of the viewport, reloads started by the update broadcast, placement of the parking sign,
 * the toilets toggle, first-use hints and back collapsing the sliding panel. openMap() clicks a
 * grid cell and builds MapActivity from the intent the start screen fires. It keeps the controller
 * so a test can end one screen before opening the next. The helpers build raw multi-pointer
 * MotionEvents, map hitbox coordinates into view pixels, and step the main looper between draws.
 * Frames are taken from the TextureView shadow to compare what was drawn.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.custom.textureviews.BaseTextureView;
import metro.talnefen.ru.metro.ui.custom.textureviews.MoscowTextureView;
import metro.talnefen.ru.metro.ui.custom.textureviews.OtherTextureView;
import metro.talnefen.ru.metro.ui.start.StartActivity;
import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.Hitbox;
import ru.talnefen.metro.database.entity.SpecialSign;
import ru.talnefen.metro.database.entity.Station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class MapActivityTest {

    /**
     * Controller of the most recently opened map; tests destroy it before calling openMap again.
     */
    private ActivityController<MapActivity> controller;

    /** Chooses a city on the start screen (grid and position) and opens the map screen it starts. */
    private MapActivity openMap(int grid, int position) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle(start);
        GridView cities = start.findViewById(grid);
        // The click goes through the grid's item listener, so the map receives exactly the intent,
        // extras included, that the start screen builds for that city.
        cities.performItemClick(cities.getChildAt(position), position, cities.getItemIdAtPosition(position));
        Intent next = shadowOf(start).getNextStartedActivity();
        controller = Robolectric.buildActivity(MapActivity.class, next).setup();
        Host.playGl(controller.get());
        Host.draw(controller.get());
        Host.settle(controller.get());
        return controller.get();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The last frame recorded by the TextureView shadow; it is null until a frame has been drawn,
     * which is why the fling test waits for one.
     */
    private static Bitmap frame(BaseTextureView view) {
        return ((Host.TextureViewShadow) Shadow.extract(view)).frame();
    }

    /**
     * Counts distinct colours, sampling every 4th pixel in both directions; a 1000×1000 frame
     * gives 250×250 = 62500 samples, and a blank frame yields one colour, so "more than 5" means
     * real content.
     */
    private static int colours(Bitmap frame) {
        Set<Integer> seen = new HashSet<>();
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) seen.add(frame.getPixel(x, y));
        }
        return seen.size();
    }

    /** One touch event; with two points the second finger is down too. */
    private static void touch(View v, int action, float... xy) {
        // Coordinates come in x,y pairs: four floats give two pointers, with ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to MotionEvent's pool only after dispatch has returned.
        e.recycle();
    }

    /**
     * Two fingers on a horizontal line, the first held still, the second moved from one distance to another (the
     * first finger lifts where it went down, so no fling follows).
     */
    private static void pinch(View v, float from, float to) {
        float x = 100, y = v.getHeight() / 2f;
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger's lift is a tap to the map, which tells double taps apart by wall-clock time: callers wait.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_POINTER_DOWN | pointer1, x, y, x + from, y);
        // Ten evenly spaced moves; for from=200 and to=1100 the second finger goes through x =
        // 390, 480, … and ends at 1200, a spread 5.5 times the starting one.
        for (int i = 1; i <= 10; i++) touch(v, MotionEvent.ACTION_MOVE, x, y, x + from + (to - from) * i / 10, y);
        touch(v, MotionEvent.ACTION_POINTER_UP | pointer1, x, y, x + to, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the middle of a station's hitbox, mapped to the view as the view maps a tap back. */
    private static void tapStation(MapActivity map, Hitbox hb) throws Exception {
        float[] v = new float[9];
        map.mapView.getMatrix().getValues(v);
        // Hitbox coordinates live in a 5000-unit space scaled to getSize(); v[0] and v[4] are the
        // matrix scales and v[2] and v[5] its translations.
        float unit = map.mapView.getSize() / 5000f;
        float x = (hb.getX1() + hb.getX2()) / 2f * unit * v[0] + v[2];
        // Worked example: a hitbox spanning 1000..1200 with size 2500 gives unit 0.5, so the
        // centre is 550; at scale 2 with translation 10 this lands at 1110 px.
        float y = (hb.getY1() + hb.getY2()) / 2f * unit * v[4] + v[5];
        touch(map.mapView, MotionEvent.ACTION_DOWN, x, y);
        touch(map.mapView, MotionEvent.ACTION_UP, x, y);
        Host.settle(map);
    }

    /** The sliding panel moves as the window draws. */
    private static void slide(MapActivity map) {
        // Forty 20 ms steps give 800 ms of looper time, with a window draw after each step so the
        // panel can move.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Host.draw(map);
        }
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void drawsTheChosenCityWithItsOwnView() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        // City cell 0 of the first grid is drawn by MoscowTextureView, and the progress bar is
        // gone once the map is shown.
        assertTrue(map.mapView instanceof MoscowTextureView);
        assertEquals(View.GONE, map.findViewById(R.id.main_map_progress_bar).getVisibility());
        assertTrue("lines, stations and labels drawn", colours(frame(map.mapView)) > 5);
        // The first screen is fully destroyed before the second city is opened on a fresh
        // controller.
        controller.pause().stop().destroy();

        map = openMap(R.id.other_country_grid, 0);
        assertTrue(map.mapView instanceof OtherTextureView);
        assertTrue(colours(frame(map.mapView)) > 5);
        // The toilets button is hidden for a city from the other grid.
        assertEquals(View.GONE, map.findViewById(R.id.fab_toilets).getVisibility());
    }

    @Test
    public void pansPinchesDoubleTapsAndZoomsWithButtonsGreyedAtTheLimits() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        BaseTextureView view = map.mapView;
        float x0 = view.getMatrixTransX(), y0 = view.getMatrixTransY();
        touch(view, MotionEvent.ACTION_DOWN, 600, 600);
        touch(view, MotionEvent.ACTION_MOVE, 560, 630);
        touch(view, MotionEvent.ACTION_UP, 560, 630);
        Host.settle(map);
        // A drag from (600,600) to (560,630) should move the translation by −40 and +30, within 1
        // px.
        assertEquals(x0 - 40, view.getMatrixTransX(), 1);
        assertEquals(y0 + 30, view.getMatrixTransY(), 1);

        float zoom = view.getCurrentZoom();
        map.mZoomInFab.performClick();
        Host.settle(map);
        // One zoom-in press raises the zoom by about 1 (within 0.2), and one zoom-out press
        // returns it.
        assertEquals(zoom + 1, view.getCurrentZoom(), 0.2);
        map.mZoomOutFab.performClick();
        Host.settle(map);
        assertEquals(zoom, view.getCurrentZoom(), 0.2);

        Host.settle(map);
        pinch(view, 200, 1100);
        Host.settle(map);
        // Spreading the fingers from 200 to 1100 px pushes the zoom to its top of 6, and the
        // zoom-in button loses its click listener at that limit.
        assertEquals(6f, view.getCurrentZoom(), 0.01);
        assertFalse("zoom-in greyed at the top", map.mZoomInFab.hasOnClickListeners());
        assertTrue(map.mZoomOutFab.hasOnClickListeners());
        // The pauses keep the first finger's lifts, which count as taps, from pairing up into a
        // double tap.
        Thread.sleep(300);
        pinch(view, 1150, 300);
        Thread.sleep(300);
        pinch(view, 1150, 300);
        Host.settle(map);
        // Two pinches inward from 1150 to 300 bring the zoom down to its bottom of 1.
        assertEquals(1f, view.getCurrentZoom(), 0.01);
        assertFalse("zoom-out greyed at the bottom", map.mZoomOutFab.hasOnClickListeners());
        assertTrue(map.mZoomInFab.hasOnClickListeners());
        // The loop allows at most 8 presses but stops as soon as the button is greyed, so an
        // overshoot cannot hide the limit.
        for (int i = 0; i < 8 && map.mZoomInFab.hasOnClickListeners(); i++) {
            map.mZoomInFab.performClick();
            Host.settle(map);
        }
        assertEquals(6f, view.getCurrentZoom(), 0.01);
        assertFalse("zoom-in greyed after presses up to the top", map.mZoomInFab.hasOnClickListeners());
        for (int i = 0; i < 8 && map.mZoomOutFab.hasOnClickListeners(); i++) {
            map.mZoomOutFab.performClick();
            Host.settle(map);
        }
        assertEquals(1f, view.getCurrentZoom(), 0.01);
        assertFalse("zoom-out greyed after presses down to the bottom", map.mZoomOutFab.hasOnClickListeners());
        assertTrue(map.mZoomInFab.hasOnClickListeners());
        float zoomBefore = view.getCurrentZoom(), scaleBefore = view.getMatrixScaleX();
        // the view tells a double tap by the machine's clock: a pair that a stall made slower than 250 ms is tapped again
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            long start = System.currentTimeMillis();
            touch(view, MotionEvent.ACTION_DOWN, 600, 600);
            touch(view, MotionEvent.ACTION_UP, 600, 600);
            touch(view, MotionEvent.ACTION_DOWN, 600, 600);
            touch(view, MotionEvent.ACTION_UP, 600, 600);
            // The pair counts as quick when both taps fit within 250 ms of wall-clock time; the
            // loop ends on a quick pair or once the zoom has already passed 2.
            boolean quick = System.currentTimeMillis() - start <= 250;
            Host.settle(map);
            if (quick || view.getCurrentZoom() > 2) break;
        }
        assertTrue("double tap zooms in", view.getCurrentZoom() > 2);
        // The ratio of zooms must equal the ratio of matrix scales, so the drawn scale follows the
        // zoom.
        assertEquals("the shown scale follows the zoom", view.getCurrentZoom() / zoomBefore, view.getMatrixScaleX() / scaleBefore, 0.01);
    }

    @Test
    public void aFlingPansOnAndStopsWithinItsDuration() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        BaseTextureView view = map.mapView;
        // the first frame puts the saved viewport in place, which decides where a fling may go
        for (int i = 0; i < 20 && frame(view) == null; i++) Host.settle(map);
        float x0 = view.getMatrixTransX();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // Six events 10 ms apart at x = 600, 580, … 500, a leftward speed of 2000 px/s, ending
            // in ACTION_UP so a fling starts.
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 600 - 20 * i, 600, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // the pan's frames repost at once: the clock moves 10 ms a frame (idling would never end while it runs)
        for (int i = 0; i < 150; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // Runs exactly one queued task per 10 ms step; 150 steps cover 1.5 s of clock time.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The view's private panScroller is read by reflection to see whether the fling has
        // finished.
        Scroller pan = ReflectionHelpers.getField(view, "panScroller");
        assertTrue("the pan has ended", pan.isFinished());
        float[] shown = new float[9];
        view.getTransform(null).getValues(shown);
        // MTRANS_X must lie more than 150 px left of where the drag began.
        assertTrue("the fling carries the map on past the 80 px drag", shown[Matrix.MTRANS_X] < x0 - 150);
    }

    @Test
    public void stationTapOpensThePopupOfTheDesignThePreferenceChooses() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        Hitbox hb = map.mapView.getHitboxes().get(0);
        // The station is resolved from the first hitbox's station id, so the expected name matches
        // what the tap should open.
        Station station = map.findStationById(hb.getStationId());
        tapStation(map, hb);
        // The new design is a PopupDialog fragment tagged with its class name; both name fields
        // must show the station.
        PopupDialog dialog = (PopupDialog) map.getSupportFragmentManager().findFragmentByTag(PopupDialog.class.getName());
        assertEquals(station.getName(), text(dialog.getView(), R.id.popup_station_name).getText().toString());
        assertEquals(station.getName(), text(dialog.getView(), R.id.popup_card_station_name).getText().toString());
        controller.pause().stop().destroy();

        // With the preference off, the same tap must open a PopupWindow and add no PopupDialog
        // fragment.
        prefs("metro").edit().putBoolean(map.getString(R.string.metro_is_new_design_of_popup_dialog), false).commit();
        map = openMap(R.id.first_country_grid, 0);
        tapStation(map, hb);
        assertNull(map.getSupportFragmentManager().findFragmentByTag(PopupDialog.class.getName()));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertEquals(station.getName(), text(window.getContentView(), R.id.popup_station_name).getText().toString());
    }

    @Test
    public void viewportIsSavedOnPauseAndRestoredOnReturn() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        // One zoom-in press and a drag give a viewport different from the default, so its
        // restoration can be seen.
        map.mZoomInFab.performClick();
        Host.settle(map);
        touch(map.mapView, MotionEvent.ACTION_DOWN, 600, 600);
        touch(map.mapView, MotionEvent.ACTION_MOVE, 560, 570);
        touch(map.mapView, MotionEvent.ACTION_UP, 560, 570);
        Host.settle(map);
        float zoom = map.mapView.getCurrentZoom(), scale = map.mapView.getMatrixScaleX(), x = map.mapView.getMatrixTransX();
        // The observer count on the process lifecycle is taken before destroy; afterwards it must
        // be one lower.
        int observers = ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount();
        controller.pause().stop().destroy();
        assertEquals("the closed screen's process observer is let go", observers - 1,
                ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount());
        // The zoom is written under "currentZoom" in the "mapPref" preferences.
        assertEquals(zoom, prefs("mapPref").getFloat("currentZoom", 0), 0.001);

        map = openMap(R.id.first_country_grid, 0);
        assertEquals(zoom, map.mapView.getCurrentZoom(), 0.001);
        assertEquals(scale, map.mapView.getMatrixScaleX(), 0.001);
        // The reopened map gets back the zoom, the scale and, within half a pixel, the
        // translation.
        assertEquals(x, map.mapView.getMatrixTransX(), 0.5);
    }

    @Test
    public void updateBroadcastReloadsListsAndMapAndNoNightDialogShows() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        Station before = map.stations.get(0);
        Bitmap frameBefore = frame(map.mapView);
        // The broadcast is limited to this package and reports a successful load.
        map.sendBroadcast(new Intent("ru.talnefen.metro.ACTION_LOAD_METRO_DATA_DONE").setPackage(map.getPackageName())
                .putExtra("result", true));
        Host.settle(map);
        // The station list holds new objects, yet the same actual id still resolves to the same
        // name.
        assertNotSame("stations reloaded", before, map.stations.get(0));
        assertEquals(before.getName(), map.findStationById(before.getActualId()).getName());
        assertEquals(View.GONE, map.findViewById(R.id.main_update_text_view).getVisibility());
        // A different frame object shows the map was drawn again after the reload.
        assertNotSame("map redrawn", frameBefore, frame(map.mapView));
        assertNull("the metro-closed dialog stays off", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReloadCutShortByAStopLetsInputBackIn() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        map.sendBroadcast(new Intent("ru.talnefen.metro.ACTION_LOAD_METRO_DATA_DONE").setPackage(map.getPackageName())
                .putExtra("result", true));
        // Waits up to 20×50 ms = 1 s of looper time for the update text, so the stop below
        // interrupts a reload in progress.
        for (int i = 0; i < 20 && map.findViewById(R.id.main_update_text_view).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        controller.pause().stop();
        Host.settle(map);
        controller.restart().resume();
        Host.settle(map);
        // After the screen returns, the update text is hidden again and the From field has its
        // click listener back.
        assertEquals(View.GONE, map.findViewById(R.id.main_update_text_view).getVisibility());
        assertTrue(map.tvFrom.hasOnClickListeners());
    }

    @Test
    public void theParkingLetterIsPlacedByItsDrawnSize() {
        float[] at = new float[2];
        // A Canvas that records where drawText was called instead of drawing, so the letter's
        // anchor can be checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                at[0] = x;
                at[1] = y;
            }
        };
        SpecialSign parking = new SpecialSign();
        parking.setType(4);
        parking.setPositionX(10);
        parking.setPositionY(20);
        Paint paint = new Paint();
        paint.setTextSize(10);
        // Sign type 4 is set at position (10,20) and drawn with the arguments 0, 2 and 5.
        parking.draw(canvas, paint, 0, 2, 5);
        Rect bounds = new Rect();
        paint.getTextBounds("P", 0, 1, bounds);
        // x must sit the measured width of "P" to the left of 22.5·2+5 = 50.
        assertEquals(22.5f * 2 + 5 - paint.measureText("P"), at[0], 0.01);
        // y must sit bounds.height()/1.2 below 32.5·2+5 = 70; both expected values change with the
        // paint's text size.
        assertEquals(32.5f * 2 + 5 + bounds.height() / 1.2f, at[1], 0.01);
    }

    @Test
    public void toiletsToggleFromTheMenuOnMapZero() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        // The frame before the toggle is the baseline; showing toilets must change it, and hiding
        // them must restore it exactly.
        Bitmap plain = frame(map.mapView);
        map.fabShowToilets.performClick();
        Host.settle(map);
        assertEquals(map.getString(R.string.hide_wc), map.fabShowToilets.getLabelText());
        Bitmap withToilets = frame(map.mapView);
        assertFalse("toilet icons drawn", plain.sameAs(withToilets));
        map.fabShowToilets.performClick();
        Host.settle(map);
        assertEquals(map.getString(R.string.show_wc), map.fabShowToilets.getLabelText());
        assertTrue(plain.sameAs(frame(map.mapView)));
    }

    @Test
    public void firstUseHintsFollowThePreferencesAndBackCollapsesThePanel() throws Exception {
        MapActivity map = openMap(R.id.first_country_grid, 0);
        // The first open stores a positive firstLaunchTime in the "appInfo" preferences.
        assertTrue(prefs("appInfo").getLong("firstLaunchTime", -1) > 0);
        // panelAnimationCount is private, so it is read by reflection; on a first launch the hint
        // has run three times.
        assertEquals("panel hint played three times", 3, (int) ReflectionHelpers.getField(map, "panelAnimationCount"));

        Hitbox[] ends = {map.mapView.getHitboxes().get(0), map.mapView.getHitboxes().get(1)};
        // The route is built through the popups: "from here" on the first hitbox's station, then
        // "here" on the second's.
        tapStation(map, ends[0]);
        ((PopupDialog) map.getSupportFragmentManager().findFragmentByTag(PopupDialog.class.getName())).getView()
                .findViewById(R.id.popup_from_here_btn).performClick();
        Host.settle(map);
        tapStation(map, ends[1]);
        ((PopupDialog) map.getSupportFragmentManager().findFragmentByTag(PopupDialog.class.getName())).getView()
                .findViewById(R.id.popup_here_btn).performClick();
        Host.settle(map);
        // Building the first route shows the share tooltip once, sets its counter to 1 and clears
        // the first-route flag.
        assertEquals("share tooltip once", View.VISIBLE, map.mTooltipFl.getVisibility());
        assertEquals(1, prefs("metro").getInt(map.getString(R.string.metro_tooltip_share_route_shown_counter), 0));
        assertFalse(prefs("metro").getBoolean(map.getString(R.string.metro_is_first_built_of_route), true));

        map.slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
        // The panel only moves while the window draws, so slide() runs before and after each state
        // change.
        slide(map);
        assertEquals(PanelState.EXPANDED, map.slidingUpPanelLayout.getPanelState());
        // Back with an expanded panel collapses it instead of closing the screen.
        map.onBackPressed();
        slide(map);
        assertEquals(PanelState.COLLAPSED, map.slidingUpPanelLayout.getPanelState());
        assertFalse(map.isFinishing());
        controller.pause().stop().destroy();

        map = openMap(R.id.first_country_grid, 0);
        // On a later open the stored state stops the panel hint from playing at all.
        assertEquals("no panel hint later", 0, (int) ReflectionHelpers.getField(map, "panelAnimationCount"));
    }
}
