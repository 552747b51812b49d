/*
 * Binds the fragment's recycler view and clear button from the inflated layout and clears them
 * again on unbind. The constructor fills both fields and fails if either view is missing or has a
 * different type, and unbind may run only once.
 */
package metro.talnefen.ru.metro.ui.map.historyfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.talnefen.metro.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabClear = Utils.findRequiredViewAsType(source, R.id.fab_clear_history, "field 'fabClear'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fabClear = null;
  }
}
