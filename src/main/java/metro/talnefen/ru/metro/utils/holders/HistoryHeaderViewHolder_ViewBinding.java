/*
 * Assigns and later clears the label field of a HistoryHeaderViewHolder; the constructor looks the
 * TextView up by id in the item view and throws if it is missing or of another type.
 */
package metro.talnefen.ru.metro.utils.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class HistoryHeaderViewHolder_ViewBinding implements Unbinder {
  private HistoryHeaderViewHolder target;

  @UiThread
  public HistoryHeaderViewHolder_ViewBinding(HistoryHeaderViewHolder target, View source) {
    this.target = target;

    target.historySectionLabel = Utils.findRequiredViewAsType(source, R.id.history_section_label, "field 'historySectionLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryHeaderViewHolder target = this.target;
    // unbind works only once: the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historySectionLabel = null;
  }
}
