/*
 * Binds the activity's toolbar field to R.id.toolbar in the given root, failing when that view is
 * absent or is not a Toolbar. unbind clears the field and may run only once; a second call throws
 * IllegalStateException.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class ActivityStation3D_ViewBinding implements Unbinder {
  private ActivityStation3D activity;

  @UiThread
  public ActivityStation3D_ViewBinding(ActivityStation3D activity, View root) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(root, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityStation3D activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
  }
}
