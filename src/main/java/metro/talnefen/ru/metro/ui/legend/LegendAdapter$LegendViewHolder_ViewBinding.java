/*
 * Does the same work for one legend row: the constructor fills the holder's image and text fields
 * from the row view, and unbind resets both fields to null.
 */
package metro.talnefen.ru.metro.ui.legend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class LegendAdapter$LegendViewHolder_ViewBinding implements Unbinder {

    private LegendAdapter.LegendViewHolder target;

    @UiThread
    public LegendAdapter$LegendViewHolder_ViewBinding(LegendAdapter.LegendViewHolder target, View source) {
        this.target = target;
        // Both ids are required. A row layout that lacks either one, or holds a different view
        // type there, makes construction throw.
        target.mImgIV = Utils.findRequiredViewAsType(source, R.id.legend_item_img, "field 'mImgIV'", ImageView.class);
        target.mDescriptionTV = Utils.findRequiredViewAsType(source, R.id.legend_description_tv, "field 'mDescriptionTV'", TextView.class);
    }

    @Override
    public void unbind() {
        LegendAdapter.LegendViewHolder target = this.target;
        // Once cleared, the binding throws here, so unbind is valid only once per holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgIV = null;
        target.mDescriptionTV = null;
    }
}
