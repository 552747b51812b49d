/*
 * Shows one metro station's scheme inside a WebView built from a bundled HTML template, with a
 * toolbar, an info banner, zoom buttons and a legend button. onCreate reads the station passed in
 * the intent, resolves its scheme id from the database and stops early if there is none; it then
 * fills the banner, builds the WebView and records the popup menu items. Gestures on the WebView
 * are turned into zoom steps or into a long_press call into the page's JavaScript. The page can
 * hand back a PNG as a base64 console message, which WebShareClient decodes and shares.
 */
package metro.talnefen.ru.metro.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.legend.LegendActivity;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.ui.scheme3d.ActivityStation3D;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.stationscheme.FileRawHashUtils;
import metro.talnefen.ru.metro.utils.stationscheme.SchemeMethods;
import metro.talnefen.ru.metro.utils.stationscheme.WebViewTools;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.utils.PhoneUtils;
import ru.talnefen.metro.database.entity.RelationSchemeIds;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.StationInfo;

import timber.log.Timber;

public class StationSVGActivity extends BaseActivity {

    public static final String TAG2 = StationSVGActivity.class.getSimpleName();

    @BindView(R.id.svg_act_running_text_ll)
    LinearLayout infoLl;
    @BindView(R.id.svg_info_comment)
    TextView commentTextView;
    @BindView(R.id.svg_info_closed)
    TextView closedTextView;
    @BindView(R.id.btn_legend)
    Button legendBtn;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.custom_toolbar_arrow_image_view)
    ImageView toolbarArrowImageView;
    @BindView(R.id.custom_toolbar_3d_image_view)
    ImageView toolbar3DImageView;
    @BindView(R.id.custom_toolbar_issue_image_view)
    ImageView toolbarIssueImageView;
    @BindView(R.id.custom_toolbar_title_text_view)
    TextView toolbarTextView;

    @BindView(R.id.svg_zoom_in_fab)
    FloatingActionButton mZoomInFab;
    @BindView(R.id.svg_zoom_out_fab)
    FloatingActionButton mZoomOutFab;

    private WebView webView;

    /**
     * Read from preferences in onCreate and only used to label the analytics event as new or old.
     */
    private boolean newDesign; // запускался с новым дизайном
    /**
     * Passed to the page as the DETAIL placeholder; defaults to true only on phones rated GOOD or
     * AVERAGE.
     */
    private boolean detailedScheme;

    private int actualId;
    private int cityId;
    private String stationName;
    private String schemeStationId;
    /**
     * Filled in setupToolbar and again in onCreate; a null or empty value means there is no 3D
     * model, so the 3D icon is hidden.
     */
    private String station3DPath = "";
    /**
     * comment and closedInfo start empty and are appended to by populateStationInfo, so they must
     * not be filled before it runs.
     */
    private String comment = "";
    private String closedInfo = "";
    private boolean showDetails = true;
    private GestureDetector gestureDetector;

    private SharedPreferences prefs2;

    /**
     * Raw list of menu titles; their order decides dispatch in the popup, so index 0 sends the
     * email and index 1 opens the map app.
     */
    private ArrayList popupItems = new ArrayList();
    /**
     * Bottom margin the layout gives the legend button, saved in onCreate before the insets
     * listener is attached, so insets are added to it rather than to an already-adjusted value.
     */
    private int legendBottomMargin;

    private void setupLegendInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(legendBtn, this::applyWindowInsets);
    }

    /**
     * Loads the svg.html asset and fills its placeholders with the scheme id, SVG and tiles
     * folders, the shadow preference (default true) and the detail flag. Returns an empty string
     * when no SVG path exists, so the WebView then loads a blank page.
     */
    public static String buildSchemeHtml(Context context, String schemeStationId, boolean detailed) {
        String path_svg = SchemeMethods.getSvgPath(context, schemeStationId);
        Timber.tag(TAG2).d("path of svg - %s", path_svg);

        if (path_svg == null) { // если не нашли
            String s = "svg_" + schemeStationId + ".zip";
            Timber.tag(TAG2).d("Не нашелся %s", s);
            return "";
        }
        String path_map = SchemeMethods.getTilesDirectory(context, schemeStationId);
        Timber.tag(TAG2).d("path of map - %s", path_map);
        String html = FileRawHashUtils.readAsset(context, "svg.html");
        String is_shadow;
        is_shadow = context.getSharedPreferences(SchemeMethods.preferencesName, Context.MODE_PRIVATE).getBoolean(SchemeMethods.mapShadowName, true) ? "true" : "false";
        // Pattern.quote makes each placeholder match literally, since characters such as ? would
        // otherwise be regex syntax.
        html = html.replaceAll(Pattern.quote("<?ID?>"), schemeStationId) // img_id станции
                .replaceAll(Pattern.quote("<?PATH_SVG?>"), path_svg)       // путь к папке svg
                .replaceAll(Pattern.quote("<?PATH_MAP?>"), path_map)
                .replaceAll(Pattern.quote("<?SHADOW?>"), is_shadow)
                .replaceAll(Pattern.quote("<?DETAIL?>"), (detailed) ? "true" : "false"); // параметр детальности схемы
        return html;
    }

    /**
     * Pushes the legend button above the system bars and the toolbar below them. For example, a 48
     * px navigation bar and a saved margin of 16 give a bottom margin of 64. Returning CONSUMED
     * stops the insets from reaching child views.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.bottomMargin = bars.bottom + legendBottomMargin;
        v.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.topMargin = bars.top;
        toolbar.setLayoutParams(params);
        return WindowInsetsCompat.CONSUMED;
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Joins comment and closed info, putting a blank line between them only when both are
     * non-empty, so a single part shows without stray blank lines.
     */
    private void showInfoDialog(View view) {
        String message = comment;
        if (!comment.isEmpty() && !closedInfo.isEmpty()) {
            message += "\n\n";
        }
        message += closedInfo;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getResources().getString(R.string.additional_info) + ":")
                .setMessage(message)
                .setCancelable(true)
                .setNeutralButton("OK", (dialog, id) -> {
                    cancelDialog(dialog, id);
                });
        builder.create()
                .show();
    }

    private View.OnClickListener infoClickListener = this::showInfoDialog;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private void autoSizeToolbarText() {
        // Uniform autosize from 15 to 20 in steps of 1; unit 2 is TypedValue.COMPLEX_UNIT_SP. It
        // is posted from onCreate so that it runs after the title has been laid out.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.toolbarTextView, 15, 20, 1, 2);
    }

    private View.OnClickListener open3DClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent sIntent = new Intent(StationSVGActivity.this, ActivityStation3D.class);
            sIntent.putExtra("st_id", schemeStationId);
            sIntent.putExtra("title", stationName);
            startActivity(sIntent);
        }
    };

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup gets its own themed context because the menu style has to follow the
            // activity's dark or light theme.
            int styleId = isDarkTheme ? R.style.PopupMenu_DarkTheme : R.style.PopupMenu_LightTheme;
            Context wrapper = new ContextThemeWrapper(StationSVGActivity.this, styleId);

            PopupMenu popupMenu = new PopupMenu(wrapper, toolbarIssueImageView);
            popupMenu.getMenuInflater().inflate(R.menu.activity_station_svg_popup_menu, popupMenu.getMenu());
            // The extra items are added after the inflated menu; clicks are matched back to them
            // by title through indexOf, so titles that match no entry give -1 and do nothing.
            for (String item : (ArrayList<String>) popupItems) {
                popupMenu.getMenu().add(item);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int popupItemIndex = popupItems.indexOf(item.getTitle());
                    switch (popupItemIndex) {
                        case 0:
                            sendCooperationEmail();
                            break;
                        case 1:
                            openStationInMapApp();
                            break;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }
    };

    /**
     * Plain zoom steps for the floating buttons, without the scroll correction that zoomWebView
     * applies.
     */
    View.OnClickListener zoomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.svg_zoom_in_fab:
                    webView.zoomIn();
                    break;
                case R.id.svg_zoom_out_fab:
                    webView.zoomOut();

                    break;
            }
        }
    };

    View.OnClickListener legendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(LegendActivity.createIntent(StationSVGActivity.this));
        }
    };

    /**
     * Builds the banner texts from the StationInfo row for the scheme id, so schemeStationId must
     * already be resolved. Official close info becomes its own paragraph with "; " split onto new
     * lines. When both the own and the official info exist, both appear under separate headings.
     * When only one exists, one heading is used.
     */
    private void populateStationInfo() {
        StationInfo stationInfo = App.getDatabase().findStationInfoByImgId(schemeStationId);
        String sic = "";

        if (stationInfo != null) {
            if (stationInfo.getOwnCloseInfo() != null) {
                closedInfo += stationInfo.getOwnCloseInfo();
            }
            if (stationInfo.getComment() != null) {
                comment += stationInfo.getComment();
            }
            if (stationInfo.getOfficialCloseInfo() != null) {
                sic += stationInfo.getOfficialCloseInfo();
            }
        }

        if (!sic.isEmpty()) {
            sic = sic.replaceAll("; ", ";\n");
            if (!closedInfo.isEmpty()) {
                closedInfo = "Закрыто:\n\n" +
                        "По данным автора:\n" +
                        closedInfo +
                        "\n\n" +
                        "По данным сайта метро:\n" +
                        sic;
            } else {
                closedInfo = "Закрыто по данным сайта метро:\n" +
                        sic;
            }
        } else if (!closedInfo.isEmpty()) {
            closedInfo = "Закрыто:\n\n" + closedInfo;
        }

        if (!comment.isEmpty()) {
            commentTextView.setVisibility(View.VISIBLE);
            commentTextView.setText(comment);
            commentTextView.setSelected(true);
        }

        if (!closedInfo.isEmpty()) {
            closedTextView.setVisibility(View.VISIBLE);
            // The banner is one line, so runs of newlines collapse to single spaces; the dialog
            // opened by tapping the banner keeps the full formatting.
            closedTextView.setText(closedInfo.replaceAll("[\n]+", " "));
            closedTextView.setSelected(true);
        }
        infoLl.setOnClickListener(infoClickListener);
    }


    /**
     * Sets the back, 3D and menu icons from theme attributes, each with a fallback drawable.
     */
    private void setupToolbar() {

        Drawable drawable;
        drawable = getResources().getDrawable(Utils.getThemeResourceId(R.attr.themeArrowBackDrawable, this, R.drawable.ic_arrow_back));
        toolbarArrowImageView.setImageDrawable(drawable);
        toolbarArrowImageView.setOnClickListener(backClickListener);

        Context context = getApplicationContext();

        PhoneUtils.Type phoneType = PhoneUtils.getPhoneType(this);
        if (phoneType == PhoneUtils.Type.GOOD || phoneType == PhoneUtils.Type.AVERAGE) {
            // Resolves the scheme id here because the 3D zip lookup needs it; if resolution
            // finishes the activity, onCreate detects that after its own call.
            resolveSchemeStationId();
            station3DPath = ActivityStation3D.readJmstFromZip(context, schemeStationId);
            if (station3DPath != null && !station3DPath.equals("")) {
                drawable = getResources().getDrawable(Utils.getThemeResourceId(R.attr.theme3DDrawable, this, R.drawable.mode_3d));
                toolbar3DImageView.setImageDrawable(drawable);
                toolbar3DImageView.setOnClickListener(open3DClickListener);
            } else {
                toolbar3DImageView.setVisibility(View.GONE);
            }
        } else {
            toolbar3DImageView.setVisibility(View.GONE);
        }

        drawable = getResources().getDrawable(Utils.getThemeResourceId(R.attr.themeStatusBarMoreDrawable, this, R.drawable.ic_more_vert_black_24dp));
        toolbarIssueImageView.setImageDrawable(drawable);
        toolbarIssueImageView.setOnClickListener(menuClickListener);
    }

    /**
     * Creates the WebView in code, loads the scheme HTML and wires zoom, double-tap and long-press
     * handling before adding the view to the svgView frame.
     */
    private void setupSchemeView() {
        FrameLayout root = findViewById(R.id.svgView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keeps the system's forced dark mode from recoloring the scheme; the background is
            // set from the theme further down instead.
            root.setForceDarkAllowed(false);
        }
        webView = WebViewTools.createWebView(getApplicationContext());
        webView.setWebChromeClient(new WebShareClient(this));
        String html = buildSchemeHtml(this, schemeStationId, detailedScheme);
        // The asset base URL lets relative references in the template resolve against the app's
        // assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        LinearLayout mZoomContainer = findViewById(R.id.zoom_container);
        // Zoom buttons show by default, placed on the left only when the left-handed preference is
        // on.
        boolean mIsZoomOn = prefs.getBoolean(getResources().getString(R.string.metro_is_zoom_on_map), true);
        if (mIsZoomOn) {
            mZoomContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mZoomContainer.getLayoutParams();

            boolean isLeftHanded = prefs.getBoolean(getResources().getString(R.string.metro_is_left_handed), false);
            if (isLeftHanded) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            mZoomContainer.setLayoutParams(params);
        } else {
            mZoomContainer.setVisibility(View.GONE);
        }
        this.gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = webView.getScale();
                Log.w("SchemeMethods", "scale:" + scale);
                // Toggle-like double tap: below scale 1.2 it zooms in three steps, otherwise it
                // zooms out five steps; each step keeps the view center fixed.
                if (scale < 1.2) {
                    zoomWebView(webView, true);
                    zoomWebView(webView, true);
                    zoomWebView(webView, true);
                } else {
                    zoomWebView(webView, false);
                    zoomWebView(webView, false);
                    zoomWebView(webView, false);
                    zoomWebView(webView, false);
                    zoomWebView(webView, false);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                float scale = webView.getScale();
                // Guards the divisions below against a zero scale.
                if (scale == 0) {
                    scale = 1;
                }
                // Converts the touch to page coordinates: (scroll + touch) / scale. For example,
                // scale 2, scrollX 400 and touch x 100 give 200 + 50 = 250.
                float x0 = webView.getScrollX() / scale;
                float y0 = webView.getScrollY() / scale;

                float x1 = e.getX() / scale;
                float y1 = e.getY() / scale;

                float x = x0 + x1;
                float y = y0 + y1;

                Log.w("SchemeMethods", "long_press [" + x + "][" + y + "]  " + scale + "  [" + x0 + "][" + y0 + "][" + x1 + "][" + y1 + "]");
                runJavascript(webView, "long_press(" + Math.round(x) + "," + Math.round(y) + ");");

            }
        });

        mZoomInFab.setOnClickListener(zoomClickListener);
        mZoomOutFab.setOnClickListener(zoomClickListener);

        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result means events it claims, such as a double tap,
                // are not also handled by the WebView's own gestures.
                return gestureDetector.onTouchEvent(event);
            }
        });
        int backgroundColor = Utils.getThemeColor(R.attr.themeSectionBackgroundColor, this, R.color.white);
        webView.setBackgroundColor(backgroundColor);

        root.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));

        // The same zoom and overscroll settings are applied again in onResume.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    /**
     * Looks the station up by city and actual id and does nothing when no row exists. Longitude is
     * passed before latitude, and the Google Maps preference defaults to false.
     */
    private void openStationInMapApp() {
        boolean googleNaviOn = prefs2.getBoolean(SchemeMethods.googleMapsName, false);

        Station station = App.getDatabase().findStationByCityIdActualId(cityId, actualId);
        if (station != null) {
            SchemeMethods.openInMaps(this, (float) station.getLongitude(), (float) station.getLatitude(), googleNaviOn);
        }
    }

    private void sendCooperationEmail() {
        String email = getResources().getString(R.string.link_cooperation);
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; when none exists, the
        // toast is shown instead.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) +
                "; " + "Station schema of " + stationName);
        try {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_email)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(
                    this,
                    getResources().getString(R.string.no_application_found_email),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Zooms one step and then moves the scroll so the point under the view center stays there. For
     * example, a 1000 px wide view (center 500) with scrollX 100 going from scale 1.0 to 1.25
     * gives (100 + 500) * 1.25 - 500 = 250.
     */
    public static void zoomWebView(WebView webview, boolean isZoomIn) {
        int centerWidth = webview.getWidth() / 2;
        int centerHeight = webview.getHeight() / 2;
        float oldScale = webview.getScale();
        float offsetX = webview.getScrollX();
        float offsetY = webview.getScrollY();
        if (isZoomIn) {
            webview.zoomIn();
        } else {
            webview.zoomOut();
        }
        // Uses the ratio of new scale to old scale, so it stays correct whatever absolute scale
        // the WebView reports.
        float scale = webview.getScale() / oldScale;
        offsetX = (offsetX + centerWidth) * scale - centerWidth;
        offsetY = (offsetY + centerHeight) * scale - centerHeight;
        webview.setScrollX((int) offsetX);
        webview.setScrollY((int) offsetY);
    }

    public static void runJavascript(WebView webview, String script) {

        // The result callback is null, so any value the script returns is dropped.
        webview.evaluateJavascript(script, null);

    }

    /**
     * When actualId is -1 or the station has no scheme row, the screen is finished and
     * schemeStationId stays unset; onCreate stops there. This method must run before any code
     * that uses schemeStationId.
     */
    public void resolveSchemeStationId() {
        List<RelationSchemeIds> relationSchemeIds = App.getDatabase().findRelationSchemeIdsByStationId(actualId);
        // The database is queried before actualId is checked, so a -1 id still runs the query.
        // When the query returns several rows, only the first is used.
        if (actualId == -1 || relationSchemeIds.isEmpty()) { // не нашлось relation_id
            Timber.tag(TAG2).d("Не нашлась станция - %s", stationName);

            finish();
            return;
        }
        schemeStationId = relationSchemeIds.get(0).getSchemeStationId();
    }

    /**
     * Reuses the incoming intent, popupStation extra included, and retargets it to MapActivity,
     * then finishes this screen instead of popping back.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.setClass(this, MapActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_svg);
        Utils.setupWindow(this);
        ButterKnife.bind(this);
        // These binds are on top of ButterKnife.bind(this), using the toolbar as the source view.
        ButterKnife.bind(toolbarArrowImageView, toolbar);
        ButterKnife.bind(toolbarTextView, toolbar);

        // The popupStation extra is required; every field read below depends on it.
        Station station = getIntent().getParcelableExtra("popupStation");

        actualId = station.getActualId();
        cityId = station.getCityId();
        stationName = station.getName();
        toolbarTextView.setText(stationName);
        toolbarTextView.post(this::autoSizeToolbarText);
        // setupToolbar may already call resolveSchemeStationId and finish the activity; the
        // isFinishing check below covers that case.
        setupToolbar();
        Utils.reportCount("viewed schemes", 1);

        newDesign = prefs.getBoolean(getResources().getString(R.string.metro_is_new_design_of_popup_dialog), true);
        PhoneUtils.Type phoneType = PhoneUtils.getPhoneType(this);
        detailedScheme = prefs.getBoolean(
                getResources().getString(R.string.metro_detailed_scheme),
                phoneType == PhoneUtils.Type.AVERAGE || phoneType == PhoneUtils.Type.GOOD
        );

        String analyticDesignVersion = newDesign ? "new" : "old";
        Utils.reportEventPairs("opened_station_schema", new String[]{"station", "version"}, new String[]{stationName, analyticDesignVersion});
        prefs2 = getSharedPreferences(SchemeMethods.preferencesName, MODE_PRIVATE);

        resolveSchemeStationId();
        // Everything after this point needs schemeStationId, so a finished screen must not build
        // views or query station info.
        if (isFinishing()) {
            return;
        }
        populateStationInfo();
        legendBtn.setOnClickListener(legendClickListener);
        if (isDarkTheme) {
            legendBtn.setBackground(getResources().getDrawable(R.drawable.bg_legend_btn_dark));
            legendBtn.setTextColor(getResources().getColor(R.color.white));
        }
        setupSchemeView();
        station3DPath = ActivityStation3D.readJmstFromZip(getApplicationContext(), schemeStationId);
        // The order of these two adds fixes the popup dispatch: index 0 is the issue report and
        // index 1 opens another app.
        popupItems.add(getResources().getString(R.string.report_issue));
        popupItems.add(getResources().getString(R.string.scheme_open_another_app));

        // Read before the listener is attached so the layout margin is captured without any inset
        // added to it.
        legendBottomMargin = ((RelativeLayout.LayoutParams) legendBtn.getLayoutParams()).bottomMargin;
        setupLegendInsetsListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the zoom settings each time the screen comes to the front, repeating what
        // setupSchemeView set.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    /**
     * The page signals a share by logging a PNG data URL to the console; this client picks those
     * messages out and shares the decoded image.
     */
    public class WebShareClient extends WebChromeClient {
        AppCompatActivity activity;

        public WebShareClient(AppCompatActivity appActivity) {
            super();
            activity = appActivity;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String prefExport = "data:image/png;base64,";
            String msg = consoleMessage.message();

            if (msg.startsWith(prefExport)) {
                // The text after the first comma is the base64 payload; a payload that decodes to
                // no bitmap is only logged.
                String stBase64 = msg.substring(msg.indexOf(",") + 1);
                byte[] buff = Base64.decode(stBase64, Base64.DEFAULT);
                Bitmap bm = BitmapFactory.decodeByteArray(buff, 0, buff.length);

                if (bm != null) {
                    SchemeMethods.shareImage(activity, bm, "Станция");
                } else {
                    Log.w("SchemeMethods", "share err: null");
                }

            }
            // Returns true for every message, so all console output counts as handled, not just
            // share requests.
            return true;
        }

    }

}
