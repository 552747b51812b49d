/*
 * ButterKnife binding for LanguageViewHolder. The constructor fills its five view fields from the
 * row view, and each id is required. viewHeaderDivider is fetched as a plain View, so no type
 * check is applied to it. unbind nulls all five fields and the target reference, and a second call
 * throws.
 */
package metro.talnefen.ru.metro.ui.language;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class LanguageViewHolder_ViewBinding implements Unbinder {
  private LanguageViewHolder target;

  @UiThread
  public LanguageViewHolder_ViewBinding(LanguageViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.txv, "field 'text'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.radio, "field 'button'", AppCompatRadioButton.class);
    target.rlt = Utils.findRequiredViewAsType(source, R.id.rlt, "field 'rlt'", RelativeLayout.class);
    target.section = Utils.findRequiredViewAsType(source, R.id.cities_section, "field 'section'", TextView.class);
    // The field is declared as View, so findRequiredView is enough and no cast is checked.
    target.viewHeaderDivider = Utils.findRequiredView(source, R.id.viewHeaderDivider, "field 'viewHeaderDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the null check above.
    this.target = null;

    target.text = null;
    target.button = null;
    target.rlt = null;
    target.section = null;
    target.viewHeaderDivider = null;
  }
}
