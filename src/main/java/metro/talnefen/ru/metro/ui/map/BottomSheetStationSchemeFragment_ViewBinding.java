/*
 * Binds the scheme fragment's annotated view fields to views in an inflated layout and clears them
 * on unbind. The constructor looks up each view by id and casts it to the field's type, so every
 * listed view must exist in the layout with that type. unbind nulls the same fields and forgets
 * the target, and may be called only once.
 */
package metro.talnefen.ru.metro.ui.map;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.talnefen.metro.R;

public class BottomSheetStationSchemeFragment_ViewBinding implements Unbinder {
  private BottomSheetStationSchemeFragment target;

  @UiThread
  public BottomSheetStationSchemeFragment_ViewBinding(BottomSheetStationSchemeFragment target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type; the quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.station_scheme_toolbar, "field 'toolbar'", RelativeLayout.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.station_scheme_content, "field 'contentRl'", RelativeLayout.class);
    target.toolbarArrowImageView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_arrow_image_view, "field 'toolbarArrowImageView'", ImageView.class);
    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_title_text_view, "field 'toolbarTextView'", TextView.class);
    target.toolbarIssueImageView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_issue_image_view, "field 'toolbarIssueImageView'", ImageView.class);
    target.toolbar3DImageView = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_3d_image_view, "field 'toolbar3DImageView'", ImageView.class);
    target.svgView = Utils.findRequiredViewAsType(source, R.id.svgView, "field 'svgView'", FrameLayout.class);
    target.mZoomInFab = Utils.findRequiredViewAsType(source, R.id.station_scheme_zoom_in_fab, "field 'mZoomInFab'", FloatingActionButton.class);
    target.mZoomOutFab = Utils.findRequiredViewAsType(source, R.id.station_scheme_zoom_out_fab, "field 'mZoomOutFab'", FloatingActionButton.class);
    target.legendBtn = Utils.findRequiredViewAsType(source, R.id.btn_legend, "field 'legendBtn'", Button.class);
  }

  /**
   * Releases the view references so the fragment no longer holds the inflated views.
   */
  @Override
  public void unbind() {
    BottomSheetStationSchemeFragment target = this.target;
    // A second unbind fails here because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the fragment.
    this.target = null;

    target.toolbar = null;
    target.contentRl = null;
    target.toolbarArrowImageView = null;
    target.toolbarTextView = null;
    target.toolbarIssueImageView = null;
    target.toolbar3DImageView = null;
    target.svgView = null;
    target.mZoomInFab = null;
    target.mZoomOutFab = null;
    target.legendBtn = null;
  }
}
