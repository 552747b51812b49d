/*
 * Connects SettingsActivity's view fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each view under the given root by resource id, checks
 * that it has the field's declared type and assigns it straight into the activity's field. unbind
 * clears the same fields and the stored activity reference. The two lists must be kept in step: a
 * field added to one and not the other is either never set or never released.
 */
package metro.talnefen.ru.metro.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

/**
 * Implementing Unbinder lets a caller release every binding through a single unbind call without
 * knowing the activity's fields.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and a second unbind detects
     * that.
     */
    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException when no view with the id exists
        // under source or when the view is not of the given class. The quoted text names the field
        // in that message, so it should match the field it is assigned to.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The scroll container is bound like any other required view; none of these lookups is
        // optional.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'mScrollView'", ScrollView.class);
        // Thirteen RelativeLayout rows follow, one per settings entry, from the city row to the
        // info row; each id must resolve to a RelativeLayout.
        target.mCityRl = Utils.findRequiredViewAsType(source, R.id.settings_city_rl, "field 'mCityRl'", RelativeLayout.class);
        target.mLangRl = Utils.findRequiredViewAsType(source, R.id.settings_language_rl, "field 'mLangRl'", RelativeLayout.class);
        target.mGeoNotificationsRl = Utils.findRequiredViewAsType(source, R.id.geo_notifications_rl, "field 'mGeoNotificationsRl'", RelativeLayout.class);
        target.mAutoGeoRl = Utils.findRequiredViewAsType(source, R.id.settings_auto_geo_rl, "field 'mAutoGeoRl'", RelativeLayout.class);
        target.mThemeRl = Utils.findRequiredViewAsType(source, R.id.settings_theme_rl, "field 'mThemeRl'", RelativeLayout.class);
        target.mNewDesignRl = Utils.findRequiredViewAsType(source, R.id.settings_new_design_rl, "field 'mNewDesignRl'", RelativeLayout.class);
        target.mLeftHandedRl = Utils.findRequiredViewAsType(source, R.id.settings_left_handed_rl, "field 'mLeftHandedRl'", RelativeLayout.class);
        target.mZoomRl = Utils.findRequiredViewAsType(source, R.id.settings_zoom_rl, "field 'mZoomRl'", RelativeLayout.class);
        target.mMCDRl = Utils.findRequiredViewAsType(source, R.id.settings_mcd_rl, "field 'mMCDRl'", RelativeLayout.class);
        target.mSetGeoAsStartPointRl = Utils.findRequiredViewAsType(source, R.id.settings_set_geo_as_start_point_rl, "field 'mSetGeoAsStartPointRl'", RelativeLayout.class);
        target.mDetailedSchemeRl = Utils.findRequiredViewAsType(source, R.id.settings_detailed_scheme_rl, "field 'mDetailedSchemeRl'", RelativeLayout.class);
        target.mSendEmailRl = Utils.findRequiredViewAsType(source, R.id.settings_send_email_rl, "field 'mSendEmailRl'", RelativeLayout.class);
        target.mInfoRl = Utils.findRequiredViewAsType(source, R.id.settings_info_rl, "field 'mInfoRl'", RelativeLayout.class);
        // City and language rows bind a title and a text view for the active value instead of a
        // switch.
        target.mCityTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_city_title_tv, "field 'mCityTitleTV'", TextView.class);
        target.mCityActiveTV = Utils.findRequiredViewAsType(source, R.id.settings_city_active_tv, "field 'mCityActiveTV'", TextView.class);
        target.mLangTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_language_title_tv, "field 'mLangTitleTV'", TextView.class);
        target.mLangActiveTV = Utils.findRequiredViewAsType(source, R.id.settings_language_active_tv, "field 'mLangActiveTV'", TextView.class);
        // From here each toggle setting binds a title, a subtitle and a SwitchCompat, in that
        // order. A framework Switch in the layout would fail the type check.
        target.mGeoNotificationsTitleTv = Utils.findRequiredViewAsType(source, R.id.settings_geo_notifications_title_tv, "field 'mGeoNotificationsTitleTv'", TextView.class);
        target.mGeoNotificationsSubtitleTv = Utils.findRequiredViewAsType(source, R.id.settings_geo_notifications_subtitle_tv, "field 'mGeoNotificationsSubtitleTv'", TextView.class);
        target.mGeoNotificationsSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_geo_notifications, "field 'mGeoNotificationsSwitch'", SwitchCompat.class);
        target.mAutoGeoTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_auto_geo_title_tv, "field 'mAutoGeoTitleTV'", TextView.class);
        target.mAutoGeoSubtitleTV = Utils.findRequiredViewAsType(source, R.id.settings_auto_geo_subtitle_tv, "field 'mAutoGeoSubtitleTV'", TextView.class);
        target.mAutoGeoSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_auto_geo, "field 'mAutoGeoSwitch'", SwitchCompat.class);
        target.mThemeTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_theme_title_tv, "field 'mThemeTitleTV'", TextView.class);
        target.mThemeSubtitleTV = Utils.findRequiredViewAsType(source, R.id.settings_theme_subtitle_tv, "field 'mThemeSubtitleTV'", TextView.class);
        target.mThemeSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_theme, "field 'mThemeSwitch'", SwitchCompat.class);
        target.mNewDesignTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_new_design_title_tv, "field 'mNewDesignTitleTV'", TextView.class);
        target.mNewDesignSubtitleTV = Utils.findRequiredViewAsType(source, R.id.settings_new_design_subtitle_tv, "field 'mNewDesignSubtitleTV'", TextView.class);
        target.mNewDesignSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_new_design, "field 'mNewDesignSwitch'", SwitchCompat.class);
        target.mLeftHandedTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_left_handed_title_tv, "field 'mLeftHandedTitleTV'", TextView.class);
        target.mLeftHandedSubtitleTV = Utils.findRequiredViewAsType(source, R.id.settings_left_handed_subtitle_tv, "field 'mLeftHandedSubtitleTV'", TextView.class);
        target.mLeftHandedSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_left_handed, "field 'mLeftHandedSwitch'", SwitchCompat.class);
        target.mZoomTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_zoom_title_tv, "field 'mZoomTitleTV'", TextView.class);
        target.mZoomSubtitleTV = Utils.findRequiredViewAsType(source, R.id.settings_zoom_subtitle_tv, "field 'mZoomSubtitleTV'", TextView.class);
        target.mZoomSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_zoom, "field 'mZoomSwitch'", SwitchCompat.class);
        target.mMCDTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_mcd_title_tv, "field 'mMCDTitleTV'", TextView.class);
        target.mMCDSubtitleTV = Utils.findRequiredViewAsType(source, R.id.settings_mcd_subtitle_tv, "field 'mMCDSubtitleTV'", TextView.class);
        target.mMCDSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_mcd, "field 'mMCDSwitch'", SwitchCompat.class);
        target.mSetGeoAsStartPointTitleTV =
                Utils.findRequiredViewAsType(source, R.id.settings_set_geo_as_start_point_title_tv, "field 'mSetGeoAsStartPointTitleTV'", TextView.class);
        target.mSetGeoAsStartPointSubtitleTV =
                Utils.findRequiredViewAsType(source, R.id.settings_set_geo_as_start_point_subtitle_tv, "field 'mSetGeoAsStartPointSubtitleTV'", TextView.class);
        target.mSetGeoAsStartPointSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_set_geo_as_start_point, "field 'mSetGeoAsStartPointSwitch'", SwitchCompat.class);
        target.mDetailedSchemeTitleTV = Utils.findRequiredViewAsType(source, R.id.settings_detailed_scheme_title_tv, "field 'mDetailedSchemeTitleTV'", TextView.class);
        target.mDetailedSchemeSubtitleTV = Utils.findRequiredViewAsType(source, R.id.settings_detailed_scheme_subtitle_tv, "field 'mDetailedSchemeSubtitleTV'", TextView.class);
        // This switch id is settings_detailed_scheme_switch, unlike the settings_switch_ prefix of
        // the others, so layout renames must match it exactly.
        target.mDetailedSchemeSwitch = Utils.findRequiredViewAsType(source, R.id.settings_detailed_scheme_switch, "field 'mDetailedSchemeSwitch'", SwitchCompat.class);
        // The reset entry binds only two text views, with no row layout or switch among these
        // fields.
        target.mResetMapUpdateTimeTV = Utils.findRequiredViewAsType(source, R.id.reset_map_update_time_tv, "field 'mResetMapUpdateTimeTV'", TextView.class);
        target.mResetMapUpdateTimeSubtitleTV = Utils.findRequiredViewAsType(source, R.id.reset_map_update_time_subtitle_tv, "field 'mResetMapUpdateTimeSubtitleTV'", TextView.class);
        // Send email and info end with a title view only; their row containers were bound with the
        // other rows above.
        target.mSendEmailTV = Utils.findRequiredViewAsType(source, R.id.settings_send_email_title_tv, "field 'mSendEmailTV'", TextView.class);
        target.mInfoTV = Utils.findRequiredViewAsType(source, R.id.settings_info_title_tv, "field 'mInfoTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared first while the nulling below still
        // has an activity to work on.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is cleared here in the same order, so the
        // activity no longer holds the views after unbinding.
        target.mToolbar = null;
        target.mScrollView = null;
        target.mCityRl = null;
        target.mLangRl = null;
        target.mGeoNotificationsRl = null;
        target.mAutoGeoRl = null;
        target.mThemeRl = null;
        target.mNewDesignRl = null;
        target.mLeftHandedRl = null;
        target.mZoomRl = null;
        target.mMCDRl = null;
        target.mSetGeoAsStartPointRl = null;
        target.mDetailedSchemeRl = null;
        target.mSendEmailRl = null;
        target.mInfoRl = null;
        target.mCityTitleTV = null;
        target.mCityActiveTV = null;
        target.mLangTitleTV = null;
        target.mLangActiveTV = null;
        target.mGeoNotificationsTitleTv = null;
        target.mGeoNotificationsSubtitleTv = null;
        target.mGeoNotificationsSwitch = null;
        target.mAutoGeoTitleTV = null;
        target.mAutoGeoSubtitleTV = null;
        target.mAutoGeoSwitch = null;
        target.mThemeTitleTV = null;
        target.mThemeSubtitleTV = null;
        target.mThemeSwitch = null;
        target.mNewDesignTitleTV = null;
        target.mNewDesignSubtitleTV = null;
        target.mNewDesignSwitch = null;
        target.mLeftHandedTitleTV = null;
        target.mLeftHandedSubtitleTV = null;
        target.mLeftHandedSwitch = null;
        target.mZoomTitleTV = null;
        target.mZoomSubtitleTV = null;
        target.mZoomSwitch = null;
        target.mMCDTitleTV = null;
        target.mMCDSubtitleTV = null;
        target.mMCDSwitch = null;
        target.mSetGeoAsStartPointTitleTV = null;
        target.mSetGeoAsStartPointSubtitleTV = null;
        target.mSetGeoAsStartPointSwitch = null;
        target.mDetailedSchemeTitleTV = null;
        target.mDetailedSchemeSubtitleTV = null;
        target.mDetailedSchemeSwitch = null;
        // These are the last bound fields; any new binding needs its own clearing line in this
        // list as well.
        target.mResetMapUpdateTimeTV = null;
        target.mResetMapUpdateTimeSubtitleTV = null;
        target.mSendEmailTV = null;
        target.mInfoTV = null;
    }
}
