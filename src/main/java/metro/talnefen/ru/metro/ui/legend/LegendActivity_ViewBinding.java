/*
 * Fills the activity's two view fields by id when constructed and clears them in unbind. Each
 * binding object serves one target and can be unbound only once.
 */
package metro.talnefen.ru.metro.ui.legend;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class LegendActivity_ViewBinding implements Unbinder {

    private LegendActivity target;

    @UiThread
    public LegendActivity_ViewBinding(LegendActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // without these views cannot open the screen.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLegendRecyclerView = Utils.findRequiredViewAsType(source, R.id.legend_recycler_view, "field 'mLegendRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LegendActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLegendRecyclerView = null;
    }
}
