/*
 * Fills five view fields of an InfoActivity from an inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and casts it to the expected type, and fails at
 * once if one is missing or has another type. Unbind must come after construction.
 */
package metro.talnefen.ru.metro.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target, View view) {
    this.target = target;

    target.imgvBackButton = Utils.findRequiredViewAsType(view, R.id.imgvBackButton, "field 'imgvBackButton'", ImageView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(view, R.id.info_txv_description, "field 'descriptionTv'", TextView.class);
    target.linkCooperationTv = Utils.findRequiredViewAsType(view, R.id.info_txv_link_cooperation, "field 'linkCooperationTv'", TextView.class);
    target.versionTextView = Utils.findRequiredViewAsType(view, R.id.info_txv_version, "field 'versionTextView'", TextView.class);
    target.infoLogo = Utils.findRequiredViewAsType(view, R.id.info_logo, "field 'infoLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) {
      return;
    }
    // Clearing the target first makes any later unbind call return early.
    this.target = null;

    target.imgvBackButton = null;
    target.descriptionTv = null;
    target.linkCooperationTv = null;
    target.versionTextView = null;
    target.infoLogo = null;
  }

}
