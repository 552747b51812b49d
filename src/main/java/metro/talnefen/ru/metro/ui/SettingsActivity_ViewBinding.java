package metro.talnefen.ru.metro.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.talnefen.metro.R;

/**
 * Binds every settings view to its field on the target activity; the string passed with each id
 * names the field for the error raised when a view is missing or has the wrong type.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * Must run on the main thread because it touches views. Every id below must exist in the
     * inflated layout and match its class, or binding fails before the activity can use any field.
     */
    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        // Kept so the binding keeps a reference to the activity whose fields it filled.
        this.target = target;

        target.mToolbar = Utils.c(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mScrollView = Utils.c(source, R.id.scroll_content, "field 'mScrollView'", ScrollView.class);
        // Row containers come first, then each row's title, subtitle and switch in the same order
        // as the rows; keep new rows in this order so field groups stay easy to match.
        target.mCityRl = Utils.c(source, R.id.settings_city_rl, "field 'mCityRl'", RelativeLayout.class);
        target.mLangRl = Utils.c(source, R.id.settings_language_rl, "field 'mLangRl'", RelativeLayout.class);
        target.mGeoNotificationsRl = Utils.c(source, R.id.geo_notifications_rl, "field 'mGeoNotificationsRl'", RelativeLayout.class);
        target.mAutoGeoRl = Utils.c(source, R.id.settings_auto_geo_rl, "field 'mAutoGeoRl'", RelativeLayout.class);
        target.mThemeRl = Utils.c(source, R.id.settings_theme_rl, "field 'mThemeRl'", RelativeLayout.class);
        target.mNewDesignRl = Utils.c(source, R.id.settings_new_design_rl, "field 'mNewDesignRl'", RelativeLayout.class);
        target.mLeftHandedRl = Utils.c(source, R.id.settings_left_handed_rl, "field 'mLeftHandedRl'", RelativeLayout.class);
        target.mZoomRl = Utils.c(source, R.id.settings_zoom_rl, "field 'mZoomRl'", RelativeLayout.class);
        target.mMCDRl = Utils.c(source, R.id.settings_mcd_rl, "field 'mMCDRl'", RelativeLayout.class);
        target.mSetGeoAsStartPointRl = Utils.c(source, R.id.settings_set_geo_as_start_point_rl, "field 'mSetGeoAsStartPointRl'", RelativeLayout.class);
        target.mDetailedSchemeRl = Utils.c(source, R.id.settings_detailed_scheme_rl, "field 'mDetailedSchemeRl'", RelativeLayout.class);
        target.mSendEmailRl = Utils.c(source, R.id.settings_send_email_rl, "field 'mSendEmailRl'", RelativeLayout.class);
        target.mInfoRl = Utils.c(source, R.id.settings_info_rl, "field 'mInfoRl'", RelativeLayout.class);
        target.mCityTitleTV = Utils.c(source, R.id.settings_city_title_tv, "field 'mCityTitleTV'", TextView.class);
        target.mCityActiveTV = Utils.c(source, R.id.settings_city_active_tv, "field 'mCityActiveTV'", TextView.class);
        target.mLangTitleTV = Utils.c(source, R.id.settings_language_title_tv, "field 'mLangTitleTV'", TextView.class);
        target.mLangActiveTV = Utils.c(source, R.id.settings_language_active_tv, "field 'mLangActiveTV'", TextView.class);
        target.mGeoNotificationsTitleTv = Utils.c(source, R.id.settings_geo_notifications_title_tv, "field 'mGeoNotificationsTitleTv'", TextView.class);
        target.mGeoNotificationsSubtitleTv = Utils.c(source, R.id.settings_geo_notifications_subtitle_tv, "field 'mGeoNotificationsSubtitleTv'", TextView.class);
        // The switch ids use the prefix settings_switch_ while the geo notifications row id lacks
        // the settings_ prefix; copy ids exactly as they appear in the layout, not by pattern.
        target.mGeoNotificationsSwitch = Utils.c(source, R.id.settings_switch_geo_notifications, "field 'mGeoNotificationsSwitch'", SwitchCompat.class);
        target.mAutoGeoTitleTV = Utils.c(source, R.id.settings_auto_geo_title_tv, "field 'mAutoGeoTitleTV'", TextView.class);
        target.mAutoGeoSubtitleTV = Utils.c(source, R.id.settings_auto_geo_subtitle_tv, "field 'mAutoGeoSubtitleTV'", TextView.class);
        target.mAutoGeoSwitch = Utils.c(source, R.id.settings_switch_auto_geo, "field 'mAutoGeoSwitch'", SwitchCompat.class);
        target.mThemeTitleTV = Utils.c(source, R.id.settings_theme_title_tv, "field 'mThemeTitleTV'", TextView.class);
        target.mThemeSubtitleTV = Utils.c(source, R.id.settings_theme_subtitle_tv, "field 'mThemeSubtitleTV'", TextView.class);
        target.mThemeSwitch = Utils.c(source, R.id.settings_switch_theme, "field 'mThemeSwitch'", SwitchCompat.class);
        target.mNewDesignTitleTV = Utils.c(source, R.id.settings_new_design_title_tv, "field 'mNewDesignTitleTV'", TextView.class);
        target.mNewDesignSubtitleTV = Utils.c(source, R.id.settings_new_design_subtitle_tv, "field 'mNewDesignSubtitleTV'", TextView.class);
        target.mNewDesignSwitch = Utils.c(source, R.id.settings_switch_new_design, "field 'mNewDesignSwitch'", SwitchCompat.class);
        target.mLeftHandedTitleTV = Utils.c(source, R.id.settings_left_handed_title_tv, "field 'mLeftHandedTitleTV'", TextView.class);
        target.mLeftHandedSubtitleTV = Utils.c(source, R.id.settings_left_handed_subtitle_tv, "field 'mLeftHandedSubtitleTV'", TextView.class);
        target.mLeftHandedSwitch = Utils.c(source, R.id.settings_switch_left_handed, "field 'mLeftHandedSwitch'", SwitchCompat.class);
        target.mZoomTitleTV = Utils.c(source, R.id.settings_zoom_title_tv, "field 'mZoomTitleTV'", TextView.class);
        target.mZoomSubtitleTV = Utils.c(source, R.id.settings_zoom_subtitle_tv, "field 'mZoomSubtitleTV'", TextView.class);
        target.mZoomSwitch = Utils.c(source, R.id.settings_switch_zoom, "field 'mZoomSwitch'", SwitchCompat.class);
        target.mMCDTitleTV = Utils.c(source, R.id.settings_mcd_title_tv, "field 'mMCDTitleTV'", TextView.class);
        target.mMCDSubtitleTV = Utils.c(source, R.id.settings_mcd_subtitle_tv, "field 'mMCDSubtitleTV'", TextView.class);
        target.mMCDSwitch = Utils.c(source, R.id.settings_switch_mcd, "field 'mMCDSwitch'", SwitchCompat.class);
        target.mSetGeoAsStartPointTitleTV =
                Utils.c(source, R.id.settings_set_geo_as_start_point_title_tv, "field 'mSetGeoAsStartPointTitleTV'", TextView.class);
        target.mSetGeoAsStartPointSubtitleTV =
                Utils.c(source, R.id.settings_set_geo_as_start_point_subtitle_tv, "field 'mSetGeoAsStartPointSubtitleTV'", TextView.class);
        target.mSetGeoAsStartPointSwitch = Utils.c(source, R.id.settings_switch_set_geo_as_start_point, "field 'mSetGeoAsStartPointSwitch'", SwitchCompat.class);
        target.mDetailedSchemeTitleTV = Utils.c(source, R.id.settings_detailed_scheme_title_tv, "field 'mDetailedSchemeTitleTV'", TextView.class);
        target.mDetailedSchemeSubtitleTV = Utils.c(source, R.id.settings_detailed_scheme_subtitle_tv, "field 'mDetailedSchemeSubtitleTV'", TextView.class);
        // This switch id ends in _switch instead of starting with settings_switch_, unlike the
        // others.
        target.mDetailedSchemeSwitch = Utils.c(source, R.id.settings_detailed_scheme_switch, "field 'mDetailedSchemeSwitch'", SwitchCompat.class);
        // The reset map update time views have no settings_ prefix and no row container bound
        // here.
        target.mResetMapUpdateTimeTV = Utils.c(source, R.id.reset_map_update_time_tv, "field 'mResetMapUpdateTimeTV'", TextView.class);
        target.mResetMapUpdateTimeSubtitleTV = Utils.c(source, R.id.reset_map_update_time_subtitle_tv, "field 'mResetMapUpdateTimeSubtitleTV'", TextView.class);
        target.mSendEmailTV = Utils.c(source, R.id.settings_send_email_title_tv, "field 'mSendEmailTV'", TextView.class);
        // The send email and info rows bind only a title, with no subtitle or switch.
        target.mInfoTV = Utils.c(source, R.id.settings_info_title_tv, "field 'mInfoTV'", TextView.class);
    }
}
