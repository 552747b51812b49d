/*
 * Tests the station scheme screen, which shows a station's scheme in a WebView loaded from
 * generated HTML, with an info comment, a legend, 3D and menu actions. open() passes the station
 * and screen coordinates in the intent, and back hands them on to MapActivity. The detail flag in
 * the page and the 3D button depend on whether PhoneUtils rates the phone GOOD or AVERAGE, so the
 * test works out that rating instead of fixing it. The last test calls the static buildSchemeHtml
 * directly to check which folder the scheme files come from.
 */
package metro.talnefen.ru.metro.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.legend.LegendActivity;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.ui.scheme3d.ActivityStation3D;
import ru.talnefen.metro.R;
import ru.talnefen.metro.common.utils.PhoneUtils;
import ru.talnefen.metro.database.entity.Station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationSVGActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Seeded station 2 of map 0 (scheme id "2"), named as the map names it before opening the scheme. */
    static Station central() {
        // The title and the mail subject are checked against the name set here, not the stored
        // one.
        Station station = App.getDatabase().findStationByCityIdActualId(0, 2);
        station.setName("Central");
        return station;
    }

    private StationSVGActivity open() {
        // Called before the activity is built, so its effect is in place for onCreate.
        Host.reportBigMemory(app);
        Intent intent = new Intent(app, StationSVGActivity.class)
                .putExtra("popupStation", central()).putExtra("xScreen", 10f).putExtra("yScreen", 20f);
        return Robolectric.buildActivity(StationSVGActivity.class, intent).setup().get();
    }

    private static WebView page(StationSVGActivity activity) {
        // The WebView is not found by id; it is the first child placed inside the svgView frame.
        return (WebView) ((FrameLayout) activity.findViewById(R.id.svgView)).getChildAt(0);
    }

    @Test
    public void schemeScreenShowsTheStationSchemePageInfoAndLegend() {
        StationSVGActivity activity = open();

        assertEquals("Central", ((TextView) activity.findViewById(R.id.custom_toolbar_title_text_view)).getText().toString());
        TextView comment = activity.findViewById(R.id.svg_info_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        assertEquals("Exit to the railway station", comment.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.svg_info_closed).getVisibility());
        // Clicking the running-text line shows a dialog with the same comment as the info line.
        activity.findViewById(R.id.svg_act_running_text_ll).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Exit to the railway station", message.getText().toString());

        PhoneUtils.Type type = PhoneUtils.getPhoneType(activity);
        boolean capable = type == PhoneUtils.Type.GOOD || type == PhoneUtils.Type.AVERAGE;
        // The page is loaded as a string with the asset folder as base URL, so the relative paths
        // data_svg/ and data_map/ resolve under assets when no zip has been downloaded.
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(page(activity)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", load.baseUrl);
        assertTrue(load.data.contains("var ID = \"2\", PATH_SVG = \"data_svg/\", PATH_MAP = \"data_map/\";"));
        assertTrue(load.data.contains("var SHADOW = true, DETAIL = " + capable + ";"));

        View zoom = activity.findViewById(R.id.zoom_container);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // The zoom controls sit against the parent's right edge.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) zoom.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        View open3d = activity.findViewById(R.id.custom_toolbar_3d_image_view);
        assertEquals(capable ? View.VISIBLE : View.GONE, open3d.getVisibility());
        // Only a GOOD or AVERAGE phone shows the 3D button; its intent passes the station id as
        // the string "2".
        if (capable) {
            open3d.performClick();
            Intent scheme3d = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityStation3D.class.getName(), scheme3d.getComponent().getClassName());
            assertEquals("2", scheme3d.getStringExtra("st_id"));
        }

        activity.findViewById(R.id.btn_legend).performClick();
        assertEquals(LegendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // Back starts MapActivity with the same station and an xScreen of 10, then finishes the
        // scheme screen.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, ((Station) back.getParcelableExtra("popupStation")).getActualId());
        assertEquals(10f, back.getFloatExtra("xScreen", 0), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStationWithoutASchemeClosesTheScreen() {
        Host.reportBigMemory(app);
        Station station = central();
        // An actual id of -1 gives no scheme, so only create() is run; the screen must already be
        // finishing then.
        station.setActualId(-1);
        Intent intent = new Intent(app, StationSVGActivity.class).putExtra("popupStation", station);
        // a screen finished in onCreate goes straight to onDestroy on a device
        assertTrue(Robolectric.buildActivity(StationSVGActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void menuReportsByMailOrOpensMapsAndThePageSharesItsImage() {
        StationSVGActivity activity = open();
        activity.findViewById(R.id.custom_toolbar_issue_image_view).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu holds two items: index 0 reports by mail, index 1 opens a maps app.
        assertEquals(2, menu.getMenu().size());

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.link_cooperation), mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Station schema of Central"));

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The geo URI repeats the station's coordinates as the query and asks for zoom 17.
        assertEquals("geo:55.75,37.6?z=17&q=55.75,37.6", maps.getDataString());

        // A long press hands the pressed point to the page, whose script answers with the page image.
        WebView page = page(activity);
        // Layout gives the page a size so the touch lands inside it; with no ACTION_UP, idling one
        // second lets the long-press delay pass.
        page.layout(0, 0, 320, 400);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("long_press(40,60);", shadowOf(page).getLastEvaluatedJavascript());

        // A plain "ready" message starts nothing; only a console message holding a PNG data URL
        // makes the screen share an image.
        shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage("ready", "", 0, ConsoleMessage.MessageLevel.LOG));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage("data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==",
                "", 0, ConsoleMessage.MessageLevel.LOG));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image is shared as image/jpeg through a content URI of the app's provider, and the
        // file it names in the external cache must not be empty.
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ru.talnefen.metro.provider", image.getAuthority());
        assertTrue(new File(activity.getExternalCacheDir(), image.getLastPathSegment()).length() > 0);
    }

    @Test
    public void schemePageTakesADownloadedZipFirstAndIsEmptyWithoutOne() throws Exception {
        // Turning map_shadow off in the "settings" preferences is expected to make the page
        // declare SHADOW false.
        app.getSharedPreferences("settings", 0).edit().putBoolean("map_shadow", false).commit();
        // Without svg_3.zip in the external files folder, the page for station 3 is an empty
        // string.
        assertEquals("", StationSVGActivity.buildSchemeHtml(app, "3", true));
        File dir = app.getExternalFilesDir(null);
        // An empty file named svg_3.zip is enough: the page then points PATH_SVG at that folder,
        // while PATH_MAP stays data_map/.
        new File(dir, "svg_3.zip").createNewFile();
        String html = StationSVGActivity.buildSchemeHtml(app, "3", true);
        assertTrue(html.contains("var ID = \"3\", PATH_SVG = \"" + dir + "/\", PATH_MAP = \"data_map/\";"));
        assertTrue(html.contains("var SHADOW = false, DETAIL = true;"));
    }
}
