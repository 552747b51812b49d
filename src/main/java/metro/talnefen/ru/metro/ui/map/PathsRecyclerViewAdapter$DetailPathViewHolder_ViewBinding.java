/*
 * Binds the view holder's fields to views found by id in an inflated item layout, and clears them
 * again. The constructor stores the holder and assigns each field from the source view. unbind
 * sets all of those fields back to null, so the binding supports one unbind only, after which its
 * stored holder reference is gone.
 */
package metro.talnefen.ru.metro.ui.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import metro.talnefen.ru.metro.ui.custom.HorizontalPathView;
import metro.talnefen.ru.metro.ui.custom.VerticalDetailPathView;

import ru.talnefen.metro.R;

public class PathsRecyclerViewAdapter$DetailPathViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private PathsRecyclerViewAdapter.DetailPathViewHolder target;

  @UiThread
  public PathsRecyclerViewAdapter$DetailPathViewHolder_ViewBinding(
      PathsRecyclerViewAdapter.DetailPathViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description so that, if the id is absent from source or the view
    // has another type, the required lookup fails with the field named rather than leaving the
    // field null.
    target.shareFrameLayout = Utils.findRequiredViewAsType(source, R.id.short_path_fl_number_share, "field 'shareFrameLayout'", FrameLayout.class);
    target.tvPathNumber = Utils.findRequiredViewAsType(source, R.id.path_number, "field 'tvPathNumber'", TextView.class);
    target.tvNextPathNumber = Utils.findRequiredViewAsType(source, R.id.next_path_number, "field 'tvNextPathNumber'", TextView.class);
    target.tvPathTime = Utils.findRequiredViewAsType(source, R.id.path_time, "field 'tvPathTime'", TextView.class);
    target.tvPathTimeAt = Utils.findRequiredViewAsType(source, R.id.path_time_at, "field 'tvPathTimeAt'", TextView.class);
    // This field is declared as a plain View, so the untyped lookup is enough and no type is
    // checked.
    target.nextPathNumberContainer = Utils.findRequiredView(source, R.id.next_path_number_container, "field 'nextPathNumberContainer'");
    target.horizontalPathView = Utils.findRequiredViewAsType(source, R.id.horizontal_path_view, "field 'horizontalPathView'", HorizontalPathView.class);
    target.detailVerticalView = Utils.findRequiredViewAsType(source, R.id.item_short_path_detail_vertical_view, "field 'detailVerticalView'", VerticalDetailPathView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.reportAnIssueTV = Utils.findRequiredViewAsType(source, R.id.short_path_report_an_issue_tv, "field 'reportAnIssueTV'", TextView.class);
    target.shareRouteTV = Utils.findRequiredViewAsType(source, R.id.short_path_share_route_tv, "field 'shareRouteTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PathsRecyclerViewAdapter.DetailPathViewHolder target = this.target;
    // A second unbind throws instead of clearing fields again. The local copy lets the fields be
    // cleared after the stored reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFrameLayout = null;
    target.tvPathNumber = null;
    target.tvNextPathNumber = null;
    target.tvPathTime = null;
    target.tvPathTimeAt = null;
    target.nextPathNumberContainer = null;
    target.horizontalPathView = null;
    target.detailVerticalView = null;
    target.mScrollView = null;
    target.reportAnIssueTV = null;
    target.shareRouteTV = null;
  }
}
