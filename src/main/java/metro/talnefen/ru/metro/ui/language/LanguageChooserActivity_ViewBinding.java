/*
 * ButterKnife binding for LanguageChooserActivity. The constructor assigns the toolbar and
 * recycler from the source view and fails if a required id is missing. unbind nulls both fields
 * and can run only once per binding.
 */
package metro.talnefen.ru.metro.ui.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class LanguageChooserActivity_ViewBinding implements Unbinder {
  private LanguageChooserActivity target;

  @UiThread
  public LanguageChooserActivity_ViewBinding(LanguageChooserActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.languageRecycler = Utils.findRequiredViewAsType(source, R.id.language_recycler, "field 'languageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageChooserActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.languageRecycler = null;
  }
}
