/*
 * Reports an analytics event the first time each route position of a snapping list is shown, and
 * passes every snap to an optional listener with whether that position was shown before.
 */
package metro.talnefen.ru.metro.ui.map;

import java.util.Arrays;
import java.util.List;

import metro.talnefen.ru.metro.utils.Utils;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

public class GravitySnapListener implements GravitySnapHelper.SnapListener {

    public interface OnSnapListener {
        void onSnap(int position, boolean isFlagShown);
    }

    private boolean newVersion;
    private boolean[] shownFlags;
    private OnSnapListener listener;

    public GravitySnapListener(List list, OnSnapListener listener, boolean isNewVersion) {
        newVersion = isNewVersion;
        shownFlags = new boolean[list.size()];
        Arrays.fill(shownFlags, false);
        this.listener = listener;
    }

    @Override
    public void onSnap(int position) {
        if (listener != null) {
            // The flag is read before being set, so the listener gets false on the first snap to a
            // position.
            listener.onSnap(position, shownFlags[position]);
        }

        if (!shownFlags[position]) {
            if (position == 0) {
                Utils.reportEventPair("major_route_is_shown",
                        "version", newVersion ? "new": "old");

            } else {
                // Positions are reported one-based: position 1 sends alternative_route_2_is_shown.
                Utils.reportEvent("alternative_route_"+(position+1)+"_is_shown", null);
            }
            shownFlags[position] = true;
        }
    }

    /**
     * Resizes the flags to the new list, all unset; null gives an empty array.
     */
    public void resetShownFlags(List changedDataSet) {
        if (changedDataSet == null) {
            shownFlags = new boolean[0];
        } else {
            shownFlags = new boolean[changedDataSet.size()];
        }
        Arrays.fill(shownFlags, false);
    }
}
