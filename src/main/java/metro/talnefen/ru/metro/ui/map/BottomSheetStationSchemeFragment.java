/*
 * Shows a station's layout scheme in a full-height bottom sheet dialog. onCreate reads the Station
 * argument and the detailed-scheme preference. setupDialog then inflates and binds the layout,
 * sizes the sheet, fills the toolbar, resolves the scheme station id from the database and loads
 * the generated scheme HTML into a WebView. The toolbar offers back, an email issue report and,
 * when content exists, a 3D view; floating buttons zoom the WebView and a button opens the legend.
 * The attached Context is held in a field from onAttach to onDetach for these steps, and the sheet
 * dismisses itself on pause or when hidden, notifying an optional OnDismissListener.
 */
package metro.talnefen.ru.metro.ui.map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.StationSVGActivity;
import metro.talnefen.ru.metro.ui.legend.LegendActivity;
import metro.talnefen.ru.metro.ui.scheme3d.ActivityStation3D;
import metro.talnefen.ru.metro.utils.Utils;
import metro.talnefen.ru.metro.utils.stationscheme.WebViewTools;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.utils.PhoneUtils;
import ru.talnefen.metro.database.entity.RelationSchemeIds;
import ru.talnefen.metro.database.entity.Station;

import timber.log.Timber;

public class BottomSheetStationSchemeFragment extends BottomSheetDialogFragment {
    @BindView(R.id.station_scheme_toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.station_scheme_content)
    RelativeLayout contentRl;
    @BindView(R.id.custom_toolbar_arrow_image_view)
    ImageView toolbarArrowImageView;
    @BindView(R.id.custom_toolbar_title_text_view)
    TextView toolbarTextView;
    @BindView(R.id.custom_toolbar_issue_image_view)
    ImageView toolbarIssueImageView;
    @BindView(R.id.custom_toolbar_3d_image_view)
    ImageView toolbar3DImageView;
    @BindView(R.id.svgView)
    FrameLayout svgView;

    @BindView(R.id.station_scheme_zoom_in_fab)
    FloatingActionButton mZoomInFab;
    @BindView(R.id.station_scheme_zoom_out_fab)
    FloatingActionButton mZoomOutFab;
    @BindView(R.id.btn_legend)
    Button legendBtn;

    public final static String TAG = BottomSheetStationSchemeFragment.class.getSimpleName();
    /**
     * Taken from the dialog's sheet container in setupBottomSheet; the sheet callback uses it to
     * push a drag back to the expanded state.
     */
    private BottomSheetBehavior behavior;

    private String schemeStationId;
    /**
     * 3D content read from the station's zip; null or empty means the 3D toolbar icon is hidden.
     */
    private String jmstContent = "";
    private Context context;
    private WebView webView;

    private int stationId;
    /**
     * The legend button's bottom margin as set by the layout, captured in setupDialog before the
     * insets listener is installed, so each inset pass adds to this base instead of to a margin it
     * already enlarged.
     */
    private int legendBottomMargin;

    /**
     * Lifts the legend button above the system bars and pushes the toolbar below the status area.
     * For example, a bottom inset of 48 px and a layout margin of 16 px give a 64 px bottom
     * margin; a top inset of 72 px becomes the toolbar's top margin.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets navBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.bottomMargin = navBars.bottom + legendBottomMargin;
        v.setLayoutParams(mlp);

        ViewGroup.MarginLayoutParams toolbarMlp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        toolbarMlp.topMargin = navBars.top;
        toolbar.setLayoutParams(toolbarMlp);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Back arrow: closes the sheet.
     */
    private View.OnClickListener arrowClickListener = this::onArrowClick;
    private View.OnClickListener open3DClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent startIntent = new Intent(context, ActivityStation3D.class);
            // The 3D activity is keyed by the scheme station id resolved in loadJmstData, not by
            // the station's own id.
            startIntent.putExtra("st_id", schemeStationId);
            startIntent.putExtra("title", station.getName());
            startActivity(startIntent);
        }
    };
    private View.OnClickListener legendClickListener = this::onLegendClick;
    private View.OnClickListener reportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Asks for confirmation first; only the positive button builds the email, the negative
            // one just cancels the dialog.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            alertDialogBuilder.setTitle(getResources().getString(R.string.do_you_want_report_issue))
                    .setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.report), (dialog, id) -> sendReportEmail(dialog, id))
                    .setNegativeButton(getResources().getString(R.string.dismiss), (dialog, id) -> cancelDialog(dialog, id));

            //create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        private void sendReportEmail(DialogInterface dialog, int which) {
            // The recipient comes from a string resource and the subject names the app and the
            // station.
            String email = getResources().getString(R.string.link_cooperation);

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + email));

            String subject = getResources().getString(R.string.app_name)
                    + "; Station schema of " + station.getName();
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            try {
                // Shown through a chooser; when no app handles the mailto intent, the exception is
                // caught and a short toast is shown instead.
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_email)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, getResources().getString(R.string.no_application_found_email), Toast.LENGTH_SHORT).show();
            }
        }

        private void cancelDialog(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };
    private View.OnClickListener zoomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both zoom buttons and picks the WebView zoom direction from the
            // clicked view's id.
            switch (v.getId()) {
                case R.id.station_scheme_zoom_out_fab:
                    webView.zoomOut();
                    break;
                case R.id.station_scheme_zoom_in_fab:
                    webView.zoomIn();
                    break;
            }
        }
    };
    /**
     * Optional; called from onDismiss before the base class handles the dismissal.
     */
    private OnDismissListener dismissListener;
    /**
     * Chosen in onCreate from preferences and passed to the HTML builder in loadSchemeWebView.
     */
    private boolean detailedScheme;
    private Station station;
    private BottomSheetCallback bottomSheetCallback = new BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, @BottomSheetBehavior.State int newState) {
            // Hiding the sheet dismisses the fragment; the start of a drag is answered by forcing
            // the expanded state, so the sheet does not stay partly dragged.
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
            }
        }
    };

    private void setupLegendInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(legendBtn, this::applyWindowInsets);
    }

    private int getNavigationBarHeight() {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, so the method then
        // reports a height of 0.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    private void onArrowClick(View v) {
        dismiss();
    }

    private void onLegendClick(View v) {
        startActivity(LegendActivity.createIntent(context));
    }

    private void adjustTitleTextSize() {
        // Lets the title shrink from 20 sp down to 15 sp in 1 sp steps to fit; it is posted from
        // setupToolbar so it runs once the view is laid out.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(toolbarTextView,
                15,
                20,
                1,
                TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * Resolves the scheme station id from the first relation row for stationId. With no relation,
     * or with an empty 3D file, the 3D button is hidden. dismissAllowingStateLoss is called for the -1 id and again when
     * no rows are found.
     */
    private void loadJmstData() {
        if (stationId == -1) {
            dismissAllowingStateLoss();
        }

        Timber.tag(TAG).d("Station ID = %s", stationId);
        List<RelationSchemeIds> ids = App.getDatabase()
                .findRelationSchemeIdsByStationId(stationId);
        if (ids == null || ids.isEmpty()) {
            dismissAllowingStateLoss();
        } else {
            schemeStationId = ids.get(0).getSchemeStationId();
            // The zip is read again with the newly resolved id, so a null id from an earlier
            // lookup is not reused.
            jmstContent = ActivityStation3D.readJmstFromZip(context, schemeStationId);
            if (jmstContent == null || jmstContent.equals("")) {
                toolbar3DImageView.setVisibility(View.GONE);
            }
        }
    }

    private void loadSchemeWebView()
    {
        // Needs schemeStationId set by loadJmstData first, since the HTML is built for that id.
        webView = WebViewTools.createWebView(context);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom controls are hidden; the floating buttons
        // call zoomIn and zoomOut instead.
        webView.getSettings().setDisplayZoomControls(false);

        webView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        String data = StationSVGActivity.buildSchemeHtml(context, schemeStationId, detailedScheme);
        // The asset base URL lets relative references in the generated HTML resolve against the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/",
                data, "text/html", "UTF-8", null);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(Utils.getThemeColor(R.attr.themeSectionBackgroundColor, context, R.color.white));

        // On Android 10 and later, force dark is turned off for the container so the scheme keeps
        // its own colors.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            svgView.setForceDarkAllowed(false);
        }
        // The WebView is created per dialog setup and fills the svgView container.
        svgView.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    }

    public static BottomSheetStationSchemeFragment newInstance(Station station){
        BottomSheetStationSchemeFragment fragment = new BottomSheetStationSchemeFragment();
        Bundle args = new Bundle();
        // Stored under the "station" key that onCreate reads back.
        args.putParcelable("station", station);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Order matters here: the content view must be set before setupBottomSheet, which reads
        // the view's parent sheet container, and schemeStationId must be resolved before
        // loadSchemeWebView builds the HTML.
        View view = View.inflate(context, R.layout.fragment_station_scheme_bottom_sheet, null);
        ButterKnife.bind(BottomSheetStationSchemeFragment.this, view);
        ButterKnife.bind(toolbarArrowImageView, toolbar);
        ButterKnife.bind(toolbarTextView, toolbar);
        ButterKnife.bind(svgView, contentRl);
        ButterKnife.bind(mZoomInFab, contentRl);
        ButterKnife.bind(mZoomOutFab, contentRl);
        dialog.setContentView(view);
        setupToolbar();
        setupBottomSheet(view);
        loadJmstData();
        loadSchemeWebView();

        mZoomInFab.setOnClickListener(zoomClickListener);
        mZoomOutFab.setOnClickListener(zoomClickListener);
        legendBtn.setOnClickListener(legendClickListener);

        // The dark-theme flag comes from the same "metro" preferences file; with it set, the
        // legend button gets the dark background and white text.
        boolean themeDark = getContext().getSharedPreferences("metro", Context.MODE_PRIVATE).
                getBoolean(getContext().getString(R.string.metro_is_dark_theme), false);
        if (themeDark) {
            legendBtn.setBackground(getResources().getDrawable(R.drawable.bg_legend_btn_dark));
            legendBtn.setTextColor(getResources().getColor(R.color.white));
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) legendBtn
                .getLayoutParams();
        // Read before setupLegendInsets so applyWindowInsets adds insets to the layout's original
        // margin.
        legendBottomMargin = layoutParams.bottomMargin;
        setupLegendInsets();
    }

    private void setupBottomSheet(@NonNull View view) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                ((View) view.getParent()).getLayoutParams();
        View frameLayout = (View) view.getParent();
        behavior = BottomSheetBehavior.from(frameLayout);
        behavior.addBottomSheetCallback(bottomSheetCallback);
        view.measure(0, 0);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Without a window manager the metrics keep their default zeros, so both the peek height
        // and the sheet height below become 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        int fullHeight = displayMetrics.heightPixels;
        // A peek height equal to the display height makes even the collapsed state show the whole
        // sheet.
        behavior.setPeekHeight(fullHeight);

        LinearLayout mZoomBtnContainer = view.findViewById(R.id.station_scheme_zoom_container);
        RelativeLayout.LayoutParams zoomBtnContainerLayoutParams =
                (RelativeLayout.LayoutParams) mZoomBtnContainer.getLayoutParams();

        SharedPreferences sharedPref = getActivity()
                .getSharedPreferences("metro", Context.MODE_PRIVATE);
        boolean isLefthandedMode = sharedPref.getBoolean(getResources().getString(R.string.metro_is_left_handed), false);
        // The left-handed preference puts the zoom buttons on the left edge; otherwise they sit on
        // the right.
        if (isLefthandedMode) {
            zoomBtnContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            zoomBtnContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        mZoomBtnContainer.setLayoutParams(zoomBtnContainerLayoutParams);


        layoutParams.height = fullHeight;
        frameLayout.setLayoutParams(layoutParams);
        // Half the navigation bar height becomes bottom padding, e.g. a 96 px bar gives 48 px.
        final int navigationBarHeight = getNavigationBarHeight() / 2;
        view.setPadding(0, 0, 0, navigationBarHeight);
    }


    /**
     * The 3D entry is offered only on GOOD or AVERAGE devices that have non-empty 3D content. This
     * calls loadJmstData, so the database lookup also runs here, before the later call in setupDialog.
     */
    private void setupToolbar() {
        Drawable arrow = getResources().getDrawable(Utils.getThemeResourceId(R.attr.themeArrowBackDrawable, context, R.drawable.ic_arrow_back));
        toolbarArrowImageView.setImageDrawable(arrow);
        toolbarArrowImageView.setOnClickListener(arrowClickListener);

        // The device class decides whether the 3D entry is considered at all.
        Context appWContext = getContext().getApplicationContext();
        final PhoneUtils.Type phoneType = PhoneUtils.getPhoneType(appWContext);
        if (phoneType == PhoneUtils.Type.GOOD || phoneType == PhoneUtils.Type.AVERAGE) {
            loadJmstData();
            jmstContent = ActivityStation3D.readJmstFromZip(appWContext, schemeStationId);
            if (jmstContent == null || jmstContent.equals("")) {
                toolbar3DImageView.setVisibility(View.GONE);
            } else {
                Drawable threeMode = getResources().getDrawable(Utils.getThemeResourceId(R.attr.theme3DDrawable, getContext(), R.drawable.mode_3d));
                toolbar3DImageView.setImageDrawable(threeMode);
                toolbar3DImageView.setOnClickListener(open3DClickListener);
            }
        } else {
            toolbar3DImageView.setVisibility(View.GONE);
        }

        // A null or empty station name leaves the title blank.
        String title = station.getName();
        if (title != null && !title.isEmpty()) {
            toolbarTextView.setText(title);
        } else {
            toolbarTextView.setText("");
        }

        toolbarTextView.post(this::adjustTitleTextSize);

        Drawable alert = getResources().getDrawable(Utils.getThemeResourceId(R.attr.themeAlertDrawable, context, R.drawable.ic_alert));
        toolbarIssueImageView.setImageDrawable(alert);
        toolbarIssueImageView.setOnClickListener(reportClickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the setup steps and listeners; cleared again in onDetach.
        this.context = context;
    }

    /**
     * Reads the station from the arguments and whether the detailed scheme is shown.
     *
     * The detailed scheme setting defaults to the device class when it is not set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            station = args.getParcelable("station");
        }

        // dismiss does not return from this method, so station.getActualId() below still runs with a
        // null station.
        if (station == null) {
            dismiss();
        }

        stationId = station.getActualId();
        final PhoneUtils.Type phoneType = PhoneUtils.getPhoneType(context);
        // Without a saved value, the detailed scheme is on for AVERAGE and GOOD device classes and
        // off for others.
        detailedScheme = context.getSharedPreferences("metro", Context.MODE_PRIVATE).getBoolean(
                getResources().getString(R.string.metro_detailed_scheme),
                phoneType == PhoneUtils.Type.AVERAGE || phoneType == PhoneUtils.Type.GOOD);

        Utils.reportEventPair("opened_station_schema_from_details", "station", station.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, including starting the legend, 3D or email activities from this sheet, closes
        // the sheet.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The custom window background uses LayerDrawable insets available from API 27.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setupWindowBackground(dialog);
        }
        return dialog;
    }

    @RequiresApi(27)
    private void setupWindowBackground(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;

            // The first layer has no color set, so it paints nothing.
            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            int navigationBarColor = Utils.getThemeColor(R.attr.themeBackgroundColor, context, R.color.white);
            navigationBarDrawable.setColor(navigationBarColor);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            // The second layer starts at the display height, e.g. 2000 px, so it only covers the
            // window area below the display's reported height, filled with the theme background
            // color.
            windowBackground.setLayerInsetTop(1, height);

            window.setBackgroundDrawable(windowBackground);
        }
    }

    /**
     * Lets the caller react when the sheet closes, whatever the reason.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs before the base dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        super.onDismiss(dialog);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // After detach no Context is held, so setup and listener code that uses it depends on the
        // fragment being attached.
        this.context = null;
    }
}
