/*
 * Fades and slides two sub-views inside each visible RecyclerView page as the list scrolls, so the
 * page content follows its horizontal position. On each scroll callback, onScrolled walks the
 * attached children and stores each child's two sub-views in the shared fields. It then turns the
 * child's left edge into a page offset and calls transformPage, which reads those fields, so they
 * only ever hold the child being processed.
 */
package metro.talnefen.ru.metro.utils.transformers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.talnefen.metro.R;

public class PageTransformScrollListener extends RecyclerView.OnScrollListener {

    private final float minAlpha = 0.3f;
    private View nextPathNumberContainer;
    private View shortPathNumberShare;

    private int measureContentWidth(@NonNull View pageView) {
        return (pageView.getMeasuredWidth() - pageView.getPaddingLeft() - pageView.getPaddingRight());
    }

    private void transformPage(float position) {
        // The share view moves relative to its parent's width, while the next container moves
        // relative to its own width.
        final int transformWidthShare = ((View) shortPathNumberShare.getParent()).getWidth();
        final int transformWidthNext = nextPathNumberContainer.getWidth();
        nextPathNumberContainer.setAlpha(minAlpha);

        if (position < -1) { // [-Infinity, -1)
            // This page is way off-screen to the left.
            nextPathNumberContainer.setAlpha(0);
        } else if (position <= 1) { // [-1, 1]

            // Example: position 0.2 gives next 0.8, so the share view shows at 0.8 and the next
            // container stays at the 0.3 floor; at 0.5 both get 0.5.
            float next = Math.max(minAlpha, 1 - Math.abs(position));

            nextPathNumberContainer.setTranslationX(position * (-transformWidthNext / 1.28f));
            nextPathNumberContainer.setAlpha(Math.max(minAlpha, 1 - next));
            shortPathNumberShare.setTranslationX(position * (-transformWidthShare / 1.97f));
            shortPathNumberShare.setAlpha(next);
        } else { // (1, +Infinity]
            // This page is way off-screen to the right.
            nextPathNumberContainer.setAlpha(0);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final int childCount = recyclerView.getChildCount();

        for (int idx = 0; idx < childCount; idx ++) {
            final View view = recyclerView.getChildAt(idx);
            nextPathNumberContainer = view.findViewById(R.id.next_path_number_container);
            shortPathNumberShare = view.findViewById(R.id.short_path_fl_number_share);

            final int scrollX = recyclerView.getScrollX();
            final int offsetToChild = view.getLeft() - scrollX;
            final int contentWidth = measureContentWidth(view);
            // Example: left 540, scroll 0 and content width 1080 give 0.5. A zero content width
            // yields Infinity or NaN, and both land in the final branch of transformPage.
            final float offsetRate = (float) offsetToChild / contentWidth;
            transformPage(offsetRate);
        }
    }
}
