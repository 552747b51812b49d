/*
 * Binds StationSVGActivity's toolbar, info texts, zoom buttons and legend button to views found in
 * the given source view, using ButterKnife's Utils lookups. The constructor fills every field at
 * once, and unbind later sets the same fields back to null. A binding instance serves exactly one
 * unbind call.
 */
package metro.talnefen.ru.metro.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.talnefen.metro.R;

public class StationSVGActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind so that a second unbind can be
   * detected.
   */
  private StationSVGActivity target;

  @UiThread
  public StationSVGActivity_ViewBinding(StationSVGActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists in source or if the view is not of the
    // requested class; the quoted field name only appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.svg_info_comment, "field 'commentTextView'", TextView.class);
    target.closedTextView = Utils.findRequiredViewAsType(source, R.id.svg_info_closed, "field 'closedTextView'", TextView.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.svg_act_running_text_ll, "field 'infoLl'", LinearLayout.class);
    target.toolbarArrowImageView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_arrow_image_view, "field 'toolbarArrowImageView'", ImageView.class);
    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_title_text_view, "field 'toolbarTextView'", TextView.class);
    target.toolbarIssueImageView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_issue_image_view, "field 'toolbarIssueImageView'", ImageView.class);
    target.toolbar3DImageView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_3d_image_view, "field 'toolbar3DImageView'", ImageView.class);
    target.mZoomInFab = Utils.findRequiredViewAsType(source, R.id.svg_zoom_in_fab, "field 'mZoomInFab'", FloatingActionButton.class);
    target.mZoomOutFab = Utils.findRequiredViewAsType(source, R.id.svg_zoom_out_fab, "field 'mZoomOutFab'", FloatingActionButton.class);
    target.legendBtn = Utils.findRequiredViewAsType(source, R.id.btn_legend, "field 'legendBtn'", Button.class);
  }

  /**
   * Must run on the activity that was bound; afterwards its view fields no longer hold references
   * to the layout.
   */
  @Override
  public void unbind() {
    StationSVGActivity target = this.target;
    // A second call finds target already null and fails here instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.commentTextView = null;
    target.closedTextView = null;
    target.infoLl = null;
    target.toolbarArrowImageView = null;
    target.toolbarTextView = null;
    target.toolbarIssueImageView = null;
    target.toolbar3DImageView = null;
    target.mZoomInFab = null;
    target.mZoomOutFab = null;
    target.legendBtn = null;
  }
}
