package metro.talnefen.ru.metro.ui.map;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import metro.talnefen.ru.metro.ui.custom.floatingactionmenubutton.FloatingActionButton;
import metro.talnefen.ru.metro.ui.custom.floatingactionmenubutton.FloatingActionMenu;

import ru.talnefen.metro.R;

/**
 * Binds MapActivity's views by resource id. Each lookup throws if the id is missing or the view is
 * of another class.
 */
public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    @UiThread
    public MapActivity_ViewBinding(MapActivity target, View source) {
        this.target = target;

        target.mainLayout = Utils.c(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        target.slidingUpPanelLayout = Utils.c(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
        target.mTalnefenLogoIV = Utils.c(source, R.id.main_talnefen_logo_iv, "field 'mTalnefenLogoIV'", ImageView.class);
        // The logo view is hidden as soon as it is bound.
        target.mTalnefenLogoIV.setVisibility(View.GONE);
        target.childLayout = Utils.c(source, R.id.child_layout, "field 'childLayout'", RelativeLayout.class);
        target.innerSlidingLayout = Utils.c(source, R.id.inner_sliding_layout, "field 'innerSlidingLayout'", LinearLayout.class);
        target.mapProgressBar = Utils.c(source, R.id.main_map_progress_bar, "field 'mapProgressBar'", ProgressBar.class);
        target.progressBar = Utils.c(source, R.id.main_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.updateText = Utils.c(source, R.id.main_update_text_view, "field 'updateText'", TextView.class);
        // Utils.b returns a plain View, with no cast to a subclass.
        target.backgroundProgressBar = Utils.b(source, R.id.main_background_progress_bar, "field 'backgroundProgressBar'");
        target.mFabContainerRl = Utils.c(source, R.id.fab_container, "field 'mFabContainerRl'", LinearLayout.class);
        target.mTooltipFl = Utils.c(source, R.id.tooltip, "field 'mTooltipFl'", FrameLayout.class);
        target.anchorOfSlidingPanel = Utils.b(source, R.id.appbar_anchor, "field 'anchorOfSlidingPanel'");

        target.fabMenu = Utils.c(source, R.id.fab_hamburger, "field 'fabMenu'", FloatingActionMenu.class);
        target.fabSettings = Utils.c(source, R.id.fab_settings, "field 'fabSettings'", FloatingActionButton.class);
        target.fabNavigation = Utils.c(source, R.id.fab_navigation, "field 'fabNavigation'", FloatingActionButton.class);
        target.fabShowToilets = Utils.c(source, R.id.fab_toilets, "field 'fabShowToilets'", FloatingActionButton.class);

        // The zoom and share FABs are Material FloatingActionButtons. fabMenu's buttons use the
        // custom floatingactionmenubutton class.
        target.mZoomInFab = Utils.c(source, R.id.main_zoom_in_fab, "field 'mZoomInFab'", com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        target.mZoomOutFab = Utils.c(source, R.id.main_zoom_out_fab, "field 'mZoomOutFab'", com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        target.mShareFab = Utils.c(source, R.id.main_share_fab, "field 'mShareFab'", com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        target.searchFromCloseIV = Utils.c(source, R.id.sliding_layout_search_from_close, "field 'searchFromCloseIV'", ImageView.class);
        target.searchToCloseIV = Utils.c(source, R.id.sliding_layout_search_to_close, "field 'searchToCloseIV'", ImageView.class);
        target.arrowChanges = Utils.c(source, R.id.arrow_changes, "field 'arrowChanges'", ImageView.class);
        target.tvFrom = Utils.c(source, R.id.sliding_layout_tv_from, "field 'tvFrom'", TextView.class);
        target.tvTo = Utils.c(source, R.id.sliding_layout_tv_to, "field 'tvTo'", TextView.class);
        target.tabLayout = Utils.c(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.c(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);

        // realityCheck is a GLSurfaceView. textureParent is the FrameLayout that hosts it.
        target.realityCheck = Utils.c(source, R.id.realityCheck, "field 'realityCheck'", GLSurfaceView.class);
        target.textureParent = Utils.c(source, R.id.texture_parent, "field 'textureParent'", FrameLayout.class);
    }
}
