/*
 * Tells a single tap on a zoom button from a double tap: the first click queues a zoom 250 ms
 * later, and a second click inside that window cancels it and posts one to run right away.
 */
package metro.talnefen.ru.metro.ui.map;

import android.os.Handler;
import android.view.View;

class ZoomButtonClickListener implements View.OnClickListener {

    final MapActivity activity;
    private int clickCount;

    private final Handler handler = new Handler();
    // Zoom posted by the first click, cancelled when a second click follows
    private Runnable pendingZoom;


    ZoomButtonClickListener(MapActivity activity) {
        this.activity = activity;
        this.clickCount = 0;
    }

    int getClickCount() {
        return this.clickCount;
    }

    void setClickCount(int count) {
        this.clickCount = count;
    }

    @Override
    public void onClick(View v) {
        this.clickCount += 1;
        Runnable r = new ZoomButtonRunnable(this, v);
        // ZoomButtonRunnable resets the count to 0 when it runs; clicks past the second before
        // then do nothing.
        if (this.clickCount == 1) {
            pendingZoom = r;
            handler.postDelayed(r, 250);
        } else if (this.clickCount == 2) {
            handler.removeCallbacks(pendingZoom);
            handler.post(r);
        }
    }

}
