/*
 * Performs the zoom queued by ZoomButtonClickListener for the clicked FAB, chosen by the view id.
 * Zooming one way first restores the opposite FAB's active icon and click listener, then asks the
 * map to zoom, telling it whether this was a double click; when zoomByButton returns false the
 * clicked FAB loses its listener and shows its inactive icon. The click count is reset at the end
 * for every id.
 */
package metro.talnefen.ru.metro.ui.map;

import android.view.View;

import androidx.core.content.ContextCompat;

import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;

class ZoomButtonRunnable implements Runnable {

    final ZoomButtonClickListener outer;

    final View view;

    ZoomButtonRunnable(ZoomButtonClickListener listener, View view) {
        this.outer = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // An id other than the two zoom buttons does nothing here, but the count is still reset
        // below.
        switch (this.view.getId()) {
            case R.id.main_zoom_in_fab: {
                int subDrawable =
                        Utils.getThemeResourceId(R.attr.themeZoomOutFabDrawable,
                                this.outer.activity,
                                R.drawable.ic_sub_new_design);
                this.outer.activity.mZoomOutFab.setImageDrawable(
                        ContextCompat.getDrawable(this.outer.activity,
                                subDrawable)
                );
                this.outer.activity.mZoomOutFab.setOnClickListener(
                        this.outer.activity.zoomClickListener
                );
                // The count is read before the reset at the end, so it is 2 only when a second
                // click replaced the delayed run.
                if (!this.outer.activity.mapView.zoomByButton(true,
                        this.outer.getClickCount() == 2)) {
                    // With its listener removed the zoom-in FAB ignores taps until a zoom-out run
                    // reattaches zoomClickListener to it.
                    this.outer.activity.mZoomInFab.setOnClickListener(null);
                    int addDrawable =
                            Utils.getThemeResourceId(R.attr.themeZoomInFabInactiveDrawable,
                                    this.outer.activity,
                                    R.drawable.ic_add_inactive_new_design);
                    this.outer.activity.mZoomInFab.setImageDrawable(
                            ContextCompat.getDrawable(this.outer.activity,
                                    addDrawable)
                    );
                }
                break;
            }
            case R.id.main_zoom_out_fab: {
                int addDrawable =
                        Utils.getThemeResourceId(R.attr.themeZoomInFabDrawable,
                                this.outer.activity,
                                R.drawable.ic_add_new_design);
                this.outer.activity.mZoomInFab.setImageDrawable(
                        ContextCompat.getDrawable(this.outer.activity,
                                addDrawable)
                );
                this.outer.activity.mZoomInFab.setOnClickListener(
                        this.outer.activity.zoomClickListener
                );
                if (!this.outer.activity.mapView.zoomByButton(false,
                        this.outer.getClickCount() == 2)) {
                    // Mirrors the zoom-in case: the zoom-out FAB stays disabled until a zoom-in
                    // run restores it.
                    this.outer.activity.mZoomOutFab.setOnClickListener(null);
                    int subDrawable =
                            Utils.getThemeResourceId(R.attr.themeZoomOutFabInactiveDrawable,
                                    this.outer.activity,
                                    R.drawable.ic_sub_inactive_new_design);
                    this.outer.activity.mZoomOutFab.setImageDrawable(
                            ContextCompat.getDrawable(this.outer.activity,
                                    subDrawable)
                    );
                }
                break;
            }
        }
        // Resetting lets the next click start a new single-or-double cycle.
        this.outer.setClickCount(0);
    }
}
