/*
 * Binds the dialog's view fields for ButterKnife: ButterKnife.bind(PopupDialog, View) creates this
 * class, which looks up each of the 21 views by id in the inflated layout and assigns it to the
 * matching field. Lookups happen in the constructor, so the fields are ready as soon as bind
 * returns in onCreateView. unbind() reverses this by nulling every field, and it may run only once
 * per binding.
 */
package metro.talnefen.ru.metro.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

public class PopupDialog_ViewBinding implements Unbinder {
  private PopupDialog target;

  /**
   * Each lookup is required: a missing id or a view of the wrong class fails right away with a
   * message naming the field, instead of leaving a null field to fail later.
   */
  @UiThread
  public PopupDialog_ViewBinding(PopupDialog target, View source) {
    this.target = target;

    target.mTopCardView = Utils.findRequiredViewAsType(source, R.id.popup_top_card, "field 'mTopCardView'", CardView.class);
    target.mChoiceStationRootRl = Utils.findRequiredViewAsType(source, R.id.choice_station_root_rl, "field 'mChoiceStationRootRl'", RelativeLayout.class);
    target.mBottomRootView = Utils.findRequiredViewAsType(source, R.id.popup_sliding_layout, "field 'mBottomRootView'", LinearLayout.class);
    target.mHereTV = Utils.findRequiredViewAsType(source, R.id.popup_here_btn, "field 'mHereTV'", TextView.class);
    target.mFromHereTV = Utils.findRequiredViewAsType(source, R.id.popup_from_here_btn, "field 'mFromHereTV'", TextView.class);
    target.mStationNameTV = Utils.findRequiredViewAsType(source, R.id.popup_station_name, "field 'mStationNameTV'", TextView.class);
    target.mBranchNumberTv = Utils.findRequiredViewAsType(source, R.id.popup_station_branch_number_tv, "field 'mBranchNumberTv'", TextView.class);
    target.mBranchNameTV = Utils.findRequiredViewAsType(source, R.id.popup_line_txv, "field 'mBranchNameTV'", TextView.class);
    target.mStationStateTV = Utils.findRequiredViewAsType(source, R.id.popup_station_state_txv, "field 'mStationStateTV'", TextView.class);
    target.mStationStateRL = Utils.findRequiredViewAsType(source, R.id.popup_state_station_rl, "field 'mStationStateRL'", RelativeLayout.class);
    target.mStationWikiLL = Utils.findRequiredViewAsType(source, R.id.popup_wiki_station_ll, "field 'mStationWikiLL'", LinearLayout.class);
    target.mCircleOfBranchNumberIv = Utils.findRequiredViewAsType(source, R.id.popup_station_circle_color_iv, "field 'mCircleOfBranchNumberIv'", ImageView.class);
    target.mCardRootView = Utils.findRequiredViewAsType(source, R.id.card_root_view, "field 'mCardRootView'", RelativeLayout.class);
    target.mCardViewCl = Utils.findRequiredViewAsType(source, R.id.popup_card_root_cl, "field 'mCardViewCl'", ConstraintLayout.class);
    target.mSchemeCardViewCl = Utils.findRequiredViewAsType(source, R.id.popup_scheme_card_root_cl, "field 'mSchemeCardViewCl'", ConstraintLayout.class);
    target.mStationInfoCl = Utils.findRequiredViewAsType(source, R.id.popup_station_info_cl, "field 'mStationInfoCl'", ConstraintLayout.class);
    target.mCardStationNameTV = Utils.findRequiredViewAsType(source, R.id.popup_card_station_name, "field 'mCardStationNameTV'", TextView.class);
    target.mCardBranchNumberTv = Utils.findRequiredViewAsType(source, R.id.popup_card_station_branch_number_tv, "field 'mCardBranchNumberTv'", TextView.class);
    target.mCardBranchNameTV = Utils.findRequiredViewAsType(source, R.id.popup_card_line_txv, "field 'mCardBranchNameTV'", TextView.class);
    target.mCardCircleOfBranchNumberIv = Utils.findRequiredViewAsType(source, R.id.popup_card_station_circle_iv, "field 'mCardCircleOfBranchNumberIv'", ImageView.class);
    target.mCardArrowFromToIV = Utils.findRequiredViewAsType(source, R.id.arrow_from_to_iv, "field 'mCardArrowFromToIV'", ImageView.class);
  }

  /**
   * target is read into a local and cleared before the fields are nulled. A second call then finds
   * null and throws, instead of silently clearing fields again; once unbound, the dialog no longer
   * references its views.
   */
  @CallSuper
  @Override
  public void unbind() {
    PopupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopCardView = null;
    target.mChoiceStationRootRl = null;
    target.mBottomRootView = null;
    target.mHereTV = null;
    target.mFromHereTV = null;
    target.mStationNameTV = null;
    target.mBranchNumberTv = null;
    target.mBranchNameTV = null;
    target.mStationStateTV = null;
    target.mStationStateRL = null;
    target.mStationWikiLL = null;
    target.mCircleOfBranchNumberIv = null;
    target.mCardRootView = null;
    target.mCardViewCl = null;
    target.mSchemeCardViewCl = null;
    target.mStationInfoCl = null;
    target.mCardStationNameTV = null;
    target.mCardBranchNumberTv = null;
    target.mCardBranchNameTV = null;
    target.mCardCircleOfBranchNumberIv = null;
    target.mCardArrowFromToIV = null;
  }
}
