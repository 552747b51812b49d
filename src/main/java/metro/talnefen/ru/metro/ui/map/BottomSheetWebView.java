/*
 * Shows one web page in a bottom sheet dialog stretched to the display height, under a toolbar
 * with the page title and the link's host name. setupDialog inflates the layout, sizes the sheet,
 * binds the views and starts the first load, so the view fields stay null until it has run. Each
 * load checks connectivity and swaps between the WebView and an error layout whose reload button
 * repeats the load. setupDialog also stores the entry time in the "fragmentwiki" preferences, and
 * onDestroy subtracts it from the current time.
 */
package metro.talnefen.ru.metro.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.network.DetectConnection;

/**
 * Bottom sheet that shows one web page in a WebView. Arguments come from newInstance and are read
 * back in onCreate before setupDialog runs.
 */
public class BottomSheetWebView extends BottomSheetDialogFragment {
    @BindView(R.id.load_button)
    Button loadButton;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.title)
    TextView txvTitle;
    @BindView(R.id.link)
    TextView txvLink;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.web_view_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.webview)
    WebView webView;

    private View contentView;

    private String link;
    private String title;
    private long stationId;

    private Context context;

    private SharedPreferences prefs;

    /**
     * Set on the sheet's behavior in setupDialog; when the sheet is dragged fully away
     * (STATE_HIDDEN) the fragment is dismissed too.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                //Bottom Sheet is hidden
                dismiss();
            }
        }
    };

    /**
     * Layer 1, the themed rectangle, is inset from the top by the full display height, so across
     * the first display height of the window only layer 0, a GradientDrawable with no color set,
     * is drawn.
     */
    private void setSheetBackground(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable gradientDrawable = new GradientDrawable();
            GradientDrawable rectShape = new GradientDrawable();

            rectShape.setShape(GradientDrawable.RECTANGLE);
            rectShape.setColor(Utils.getThemeColor(R.attr.themeBackgroundColor, getContext(), R.color.white));

            final Drawable[] layers = {gradientDrawable, rectShape};

            LayerDrawable layerDrawable = new LayerDrawable(layers);
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels);
            window.setBackgroundDrawable(layerDrawable);
        }
    }

    private View.OnClickListener reloadClickListener = (view) -> onReloadClick(view);

    private void onReloadClick(View view) {
        loadWebPage();
    }

    /**
     * Runs for the first load from setupDialog and again on each reload tap; without a connection
     * nothing is requested and the error layout replaces the WebView.
     */
    private void loadWebPage() {
        if (!DetectConnection.checkInternetConnection(context)) {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            // A new chrome client is set on every load; progress 40 shows the bar at 40 of the max
            // 100 set in setupDialog, and 100 hides it.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                }
            });
            // A plain WebViewClient keeps followed links loading inside this WebView rather than
            // in another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(link);
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The key strings "title", "link" and "stationId" must match the ones read in onCreate.
     */
    public static BottomSheetWebView newInstance(String title, String link, long stationId) {
        BottomSheetWebView fragment = new BottomSheetWebView();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("link", link);
        bundle.putLong("stationId", stationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimension, and then no
     * padding is added; otherwise the content gets that height as bottom padding.
     */
    private void applyStatusBarPadding() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = resources.getDimensionPixelSize(resourceId);
            contentView.setPadding(0, 0, 0, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context is captured before super.onCreate. setupDialog later casts it to MapActivity, so
        // this fragment must be hosted by MapActivity.
        context = getActivity();
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            link = args.getString("link");
            stationId = args.getLong("stationId");
        }
    }

    @Override
    public void onDestroy() {
        // The elapsed time is current epoch seconds minus entertime, e.g. entering at 1000 and
        // leaving at 1090 gives 90; without a stored entertime the default 0 makes it the full
        // epoch seconds.
        super.onDestroy();
        // Event parameters with the time spent on the page; they are not sent anywhere
        String params = "{\"" + stationId + "\":{\"name\":\"" + title + "\":{ " + "\"time\":\"" + (
                (System.currentTimeMillis() / 1000L) - context.getSharedPreferences(
                        "fragmentwiki",
                        Context.MODE_PRIVATE
                ).getLong("entertime", 0)) + "\"}}}";
    }

    @OnClick(R.id.close_btn)
    void closeFragment() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet background is replaced only from API 27 (O_MR1) on, which also covers
        // setLayerInsetTop needing API 23.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setSheetBackground(dialog);
        }
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        contentView = View.inflate(getContext(), R.layout.fragment_web_view_bottom_sheet, null);
        dialog.setContentView(contentView);
        // After setContentView the content sits inside the sheet container, whose layout params
        // carry the BottomSheetBehavior; the cast needs that container to be a CoordinatorLayout
        // child.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
        View parentView = (View) contentView.getParent();
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(parentView);
        contentView.measure(0, 0);
        // The cast below needs a MapActivity host. Peek height and layout height both equal the
        // display height, so on a 1920 px display the sheet opens 1920 px tall.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MapActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        sheetBehavior.setPeekHeight(height);
        params.height = height;
        parentView.setLayoutParams(params);
        applyStatusBarPadding();
        // Binding must precede the progress bar, loadWebPage and the button listener, whose fields
        // it fills.
        ButterKnife.bind(this, contentView);
        progressBar.setMax(100);
        loadWebPage();
        loadButton.setOnClickListener(reloadClickListener);
        String[] arrayOfUrl = link.split("/");
        txvLink.setText(arrayOfUrl[2]);
        txvTitle.setText(title);
        prefs = context.getSharedPreferences("fragmentwiki", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The session id and entry time in seconds go to the "fragmentwiki" prefs, which onDestroy reads
        // back when the sheet goes away.
        editor.putLong("sessionid", Storage.INSTANCE.getSessionID());
        editor.putLong("entertime", System.currentTimeMillis() / 1000L);
        editor.apply();
    }
}
