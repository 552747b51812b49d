/*
 * Aligns a linear RecyclerView on an item edge after a fling or drag and reports where it rests.
 * LinearSnapHelper drives the scroll: it asks findSnapView for the target item and
 * calculateDistanceToFinalSnap for the pixels to move. idleListener, added in
 * attachToRecyclerView, calls findSnapView again once scrolling stops and reports a new position
 * to the SnapListener. lastSnapPosition is the only state kept between those idle callbacks.
 */
package metro.talnefen.ru.metro.utils.components.snap;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a linear list so that an item lines up with its start edge (or its end edge for
 * Gravity.END) and tells the listener the position it came to rest on. With snapLastItem the last
 * item is snapped to as well once it is fully shown; without it the list rests at its end.
 */
public class StartSnapHelper extends LinearSnapHelper {
    private final boolean snapToStart;
    private final boolean snapLastItem;
    private final SnapListener listener;
    /**
     * Last position reported. It starts at NO_POSITION, so the first rest is reported and a later
     * rest on the same item is not.
     */
    private int lastSnapPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener idleListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only a full stop counts, and without a listener nothing is tracked.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
                return;
            }
            View snapView = findSnapView(recyclerView.getLayoutManager());
            int position = snapView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(snapView);
            if (position != RecyclerView.NO_POSITION && position != lastSnapPosition) {
                lastSnapPosition = position;
                listener.onSnapPositionChange(position);
            }
        }
    };

    public StartSnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        // True unless the gravity resolves to RIGHT under left-to-right layout. So START, CENTER
        // or TOP snap to the start edge, and only END or RIGHT snap to the end edge.
        this.snapToStart = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) != Gravity.RIGHT;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(idleListener);
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // An axis the layout can't scroll keeps 0.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = llm.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(llm) : OrientationHelper.createVerticalHelper(llm);
        int edge = snapToStart ? llm.findFirstVisibleItemPosition() : llm.findLastVisibleItemPosition();
        if (edge == RecyclerView.NO_POSITION) {
            return null;
        }
        // The fully visible item farthest along the snap direction. When it is the last item (or
        // item 0 for end snapping), the list can't move further that way.
        int lastShown = snapToStart ? llm.findLastCompletelyVisibleItemPosition() : llm.findFirstCompletelyVisibleItemPosition();
        if (lastShown == (snapToStart ? llm.getItemCount() - 1 : 0)) {
            return snapLastItem ? llm.findViewByPosition(lastShown) : null;
        }
        View child = llm.findViewByPosition(edge);
        // Pixels of the edge item still inside the padded area. Example for start snapping: an
        // item 300 px wide, with its decorated end at 120 and start padding 0, gives 120. That is
        // below 300 / 2 = 150, so the next item is chosen.
        int shown = snapToStart ? helper.getDecoratedEnd(child) - helper.getStartAfterPadding()
                : helper.getEndAfterPadding() - helper.getDecoratedStart(child);
        if (shown >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        return llm.findViewByPosition(snapToStart ? edge + 1 : edge - 1);
    }

    private int distance(View target, OrientationHelper helper) {
        // Signed pixels to scroll. For start snapping, an item starting at 40 with padding 16
        // gives 24, a scroll forward; a negative value scrolls back.
        return snapToStart ? helper.getDecoratedStart(target) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(target) - helper.getEndAfterPadding();
    }
}
