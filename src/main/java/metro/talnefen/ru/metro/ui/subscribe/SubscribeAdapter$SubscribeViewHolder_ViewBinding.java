/*
 * Connects the card view holder's fields to the views of one inflated card. Each field is looked
 * up by id under source and cast to its declared type. A missing view, or one of another type,
 * fails with an error naming the field through the label given. unbind sets the same fields to
 * null and clears target. Calling it a second time throws IllegalStateException, because target is
 * already null.
 */
package metro.talnefen.ru.metro.ui.subscribe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class SubscribeAdapter$SubscribeViewHolder_ViewBinding implements Unbinder {
  private SubscribeAdapter.SubscribeViewHolder target;

  /**
   * Runs once per view holder, for the card view it is bound to, so each card's fields point at
   * its own views.
   */
  public SubscribeAdapter$SubscribeViewHolder_ViewBinding(SubscribeAdapter.SubscribeViewHolder target,
      View source) {
    this.target = target;

    target.mGradientLl = Utils.findRequiredViewAsType(source, R.id.subscribe_info_gradient_ll, "field 'mGradientLl'", LinearLayout.class);
    target.mItemVectorBgRl = Utils.findRequiredViewAsType(source, R.id.subscribe_item_bg_rl, "field 'mItemVectorBgRl'", RelativeLayout.class);
    target.mItemVectorBgIv = Utils.findRequiredViewAsType(source, R.id.subscribe_item_bg_iv, "field 'mItemVectorBgIv'", ImageView.class);
    target.mItemMetroImageBgFl = Utils.findRequiredViewAsType(source, R.id.subscribe_item_metro_bg_fl, "field 'mItemMetroImageBgFl'", FrameLayout.class);
    target.mScreenIV = Utils.findRequiredViewAsType(source, R.id.subscribe_item_metro_screen, "field 'mScreenIV'", ImageView.class);
    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.subscribe_item_icon, "field 'mIconIV'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.subscribe_item_title_txv, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subscribe_item_subtitle_txv, "field 'mSubtitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing the field lets the nulling below work after
    // this.target is reset.
    SubscribeAdapter.SubscribeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGradientLl = null;
    target.mItemVectorBgRl = null;
    target.mItemVectorBgIv = null;
    target.mItemMetroImageBgFl = null;
    target.mScreenIV = null;
    target.mIconIV = null;
    target.mTitleTV = null;
    target.mSubtitleTV = null;
  }
}
