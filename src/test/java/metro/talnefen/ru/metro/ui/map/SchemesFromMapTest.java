/*
 * Robolectric tests that follow the map's station popup and route card into the station scheme
 * screen, the scheme sheet and the wiki sheet, and check what each one loads and where its buttons
 * lead. openMap0 goes through the start screen: it picks the first city there, adds the route ends
 * to the intent that was started, turns on real drawing and brings up MapActivity. popupOfStation2
 * then turns map coordinates into screen coordinates through the map view's matrix and dispatches
 * a real tap, so the hit-test path is exercised. Real drawing is turned off again after every
 * test.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import metro.talnefen.ru.metro.ui.custom.VerticalDetailPathView;
import metro.talnefen.ru.metro.ui.legend.LegendActivity;
import metro.talnefen.ru.metro.ui.scheme3d.ActivityStation3D;
import ru.talnefen.metro.common.utils.PhoneUtils;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.StationSVGActivity;
import metro.talnefen.ru.metro.ui.start.StartActivity;
import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scheme screen and the wiki sheet as the map's station popup opens them (map 0, seeded station 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.TextureViewShadow.class)
public class SchemesFromMapTest {

    /** Chooses map 0 on the start screen and opens the map it starts, with the given route ends (or none). */
    private static MapActivity openMap0(Station start, Station end) throws Exception {
        // The map is reached through StartActivity so that the intent MapActivity receives is the
        // one the city grid actually starts.
        StartActivity chooser = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.settle(chooser);
        GridView cities = chooser.findViewById(R.id.first_country_grid);
        // Position 0 of the first country grid is the city whose map id is 0, the seeded map.
        cities.performItemClick(cities.getChildAt(0), 0, cities.getItemIdAtPosition(0));
        // The ends are added as Station extras; null for both opens the map with no route.
        Intent intent = shadowOf(chooser).getNextStartedActivity().putExtra("start", start).putExtra("end", end);
        // Real drawing is switched on before the map is built and switched off in drawsOff, so it
        // cannot carry into other tests.
        Host.realDraws(true);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        Host.playGl(map);
        Host.settle(map);
        return map;
    }

    /** Opens map 0 and taps station 2 (hitbox 2400..2600): the station popup. */
    private static Dialog popupOfStation2(MapActivity[] map) throws Exception {
        // The one-element array acts as an out parameter, so the caller gets both the activity and
        // the popup dialog.
        map[0] = openMap0(null, null);
        float[] v = new float[9];
        map[0].mapView.getMatrix().getValues(v);
        // Map coordinates run from 0 to 5000 across the view size, so unit turns one map unit into
        // view pixels before the matrix scale and translation apply.
        float unit = map[0].mapView.getSize() / 5000f;
        // The point 2500, 2500, which is the centre of station 2's hitbox, is mapped to screen
        // space; for example, with size 5000, scale 0.2 and translation 10, the screen x is 2500 ×
        // 1 × 0.2 + 10 = 510.
        float x = 2500 * unit * v[Matrix.MSCALE_X] + v[Matrix.MTRANS_X], y = 2500 * unit * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y];
        tap(map[0].mapView, x, y);
        Host.settle(map[0]);
        return ((DialogFragment) map[0].getSupportFragmentManager().findFragmentByTag(PopupDialog.class.getName())).getDialog();
    }

    private static void tap(View view, float x, float y) {
        // A DOWN event followed by an UP event at the same point forms a tap; each event takes the
        // current uptime as both its down time and its event time.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    @After
    public void drawsOff() {
        Host.realDraws(false);
    }

    @Test
    public void popupSchemeCardOpensTheStationSchemeAndBackReturnsToTheMap() throws Exception {
        MapActivity[] map = new MapActivity[1];
        Dialog popup = popupOfStation2(map);
        popup.findViewById(R.id.popup_scheme_card_root_cl).performClick();
        Intent intent = shadowOf(map[0]).getNextStartedActivity();
        assertEquals(StationSVGActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the scheme screen also finishes the map activity, so going back has to start the
        // map again rather than pop the back stack.
        assertTrue(map[0].isFinishing());

        StationSVGActivity scheme = Robolectric.buildActivity(StationSVGActivity.class, intent).setup().get();
        Station station = intent.getParcelableExtra("popupStation");
        assertEquals(station.getName(), ((TextView) scheme.findViewById(R.id.custom_toolbar_title_text_view)).getText().toString());
        WebView page = (WebView) ((FrameLayout) scheme.findViewById(R.id.svgView)).getChildAt(0);
        // The scheme page is loaded as inline HTML whose script names the station id and the asset
        // folder for its SVG.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("var ID = \"2\", PATH_SVG = \"data_svg/\""));

        scheme.onBackPressed();
        Intent back = shadowOf(scheme).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), back.getComponent().getClassName());
        // Back from the scheme screen starts MapActivity with the station as "popupStation", so
        // the map can show that station's popup again.
        assertEquals(2, ((Station) back.getParcelableExtra("popupStation")).getActualId());
    }

    @Test
    public void popupWikiRowOpensTheStationPageAndOffersReloadOffline() throws Exception {
        MapActivity[] map = new MapActivity[1];
        Dialog popup = popupOfStation2(map);
        popup.findViewById(R.id.popup_wiki_station_ll).performClick();
        Host.settle(map[0]);
        Dialog sheet = ((DialogFragment) map[0].getSupportFragmentManager().findFragmentByTag(BottomSheetWebView.class.getName())).getDialog();

        Wiki wiki = null;
        // The loop keeps the last wiki row of city 0 whose actual id is 2, so a missing row leaves
        // wiki null and the next line fails.
        for (Wiki w : App.getDatabase().findWikisByCityId(0)) if (w.getActualId() == 2) wiki = w;
        // Language id 0 picks the Russian link and any other id picks the English one, the same
        // choice the sheet is expected to make.
        String link = App.getSelectedLanguage().getId() == 0 ? wiki.getRuLink() : wiki.getEnLink();
        WebView web = sheet.findViewById(R.id.webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals(link.split("/")[2], ((TextView) sheet.findViewById(R.id.link)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.title)).getText().length() > 0);
        assertEquals(View.GONE, sheet.findViewById(R.id.error_layout).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) map[0].getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The online network info is kept and then cleared, so the reload press below sees no
        // active network and shows the error layout instead of the page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sheet.findViewById(R.id.load_button).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        sheet.findViewById(R.id.load_button).performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // The WebChromeClient that the sheet installed gets progress 100 by hand, which is when
        // the progress bar has to hide.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, sheet.findViewById(R.id.web_view_progressbar).getVisibility());

        sheet.findViewById(R.id.close_btn).performClick();
        Host.settle(map[0]);
        assertNull(map[0].getSupportFragmentManager().findFragmentByTag(BottomSheetWebView.class.getName()));
    }

    @Test
    public void routeCardSchemeLinkOpensTheSchemeSheet() throws Exception {
        // Host.reportBigMemory is called before any activity is opened.
        Host.reportBigMemory(RuntimeEnvironment.getApplication());
        Station central = App.getDatabase().findStationByCityIdActualId(0, 2);
        MapActivity map = openMap0(central, App.getDatabase().findStationByCityIdActualId(0, 3));
        // With both ends given in the intent, the map shows the route card at once, so its detail
        // view is already in the activity.
        VerticalDetailPathView details = map.findViewById(R.id.item_short_path_detail_vertical_view);
        // The detail view's clickable regions are read by reflection; the first one is the scheme
        // link of the first station, and tapping its bounds centre hits it.
        List<Pair<Object, Region>> links = ReflectionHelpers.getField(details, "clickRegions");
        Rect first = links.get(0).second.getBounds();
        tap(details, first.centerX(), first.centerY());
        Host.settle(map);
        BottomSheetStationSchemeFragment sheet = (BottomSheetStationSchemeFragment)
                map.getSupportFragmentManager().findFragmentByTag(BottomSheetStationSchemeFragment.class.getName());
        Dialog dialog = sheet.getDialog();

        WebView page = (WebView) ((FrameLayout) dialog.findViewById(R.id.svgView)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("var ID = \"2\", PATH_SVG = \"data_svg/\""));
        String name = ((TextView) dialog.findViewById(R.id.custom_toolbar_title_text_view)).getText().toString();
        assertTrue(name.length() > 0);

        dialog.findViewById(R.id.btn_legend).performClick();
        assertEquals(LegendActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // The 3D button depends on the phone class that PhoneUtils reports, so the test checks the
        // launch on GOOD and AVERAGE phones and a hidden button on the rest.
        PhoneUtils.Type type = PhoneUtils.getPhoneType(map);
        View open3d = dialog.findViewById(R.id.custom_toolbar_3d_image_view);
        if (type == PhoneUtils.Type.GOOD || type == PhoneUtils.Type.AVERAGE) {
            open3d.performClick();
            Intent intent = shadowOf(map).getNextStartedActivity();
            assertEquals(ActivityStation3D.class.getName(), intent.getComponent().getClassName());
            // The 3D screen receives the station id as a string and the toolbar title of the sheet
            // unchanged.
            assertEquals("2", intent.getStringExtra("st_id"));
            assertEquals(name, intent.getStringExtra("title"));
        } else {
            assertEquals(View.GONE, open3d.getVisibility());
        }

        dialog.findViewById(R.id.custom_toolbar_issue_image_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(map);
        Intent mail = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + map.getString(R.string.link_cooperation), mail.getDataString());

        // The toolbar arrow closes the sheet, and after a settle its fragment is removed from the
        // manager.
        dialog.findViewById(R.id.custom_toolbar_arrow_image_view).performClick();
        Host.settle(map);
        assertNull(map.getSupportFragmentManager().findFragmentByTag(BottomSheetStationSchemeFragment.class.getName()));
    }
}
