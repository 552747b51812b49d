package metro.talnefen.ru.metro.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.ui.legend.LegendActivity;
import metro.talnefen.ru.metro.ui.scheme3d.ActivityStation3D;
import ru.talnefen.metro.R;
import ru.talnefen.metro.common.utils.PhoneUtils;
import ru.talnefen.metro.database.entity.Station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchemeSheetsTest {

    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.LightThemeApp);
        return controller.setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void routeCardSchemeSheetShowsTheSchemeWithLegendReportAnd3D() {
        AppCompatActivity host = host();
        Host.reportBigMemory(host);
        Station station = App.getDatabase().findStationByCityIdActualId(0, 2);
        station.setName("Central");
        BottomSheetStationSchemeFragment sheet = BottomSheetStationSchemeFragment.newInstance(station);
        boolean[] dismissed = {false};
        sheet.setOnDismissListener(() -> dismissed[0] = true);
        sheet.show(host.getSupportFragmentManager(), BottomSheetStationSchemeFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = sheet.getDialog();

        assertEquals("Central", text(dialog, R.id.custom_toolbar_title_text_view));
        WebView page = (WebView) ((FrameLayout) dialog.findViewById(R.id.svgView)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("var ID = \"2\", PATH_SVG = \"data_svg/\""));

        dialog.findViewById(R.id.btn_legend).performClick();
        assertEquals(LegendActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        PhoneUtils.Type type = PhoneUtils.getPhoneType(host);
        View open3d = dialog.findViewById(R.id.custom_toolbar_3d_image_view);
        if (type == PhoneUtils.Type.GOOD || type == PhoneUtils.Type.AVERAGE) {
            open3d.performClick();
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(ActivityStation3D.class.getName(), intent.getComponent().getClassName());
            assertEquals("2", intent.getStringExtra("st_id"));
            assertEquals("Central", intent.getStringExtra("title"));
        } else {
            assertEquals(View.GONE, open3d.getVisibility());
        }

        dialog.findViewById(R.id.custom_toolbar_issue_image_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + host.getString(R.string.link_cooperation), mail.getDataString());

        dialog.findViewById(R.id.custom_toolbar_arrow_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed[0]);
    }

    @Test
    public void wikiSheetLoadsTheLinkAndOffersReloadWhenOffline() {
        AppCompatActivity host = host();
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BottomSheetWebView sheet = BottomSheetWebView.newInstance("Central", "https://en.wikipedia.org/wiki/Central", 2);
        sheet.show(host.getSupportFragmentManager(), BottomSheetWebView.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = sheet.getDialog();

        assertEquals("Central", text(dialog, R.id.title));
        assertEquals("en.wikipedia.org", text(dialog, R.id.link));
        WebView web = dialog.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.findViewById(R.id.load_button).performClick();
        assertEquals("https://en.wikipedia.org/wiki/Central", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, dialog.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, dialog.findViewById(R.id.web_view_progressbar).getVisibility());
        assertTrue(host.getSharedPreferences("fragmentwiki", 0).getLong("entertime", 0) > 0);

        dialog.findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }
}
