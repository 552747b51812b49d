/*
 * Binds the fragment's list and sort button fields by view id on construction and clears them on
 * unbind; a second unbind throws because the target reference is already gone.
 */
package metro.talnefen.ru.metro.ui.map.stationfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.talnefen.metro.R;

public class StationsFragment_ViewBinding implements Unbinder {
    private StationsFragment target;

    @UiThread
    public StationsFragment_ViewBinding(StationsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing from the layout or has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stations_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_change_sort, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.fab = null;
    }
}
