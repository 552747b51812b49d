package metro.talnefen.ru.metro.utils.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LayoutManager с предварительной загрузкой ViewHolder{@link RecyclerView.ViewHolder}
 * для достижения наилучшей производительности при прокрутке.
 */
public class PreloadLinearLayoutManager extends LinearLayoutManager {

    /**
     * Created once in the constructor and never recreated, so it keeps the orientation in effect
     * at construction time.
     */
    private OrientationHelper orientationHelper;

    /**
     * Alternate ViewHolders will get constructed and bound
     * before they appear on the screen. If 0 then prefetching is ignored.
     * Настройка число ViewHolder для предварительной загрузки.
     */
    private int prefetchItemCount = 0;

    public PreloadLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initOrientationHelper();
    }

    private View findEdgeChild(int direction) {
        int referenceChildPosition;
        // -1 selects the child at index 0. Any other value selects the child at the last index.
        if (direction == -1) { // before first visible
            referenceChildPosition = 0;
        } else { // after last visible
            referenceChildPosition = getChildCount() - 1;
        }
        return getChildAt(referenceChildPosition);
    }

    private void initOrientationHelper() {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());
        }
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy,
                                                 RecyclerView.State state,
                                                 RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {

        // The superclass prefetch runs first. The positions added below are extra ones beyond it.
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);

        // Only the scroll component along the layout orientation matters. The other axis is
        // ignored.
        int delta = (getOrientation() == HORIZONTAL) ? dx : dy;
        // With no children there is no edge child to measure from, and with no movement there is
        // no direction to prefetch in.
        if (getChildCount() == 0 || delta == 0) {
            // go no further
            return;
        }

        int layoutDirection = delta > 0 ? 1 : -1;
        View referenceChild = findEdgeChild(layoutDirection);

        // This is the first position beyond the edge child in the scroll direction. The loop
        // starts one further still.
        final int referencePosition = getPosition(referenceChild) + layoutDirection;

        if (layoutDirection == 1) { // нижний край
            int distanceToEnd = orientationHelper.getDecoratedEnd(referenceChild) - orientationHelper.getEndAfterPadding();
            // Prefetches prefetchItemCount positions starting at referencePosition + 1. For
            // example, with referencePosition 10 and a count of 3, positions 11, 12 and 13 are
            // added.
            for (int i = referencePosition + 1; i < prefetchItemCount + referencePosition + 1; ++i) {
                if (i >= 0 && i < state.getItemCount()) { // ограничивается размером списка
                    // The distance is clamped at 0 so a partly visible edge child never reports a
                    // negative distance.
                    layoutPrefetchRegistry.addPosition(i, Math.max(0, distanceToEnd));
                }
            }

            //Не содержит поддержки верхнего края.
        }
    }
}
