/*
 * Connects a HistoryStationViewHolder to its item view: the constructor finds each of the seven
 * views by id and assigns it to the matching field, and unbind clears the target and then every
 * field. The constructor runs on the UI thread and needs a view inflated from a layout holding all
 * seven ids.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class HistoryStationViewHolder_ViewBinding implements Unbinder {
    private HistoryStationViewHolder target;

    @UiThread
    public HistoryStationViewHolder_ViewBinding(HistoryStationViewHolder target, View source) {
        this.target = target;

        // Lookups run in field order; the first missing id or wrong view type throws, naming the
        // field from the description string, and the later fields stay unset.
        target.mContainerRL = Utils.findRequiredViewAsType(source, R.id.history_container_rl, "field 'mContainerRL'", RelativeLayout.class);
        target.startTitle = Utils.findRequiredViewAsType(source, R.id.history_start_title, "field 'startTitle'", TextView.class);
        target.endTitle = Utils.findRequiredViewAsType(source, R.id.history_end_title, "field 'endTitle'", TextView.class);
        target.shapeTop = Utils.findRequiredViewAsType(source, R.id.st_shape_top, "field 'shapeTop'", ImageView.class);
        target.shapeTopClosed = Utils.findRequiredViewAsType(source, R.id.st_shape_top_closed, "field 'shapeTopClosed'", ImageView.class);
        target.shapeBottom = Utils.findRequiredViewAsType(source, R.id.st_shape_bottom, "field 'shapeBottom'", ImageView.class);
        target.shapeBottomClosed = Utils.findRequiredViewAsType(source, R.id.st_shape_bottom_closed, "field 'shapeBottomClosed'", ImageView.class);
    }

    @Override
    public void unbind() {
        HistoryStationViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind throws here rather than
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the holder from referencing the item's views.
        target.mContainerRL = null;
        target.startTitle = null;
        target.endTitle = null;
        target.shapeTop = null;
        target.shapeTopClosed = null;
        target.shapeBottom = null;
        target.shapeBottomClosed = null;
    }
}
