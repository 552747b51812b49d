/*
 * Fills a CityViewHolder's six view fields from its item view with ButterKnife's required-view
 * lookups, and clears them again in unbind.
 */
package metro.talnefen.ru.metro.ui.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class CityViewHolder_ViewBinding implements Unbinder {
  private CityViewHolder target;

  @UiThread
  public CityViewHolder_ViewBinding(CityViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.txv, "field 'text'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.radio, "field 'button'", AppCompatRadioButton.class);
    target.rlt = Utils.findRequiredViewAsType(source, R.id.rlt, "field 'rlt'", RelativeLayout.class);
    target.cityIcon = Utils.findRequiredViewAsType(source, R.id.city_icon, "field 'cityIcon'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.cities_section, "field 'header'", TextView.class);
    // findRequiredView is used with no class argument because the divider field is declared as a
    // plain View, so no cast check is needed.
    target.viewHeaderDivider = Utils.findRequiredView(source, R.id.viewHeaderDivider, "field 'viewHeaderDivider'");
  }

  /**
   * Can run only once per binding; the second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the views can still be nulled after the
    // binding drops its reference.
    CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.button = null;
    target.rlt = null;
    target.cityIcon = null;
    target.header = null;
    target.viewHeaderDivider = null;
  }
}
