package metro.talnefen.ru.metro.utils.decoration;

import android.animation.ArgbEvaluator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots drawn over a horizontal list, above the bottom inset: the dot of the page in view has
 * the active colour, and while the list scrolls it passes to the next dot by degrees.
 */
public class GradientItemDecoration extends RecyclerView.ItemDecoration {
    private final float radius;
    private final int activeColor;
    private final int inactiveColor;
    private final float bottomInset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * @param radiusDp dot radius in dp; the dots stand three radii apart, centre to centre
     */
    public GradientItemDecoration(float radiusDp, @ColorInt int activeColor, @ColorInt int inactiveColor, float bottomInset) {
        this.radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.bottomInset = bottomInset;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
        int current = llm.findFirstVisibleItemPosition();
        float progress = 0;
        View page = current == RecyclerView.NO_POSITION ? null : llm.findViewByPosition(current);
        if (page != null && page.getWidth() > 0) {
            progress = Math.min(1f, Math.max(0f, -page.getLeft() / (float) page.getWidth()));
        }
        float step = radius * 3;
        float x = (parent.getWidth() - step * (count - 1)) / 2f;
        float y = parent.getHeight() - bottomInset - step;
        for (int i = 0; i < count; i++, x += step) {
            float share = i == current ? 1 - progress : i == current + 1 ? progress : 0;
            paint.setColor((Integer) evaluator.evaluate(share, inactiveColor, activeColor));
            c.drawCircle(x, y, radius, paint);
        }
    }
}
