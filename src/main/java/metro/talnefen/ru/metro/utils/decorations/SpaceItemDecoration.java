/*
 * Draws item dividers inset from both sides for a vertical list. onDraw uses the drawable captured
 * in setDrawable. It falls back to the base DividerItemDecoration drawing when no drawable was set
 * or the orientation isn't VERTICAL.
 */
package metro.talnefen.ru.metro.utils.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between items that keeps a space of startSpace pixels before it and endSpace pixels
 * after it along the divider line (left and right for a vertical list).
 */
public class SpaceItemDecoration extends DividerItemDecoration {
    private final int orientation;
    private final int startSpace;
    private final int endSpace;
    /**
     * Stays null until setDrawable is called.
     */
    private Drawable divider;

    public SpaceItemDecoration(Context context, int orientation, int startSpace, int endSpace) {
        super(context, orientation);
        this.orientation = orientation;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || orientation != VERTICAL) {
            super.onDraw(c, parent, state);
            return;
        }
        // Example: width 1080, both paddings 16, startSpace 72 and endSpace 0 give a divider from
        // x 88 to x 1064.
        int left = parent.getPaddingLeft() + startSpace;
        int right = parent.getWidth() - parent.getPaddingRight() - endSpace;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the divider under an item that is being animated. One
            // divider is drawn below every child, the last one included.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
