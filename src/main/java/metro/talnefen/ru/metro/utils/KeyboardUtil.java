/*
 * Keeps a target view's bottom padding in step with how much of the screen is hidden, as when the
 * soft keyboard is shown. It does this by checking the visible window frame after each layout pass
 * of the decor view.
 */
package metro.talnefen.ru.metro.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardUtil {
    private View decorView;
    private View targetView;
    private int extraPadding;

    public KeyboardUtil(Activity act, View tgView, int extraPadding) {
        Window window = act.getWindow();
        decorView = window.getDecorView();
        targetView = tgView;
        this.extraPadding = extraPadding;
        // The listener field is initialised before this constructor body runs, so the listener
        // registered here is never null.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            // Measures the gap between the screen height and the bottom of the visible frame. With
            // a 1920 px screen and r.bottom at 1200, heightDiff is 720 and the bottom padding
            // becomes 720 plus extraPadding. The other padding sides are always reset to 0.
            int heightDiff = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
            if (heightDiff != 0) {
                if (targetView.getPaddingBottom() != heightDiff) {
                    targetView.setPadding(0, 0, 0, heightDiff + extraPadding);
                }
            } else {
                if (targetView.getPaddingBottom() != 0) {
                    targetView.setPadding(0, 0, 0, extraPadding);
                }
            }
        }
    };
}
