/*
 * Looks up every view MapActivity keeps in a bound field by id in the inflated layout and stores
 * each in the activity, failing with an exception that names the field when a view is absent or of
 * another class. The logo image is hidden as soon as it is found, so it starts gone whatever the
 * layout says. unbind clears the same fields and may run once. The zoom FABs bound here are the
 * ones ZoomButtonRunnable later swaps icons and click listeners on.
 */
package metro.talnefen.ru.metro.ui.map;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.github.clans.fab.FloatingActionButton;
import metro.talnefen.ru.metro.ui.custom.floatingactionmenubutton.FloatingActionMenu;

import ru.talnefen.metro.R;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    @UiThread
    public MapActivity_ViewBinding(MapActivity target, View source) {
        // target is kept so unbind can clear the same fields later; this binding only does lookups
        // and attaches no listeners.
        this.target = target;

        // Lookups run in field order; a missing id stops the constructor at that lookup, leaving
        // the later fields unset.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
        target.mTalnefenLogoIV = Utils.findRequiredViewAsType(source, R.id.main_talnefen_logo_iv, "field 'mTalnefenLogoIV'", ImageView.class);
        // The hide must follow the lookup above, which is what fills the field.
        target.mTalnefenLogoIV.setVisibility(View.GONE);
        target.childLayout = Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'childLayout'", RelativeLayout.class);
        target.innerSlidingLayout = Utils.findRequiredViewAsType(source, R.id.inner_sliding_layout, "field 'innerSlidingLayout'", LinearLayout.class);
        target.mapProgressBar = Utils.findRequiredViewAsType(source, R.id.main_map_progress_bar, "field 'mapProgressBar'", ProgressBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.updateText = Utils.findRequiredViewAsType(source, R.id.main_update_text_view, "field 'updateText'", TextView.class);
        // findRequiredView returns a plain View, with no cast to a subclass.
        target.backgroundProgressBar = Utils.findRequiredView(source, R.id.main_background_progress_bar, "field 'backgroundProgressBar'");
        target.mFabContainerRl = Utils.findRequiredViewAsType(source, R.id.fab_container, "field 'mFabContainerRl'", LinearLayout.class);
        target.mTooltipFl = Utils.findRequiredViewAsType(source, R.id.tooltip, "field 'mTooltipFl'", FrameLayout.class);
        // Like backgroundProgressBar, the anchor is kept as a plain View.
        target.anchorOfSlidingPanel = Utils.findRequiredView(source, R.id.appbar_anchor, "field 'anchorOfSlidingPanel'");

        // fabMenu is this app's own FloatingActionMenu class, while the three buttons below are
        // the FAB library's FloatingActionButton.
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_hamburger, "field 'fabMenu'", FloatingActionMenu.class);
        target.fabSettings = Utils.findRequiredViewAsType(source, R.id.fab_settings, "field 'fabSettings'", FloatingActionButton.class);
        target.fabNavigation = Utils.findRequiredViewAsType(source, R.id.fab_navigation, "field 'fabNavigation'", FloatingActionButton.class);
        target.fabShowToilets = Utils.findRequiredViewAsType(source, R.id.fab_toilets, "field 'fabShowToilets'", FloatingActionButton.class);

        // The zoom and share FABs are Material FloatingActionButtons. fabMenu's buttons use the
        // FAB library class.
        target.mZoomInFab = Utils.findRequiredViewAsType(source, R.id.main_zoom_in_fab, "field 'mZoomInFab'", com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        target.mZoomOutFab = Utils.findRequiredViewAsType(source, R.id.main_zoom_out_fab, "field 'mZoomOutFab'", com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        target.mShareFab = Utils.findRequiredViewAsType(source, R.id.main_share_fab, "field 'mShareFab'", com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        target.searchFromCloseIV = Utils.findRequiredViewAsType(source, R.id.sliding_layout_search_from_close, "field 'searchFromCloseIV'", ImageView.class);
        target.searchToCloseIV = Utils.findRequiredViewAsType(source, R.id.sliding_layout_search_to_close, "field 'searchToCloseIV'", ImageView.class);
        target.arrowChanges = Utils.findRequiredViewAsType(source, R.id.arrow_changes, "field 'arrowChanges'", ImageView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.sliding_layout_tv_from, "field 'tvFrom'", TextView.class);
        target.tvTo = Utils.findRequiredViewAsType(source, R.id.sliding_layout_tv_to, "field 'tvTo'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);

        // realityCheck is typed as GLSurfaceView and textureParent as FrameLayout; a view of any
        // other class under these ids fails the bind.
        target.realityCheck = Utils.findRequiredViewAsType(source, R.id.realityCheck, "field 'realityCheck'", GLSurfaceView.class);
        target.textureParent = Utils.findRequiredViewAsType(source, R.id.texture_parent, "field 'textureParent'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MapActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is nulled, so after unbinding the views are no
        // longer reachable through the activity's fields and a later use of them throws a
        // NullPointerException.
        target.mainLayout = null;
        target.slidingUpPanelLayout = null;
        target.mTalnefenLogoIV = null;
        target.childLayout = null;
        target.innerSlidingLayout = null;
        target.mapProgressBar = null;
        target.progressBar = null;
        target.updateText = null;
        target.backgroundProgressBar = null;
        target.mFabContainerRl = null;
        target.mTooltipFl = null;
        target.anchorOfSlidingPanel = null;
        target.fabMenu = null;
        target.fabSettings = null;
        target.fabNavigation = null;
        target.fabShowToilets = null;
        target.mZoomInFab = null;
        target.mZoomOutFab = null;
        target.mShareFab = null;
        target.searchFromCloseIV = null;
        target.searchToCloseIV = null;
        target.arrowChanges = null;
        target.tvFrom = null;
        target.tvTo = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.realityCheck = null;
        target.textureParent = null;
    }
}
