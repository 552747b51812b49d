/*
 * Fills MetroClosedDialog's five view fields by id from the dialog's content and nulls them again
 * on unbind; it attaches no listeners, since the dialog sets its own in onCreate.
 */
package metro.talnefen.ru.metro.ui.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class MetroClosedDialog_ViewBinding implements Unbinder {
    private MetroClosedDialog target;

    @UiThread
    public MetroClosedDialog_ViewBinding(MetroClosedDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from dialog_metro_closed or
        // the view has another class, so the layout must keep these ids and types.
        target.metroClosedLookDownloadTv = Utils.findRequiredViewAsType(source, R.id.metro_closed_look_download_tv, "field 'metroClosedLookDownloadTv'", TextView.class);
        target.closedDialogCloseButton = Utils.findRequiredViewAsType(source, R.id.metro_closed_close_button, "field 'closedDialogCloseButton'", Button.class);
        target.moonImage = Utils.findRequiredViewAsType(source, R.id.metro_closed_moon_im, "field 'moonImage'", ImageView.class);
        target.psyImage = Utils.findRequiredViewAsType(source, R.id.metro_closed_psy_im, "field 'psyImage'", ImageView.class);
        target.psyCardView = Utils.findRequiredViewAsType(source, R.id.metro_closed_inner_card_view, "field 'psyCardView'", CardView.class);
    }

    /**
     * Subclasses overriding unbind must call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        MetroClosedDialog target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.metroClosedLookDownloadTv = null;
        target.closedDialogCloseButton = null;
        target.moonImage = null;
        target.psyImage = null;
        target.psyCardView = null;
    }
}
