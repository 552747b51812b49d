/*
 * Binds BottomSheetWebView's view fields to views found by id in the inflated sheet content and
 * routes close_btn clicks to closeFragment; unbind reverses all of it and may run only once.
 */
package metro.talnefen.ru.metro.ui.map;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class BottomSheetWebView_ViewBinding implements Unbinder {
    private BottomSheetWebView target;

    private View closeButton;

    @UiThread
    public BottomSheetWebView_ViewBinding(final BottomSheetWebView target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is absent from the
        // layout; the AsType variant also fails when the view is not of the given class.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.txvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txvTitle'", TextView.class);
        target.txvLink = Utils.findRequiredViewAsType(source, R.id.link, "field 'txvLink'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
        target.loadButton = Utils.findRequiredViewAsType(source, R.id.load_button, "field 'loadButton'", Button.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_view_progressbar, "field 'progressBar'", ProgressBar.class);

        closeButton = Utils.findRequiredView(source, R.id.close_btn, "method 'closeFragment'");
        // The debouncing listener drops taps that arrive before the previous click has been
        // handled, so a quick double tap dismisses only once.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.closeFragment();
            }
        });
    }

    @Override
    public void unbind() {
        BottomSheetWebView target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.toolbar = null;
        target.txvTitle = null;
        target.txvLink = null;
        target.errorLayout = null;
        target.loadButton = null;
        target.progressBar = null;

        // Removing the listener drops its reference to the fragment.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
