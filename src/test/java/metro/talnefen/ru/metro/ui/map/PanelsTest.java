/*
 * Before each test, the database is forgotten and reopened, city 0 is chosen on the start screen,
 * and the map screen is built from the intent that choice fires. The tests then act through the
 * views and confirm results both on screen and in the Database, which is seeded with history and
 * favourites as needed. search() clicks a From or To field and returns the latest dialog as the
 * sheet. type() writes a query into it, and confirm() presses the positive button of the latest
 * AlertDialog. tab() switches the pager and returns that page's list. The last test reads
 * JobIntentService's static enqueuer map, which is cleared in setup so only this screen's enqueue
 * shows.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.map.bottomfragment.BottomSheetSearchFragment;
import metro.talnefen.ru.metro.ui.start.StartActivity;
import metro.talnefen.ru.metro.utils.services.UpdateMetroJobIntentService;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.Database;
import ru.talnefen.metro.database.entity.HistoryStation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen's panels on the seeded city 0 (english names): the search sheet from the From/To
 * fields, the stations, history and favourites tabs, and the view model behind them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class PanelsTest {
    /**
     * A new map screen is built for each test in openMap.
     */
    private MapActivity map;
    /**
     * Taken after forgetDatabase, so it is the database this test's screen uses.
     */
    private Database db;

    @Before
    public void openMap() throws Exception {
        Host.forgetDatabase();
        db = App.getDatabase();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle(start);
        GridView cities = start.findViewById(R.id.first_country_grid);
        cities.performItemClick(cities.getChildAt(0), 0, cities.getItemIdAtPosition(0));
        // JobIntentService keeps one enqueuer per service for the process; Robolectric keeps statics between tests
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        // The map is built from the start screen's launch intent, as it would be after a real city
        // tap.
        map = Robolectric.buildActivity(MapActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        Host.playGl(map);
        Host.settle(map);
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    /**
     * Reads the given id from each row the list has laid out; a row with no such view is read as a
     * TextView itself, which is how the "History" header appears in the result.
     */
    private static List<String> titles(RecyclerView rv, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            titles.add(t == null ? ((TextView) rv.getChildAt(i)).getText().toString() : t.getText().toString());
        }
        return titles;
    }

    private Dialog search(int field) throws InterruptedException {
        map.findViewById(field).performClick();
        Host.settle(map);
        // The latest dialog is taken to be the search sheet just opened by the click.
        return ShadowDialog.getLatestDialog();
    }

    private void type(Dialog sheet, String query) throws InterruptedException {
        ((TextView) sheet.findViewById(R.id.search_sheet_text_edit)).setText(query);
        Host.settle(map);
    }

    private void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(map);
    }

    @Test
    public void searchSheetFindsByAnyTranslationOrVoiceAndSetsStartThenEnd() throws Exception {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech";
        recognizer.activityInfo.name = "Recognizer";
        // Registers a resolvable speech recognizer, so the voice button finds an activity for the
        // recognition intent.
        shadowOf(map.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);

        Dialog sheet = search(R.id.sliding_layout_tv_from);
        RecyclerView rows = sheet.findViewById(R.id.search_sheet_recycler_view);
        type(sheet, "z");
        // "z" matches two stations, listed in this order.
        assertEquals(Arrays.asList("Zapadnaya", "Yuzhnaya"), titles(rows, R.id.item_title));
        type(sheet, "южн");
        // A query in Cyrillic finds the same station through its other name.
        assertEquals(Arrays.asList("Yuzhnaya"), titles(rows, R.id.item_title));
        rows.getChildAt(0).findViewById(R.id.item_station_content_ll).performClick();
        Host.settle(map);
        assertEquals("Yuzhnaya", text(R.id.sliding_layout_tv_from));

        // With languageId 0 the voice request asks for ru-RU, as the check below confirms.
        map.getSharedPreferences("metro", 0).edit().putInt("languageId", 0).commit();
        sheet = search(R.id.sliding_layout_tv_to);
        rows = sheet.findViewById(R.id.search_sheet_recycler_view);
        sheet.findViewById(R.id.voice_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals("ru-RU", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The recognizer's result is returned to the screen as if spoken, and it narrows the list
        // to Zapadnaya.
        shadowOf(map).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Запад"))));
        Host.settle(map);
        assertEquals(Arrays.asList("Zapadnaya"), titles(rows, R.id.item_title));
        rows.getChildAt(0).findViewById(R.id.item_station_content_ll).performClick();
        Host.settle(map);
        assertEquals("Zapadnaya", text(R.id.sliding_layout_tv_to));
        // Setting both ends stores exactly one history entry for city 0.
        assertEquals(1, db.findHistoryStationsByCityId(0).size());
    }

    @Test
    public void searchSheetShowsHistoryFirstSwipesARowAwayAndARowSetsBothEnds() throws Exception {
        // Two history pairs for city 0: stations 1→2 and 3→4.
        db.insertOrReplaceHistoryStations(new HistoryStation(db.findStationByCityIdActualId(0, 1), db.findStationByCityIdActualId(0, 2), 0),
                new HistoryStation(db.findStationByCityIdActualId(0, 3), db.findStationByCityIdActualId(0, 4), 0));
        Host.settle(map);
        Dialog sheet = search(R.id.sliding_layout_tv_from);
        RecyclerView rows = sheet.findViewById(R.id.search_sheet_recycler_view);
        // The header comes first, then the later-inserted pair, then the earlier one.
        assertEquals(Arrays.asList("History", "Yuzhnaya", "Severnaya"), titles(rows, R.id.history_start_title));

        ItemTouchHelper swipe = ReflectionHelpers.getField(map.getSupportFragmentManager()
                .findFragmentByTag(BottomSheetSearchFragment.class.getName()), "swipeHelper");
        // The fragment's private swipe helper and its callback are reached by reflection so the
        // swipe can be driven directly.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(swipe, "mCallback");
        // The header row has no movement flags, so it cannot be swiped away.
        assertEquals(0, callback.getMovementFlags(rows, rows.findViewHolderForAdapterPosition(0)));
        // Swiping the first pair's row deletes it from the database and from the list.
        callback.onSwiped(rows.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        Host.settle(map);
        assertEquals(1, db.findHistoryStationsByCityId(0).size());
        assertEquals(Arrays.asList("History", "Severnaya"), titles(rows, R.id.history_start_title));

        // Tapping the remaining pair sets both ends: station 1 as From and station 2 as To.
        rows.getChildAt(1).findViewById(R.id.history_container_rl).performClick();
        Host.settle(map);
        assertEquals("Severnaya", text(R.id.sliding_layout_tv_from));
        assertEquals("Centralnaya", text(R.id.sliding_layout_tv_to));
    }

    @Test
    public void stationsTabListsByNameWithLetterHeadersByLineAfterTheFabAndATapSetsAnEnd() throws Exception {
        RecyclerView rows = map.findViewById(R.id.stations_recycler_view);
        assertEquals("Centralnaya", titles(rows, R.id.item_title).get(0));
        // The default order is by name, with letter headers C, P and S first.
        assertEquals(Arrays.asList("C", "P", "S"), titles(rows, R.id.stations_section_letter).subList(0, 3));
        // The sort button switches to line order, where only the first row of a group shows its
        // header letter.
        map.findViewById(R.id.fab_change_sort).performClick();
        Host.settle(map);
        assertEquals(Arrays.asList("Centralnaya", "Severnaya", "Yuzhnaya", "Ploshchad"), titles(rows, R.id.item_title).subList(0, 4));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.stations_section_letter).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.stations_section_letter).getVisibility());
        // Tapping a station row sets it as the From end.
        rows.getChildAt(1).findViewById(R.id.item_station_content_ll).performClick();
        Host.settle(map);
        assertEquals("Severnaya", text(R.id.sliding_layout_tv_from));
    }

    private RecyclerView tab(int position, int list) throws InterruptedException {
        // Changing the page and settling lets the tab lay out its list before it is looked up.
        map.viewPager.setCurrentItem(position);
        Host.settle(map);
        return map.findViewById(list);
    }

    @Test
    public void historyTabListsNewestFirstRebuildsARouteDeletesOneAndClearsAll() throws Exception {
        // The third pair belongs to city 11 and must not appear in city 0's history.
        db.insertOrReplaceHistoryStations(new HistoryStation(db.findStationByCityIdActualId(0, 1), db.findStationByCityIdActualId(0, 2), 0),
                new HistoryStation(db.findStationByCityIdActualId(0, 3), db.findStationByCityIdActualId(0, 4), 0),
                new HistoryStation(db.findStationByCityIdActualId(11, 101), db.findStationByCityIdActualId(11, 102), 11));
        RecyclerView rows = tab(1, R.id.history_recycler_view);
        assertEquals(Arrays.asList("Yuzhnaya", "Severnaya"), titles(rows, R.id.history_start_title));
        assertEquals(Arrays.asList("Zapadnaya", "Centralnaya"), titles(rows, R.id.history_end_title));

        // A long press followed by confirming deletes the newest pair.
        rows.getChildAt(0).findViewById(R.id.history_container_rl).performLongClick();
        confirm();
        assertEquals(Arrays.asList("Severnaya"), titles(rows, R.id.history_start_title));

        rows.getChildAt(0).findViewById(R.id.history_container_rl).performClick();
        Host.settle(map);
        assertEquals("Severnaya", text(R.id.sliding_layout_tv_from));
        assertEquals("Centralnaya", text(R.id.sliding_layout_tv_to));

        // Clearing all empties city 0's history and hides the clear button.
        map.findViewById(R.id.fab_clear_history).performClick();
        confirm();
        assertTrue(db.findHistoryStationsByCityId(0).isEmpty());
        assertEquals(View.GONE, map.findViewById(R.id.fab_clear_history).getVisibility());
    }

    @Test
    public void favouritesTabAddsThroughTheSearchSheetSetsAnEndOnTapAndDeletesOnLongPress() throws Exception {
        RecyclerView rows = tab(2, R.id.favourite_recycler_view);
        // The add button opens the search sheet; picking "centr"'s first match stores it as a
        // favourite.
        map.findViewById(R.id.fab_add_fav).performClick();
        Host.settle(map);
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, "centr");
        ((RecyclerView) sheet.findViewById(R.id.search_sheet_recycler_view)).getChildAt(0)
                .findViewById(R.id.item_station_content_ll).performClick();
        Host.settle(map);
        assertEquals(1, db.findFavouriteStationsByCityId(0).size());
        assertEquals(Arrays.asList("Centralnaya"), titles(rows, R.id.item_title));
        // a long press by touch asks to delete and is not also taken as a tap
        View row = rows.getChildAt(0).findViewById(R.id.item_station_content_ll);
        long down = SystemClock.uptimeMillis();
        // Down, then looper time past the long-press timeout plus 100 ms, then up, at the same
        // point.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Host.settle(map);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("", text(R.id.sliding_layout_tv_from));

        rows.getChildAt(0).findViewById(R.id.item_station_content_ll).performClick();
        Host.settle(map);
        assertEquals("Centralnaya", text(R.id.sliding_layout_tv_from));

        // A long press and confirming removes the favourite from the database and from the list.
        rows.getChildAt(0).findViewById(R.id.item_station_content_ll).performLongClick();
        confirm();
        assertTrue(db.findFavouriteStationsByCityId(0).isEmpty());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void theMapScreenEnqueuesTheUpdateService() {
        // The map was cleared in setup, so an entry here comes from this map screen's enqueue.
        Map<ComponentName, ?> enqueuers = ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer");
        Object enqueuer = enqueuers.get(new ComponentName(map, UpdateMetroJobIntentService.class));
        // That enqueuer's JobScheduler must hold a pending job for the update service.
        JobScheduler scheduler = ReflectionHelpers.getField(enqueuer, "mJobScheduler");
        assertTrue(scheduler.getAllPendingJobs().stream()
                .anyMatch(job -> job.getService().getClassName().equals(UpdateMetroJobIntentService.class.getName())));
    }
}
