package metro.talnefen.ru.metro.utils.scroll;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades the pages of a horizontal list by how far each one has moved off its place, so one card
 * gives way to the next while the list scrolls.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    private static final float MIN_ALPHA = 0.3f;
    private final RecyclerView recyclerView;

    public ScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        int width = recyclerView.getWidth();
        if (width == 0) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View page = recyclerView.getChildAt(i);
            float offset = Math.abs(page.getLeft() - recyclerView.getPaddingLeft()) / (float) width;
            page.setAlpha(Math.max(MIN_ALPHA, 1 - offset));
        }
    }
}
