/*
 * Runs the app's settings screen, where each option is a clickable row paired with a switch.
 * Clicking a row flips its switch, and the switch's checked listener writes the new value into the
 * inherited `prefs` store and, for several options, reports a flag or event through Utils.
 * onCreate binds the views, loads stored values into the switches before attaching any listener,
 * then wires rows and switches. Each onResume calls loadData, which looks up the current city, the
 * country's language rules and the translated names, then refills every label. The
 * auto-geolocation value is written only in onPause, and leaving by back or the up arrow opens
 * MapActivity and finishes this screen.
 */
package metro.talnefen.ru.metro.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.ui.city.CityChooserActivity;
import metro.talnefen.ru.metro.ui.language.LanguageChooserActivity;
import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.MetroLocator;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Constants;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.common.utils.PhoneUtils;
import ru.talnefen.metro.database.Methods;
import ru.talnefen.metro.database.entity.City;
import ru.talnefen.metro.database.entity.LanguageRules;
import ru.talnefen.metro.database.entity.Languages;

import unnamed.LinkClickListener;

/**
 * Uses `prefs`, `isDarkTheme`, `arrowBackDrawable` and `restartActivity()`, which are not declared
 * in this class and so come from the BaseActivity hierarchy.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.scroll_content)
    ScrollView mScrollView;

    @BindView(R.id.settings_city_rl)
    RelativeLayout mCityRl;

    @BindView(R.id.settings_language_rl)
    RelativeLayout mLangRl;

    @BindView(R.id.settings_auto_geo_rl)
    RelativeLayout mAutoGeoRl;

    @BindView(R.id.settings_switch_auto_geo)
    SwitchCompat mAutoGeoSwitch;

    @BindView(R.id.settings_theme_rl)
    RelativeLayout mThemeRl;

    @BindView(R.id.settings_switch_theme)
    SwitchCompat mThemeSwitch;

    @BindView(R.id.settings_left_handed_rl)
    RelativeLayout mLeftHandedRl;

    @BindView(R.id.settings_switch_left_handed)
    SwitchCompat mLeftHandedSwitch;

    @BindView(R.id.settings_new_design_rl)
    RelativeLayout mNewDesignRl;

    @BindView(R.id.settings_switch_new_design)
    SwitchCompat mNewDesignSwitch;

    @BindView(R.id.settings_zoom_rl)
    RelativeLayout mZoomRl;

    @BindView(R.id.settings_switch_zoom)
    SwitchCompat mZoomSwitch;

    @BindView(R.id.settings_switch_mcd)
    SwitchCompat mMCDSwitch;

    @BindView(R.id.settings_mcd_rl)
    RelativeLayout mMCDRl;

    @BindView(R.id.settings_switch_set_geo_as_start_point)
    SwitchCompat mSetGeoAsStartPointSwitch;

    @BindView(R.id.settings_set_geo_as_start_point_rl)
    RelativeLayout mSetGeoAsStartPointRl;

    @BindView(R.id.settings_detailed_scheme_switch)
    SwitchCompat mDetailedSchemeSwitch;

    @BindView(R.id.settings_detailed_scheme_rl)
    RelativeLayout mDetailedSchemeRl;

    @BindView(R.id.geo_notifications_rl)
    RelativeLayout mGeoNotificationsRl;

    @BindView(R.id.settings_switch_geo_notifications)
    SwitchCompat mGeoNotificationsSwitch;

    @BindView(R.id.settings_info_rl)
    RelativeLayout mInfoRl;

    @BindView(R.id.settings_send_email_rl)
    RelativeLayout mSendEmailRl;

    @BindView(R.id.settings_city_active_tv)
    TextView mCityActiveTV;

    @BindView(R.id.settings_city_title_tv)
    TextView mCityTitleTV;

    @BindView(R.id.settings_language_title_tv)
    TextView mLangTitleTV;

    @BindView(R.id.settings_language_active_tv)
    TextView mLangActiveTV;

    @BindView(R.id.settings_geo_notifications_title_tv)
    TextView mGeoNotificationsTitleTv;

    @BindView(R.id.settings_geo_notifications_subtitle_tv)
    TextView mGeoNotificationsSubtitleTv;

    @BindView(R.id.settings_auto_geo_title_tv)
    TextView mAutoGeoTitleTV;

    @BindView(R.id.settings_auto_geo_subtitle_tv)
    TextView mAutoGeoSubtitleTV;

    @BindView(R.id.settings_theme_title_tv)
    TextView mThemeTitleTV;

    @BindView(R.id.settings_theme_subtitle_tv)
    TextView mThemeSubtitleTV;

    @BindView(R.id.settings_new_design_title_tv)
    TextView mNewDesignTitleTV;

    @BindView(R.id.settings_new_design_subtitle_tv)
    TextView mNewDesignSubtitleTV;

    @BindView(R.id.settings_left_handed_title_tv)
    TextView mLeftHandedTitleTV;

    @BindView(R.id.settings_left_handed_subtitle_tv)
    TextView mLeftHandedSubtitleTV;

    @BindView(R.id.settings_zoom_title_tv)
    TextView mZoomTitleTV;

    @BindView(R.id.settings_zoom_subtitle_tv)
    TextView mZoomSubtitleTV;

    @BindView(R.id.settings_mcd_subtitle_tv)
    TextView mMCDSubtitleTV;

    @BindView(R.id.settings_mcd_title_tv)
    TextView mMCDTitleTV;

    @BindView(R.id.settings_set_geo_as_start_point_subtitle_tv)
    TextView mSetGeoAsStartPointSubtitleTV;

    @BindView(R.id.settings_set_geo_as_start_point_title_tv)
    TextView mSetGeoAsStartPointTitleTV;

    @BindView(R.id.reset_map_update_time_subtitle_tv)
    TextView mResetMapUpdateTimeSubtitleTV;

    @BindView(R.id.reset_map_update_time_tv)
    TextView mResetMapUpdateTimeTV;

    @BindView(R.id.settings_detailed_scheme_subtitle_tv)
    TextView mDetailedSchemeSubtitleTV;

    @BindView(R.id.settings_detailed_scheme_title_tv)
    TextView mDetailedSchemeTitleTV;

    @BindView(R.id.settings_send_email_title_tv)
    TextView mSendEmailTV;

    @BindView(R.id.settings_info_title_tv)
    TextView mInfoTV;

    private final int defaultRequestCode = 10;
    /**
     * Sent with the city chooser launch and matched again in onActivityResult to tell that result
     * apart from others.
     */
    private final int cityRequestCode = 20;
    /**
     * Refreshed by loadData on every resume; openLanguageChooser reads its allowed-language value
     * from here.
     */
    private City city;
    /**
     * Raw list of LanguageRules rows for the stored country, so loadLanguage casts each element;
     * it may be null or empty, and then any language is kept.
     */
    private List languageRules = new ArrayList();
    /**
     * Translated display names shown by updateTexts; loadLanguage may replace languageTranslation
     * after loadData has set it.
     */
    private String cityTranslation;
    private String languageTranslation;

    private View.OnClickListener cityClickListener = v -> openCityChooser(v);

    private View.OnClickListener languageClickListener = v -> openLanguageChooser(v);

    /**
     * Reads the switch itself rather than the isChecked argument, which gives the same value here,
     * and stores it at once with apply(), which writes to disk asynchronously.
     */
    private CompoundButton.OnCheckedChangeListener geoNotificationsCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.reportFlag("geo_notifications_is_active",
                    mGeoNotificationsSwitch.isChecked());
            prefs.edit().putBoolean(getResources()
                    .getString(R.string.metro_geo_notifications),
                    mGeoNotificationsSwitch.isChecked())
                    .apply();
        }
    };

    /**
     * Flips the switch instead of writing prefs directly, so the save and the report always go
     * through the checked listener above.
     */
    private View.OnClickListener geoNotificationsRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.geo_notifications_rl) {
                mGeoNotificationsSwitch.setChecked(!mGeoNotificationsSwitch.isChecked());
            }
        }
    };

    /**
     * Reports the new state but never writes prefs; the value is stored in onPause. Turning it on
     * checks location services first, then permissions, so a device with location off gets the GPS
     * dialog and no permission request. Request code 11 comes back in onRequestPermissionsResult.
     * Turning it off has no effect beyond the report.
     */
    private CompoundButton.OnCheckedChangeListener autoGeoCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.reportFlag("geo_is_active",
                    mAutoGeoSwitch.isChecked());
            if (mAutoGeoSwitch.isChecked()) {
                if (!MetroLocator.getInstance().isLocationEnabled()) {
                    showGpsDialog();
                } else if (!MetroLocator.getInstance().hasLocationPermissions()) {
                    ActivityCompat.requestPermissions(SettingsActivity.this, Constants.locationPermissions,
                            11);
                }
            }
        }
    };

    private View.OnClickListener autoGeoRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_auto_geo_rl) {
                mAutoGeoSwitch.setChecked(!mAutoGeoSwitch.isChecked());
            }
        }
    };

    /**
     * Stores the new theme flag before calling restartActivity, so the recreated screen reads the
     * new value when it applies its theme; the subtitle and the activated or deactivated event
     * follow the same switch state.
     */
    private CompoundButton.OnCheckedChangeListener themeCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.reportEvent("dark_theme_click", null);
            Utils.reportFlag("dark_theme_is_active",
                    mThemeSwitch.isChecked());
            prefs.edit().putBoolean(getString(R.string.metro_is_dark_theme),
                    mThemeSwitch.isChecked()).apply();
            restartActivity();
            mThemeSubtitleTV.setText(getResources()
                    .getText(mThemeSwitch.isChecked()
                            ? R.string.join_the_light_side
                            : R.string.join_the_dark_side));
            if (mThemeSwitch.isChecked()) {
                Utils.reportEvent("dark_theme_activated", null);
            } else {
                Utils.reportEvent("dark_theme_deactivated", null);
            }
        }
    };

    private View.OnClickListener themeRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_theme_rl) {
                mThemeSwitch.setChecked(!mThemeSwitch.isChecked());
            }
        }
    };

    /**
     * Besides saving the popup design flag, shows or hides the zoom and left-handed rows, which
     * are offered only with the new design.
     */
    private CompoundButton.OnCheckedChangeListener newDesignCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.reportFlag("new_design_is_active",
                    mNewDesignSwitch.isChecked());
            if (mNewDesignSwitch.isChecked()) {
                Utils.reportEvent("design_change_to_new", null);
                setSideButtonsVisibility(View.VISIBLE);
            } else {
                Utils.reportEvent("design_change_to_old", null);
                setSideButtonsVisibility(View.GONE);
            }
            prefs.edit().putBoolean(getResources()
                    .getString(R.string.metro_is_new_design_of_popup_dialog),
                    mNewDesignSwitch.isChecked()).apply();
        }
    };

    private View.OnClickListener newDesignRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_new_design_rl) {
                mNewDesignSwitch.setChecked(!mNewDesignSwitch.isChecked());
            }
        }
    };

    /**
     * Saves the left-handed button placement flag at once and reports it; no views on this screen
     * change.
     */
    private CompoundButton.OnCheckedChangeListener leftHandedCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.reportFlag("left_buttons_is_active",
                    mLeftHandedSwitch.isChecked());
            prefs.edit().putBoolean(getResources()
                    .getString(R.string.metro_is_left_handed),
                    mLeftHandedSwitch.isChecked()).apply();
        }
    };

    private View.OnClickListener leftHandedRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_left_handed_rl) {
                mLeftHandedSwitch.setChecked(!mLeftHandedSwitch.isChecked());
            }
        }
    };

    /**
     * Saves whether zoom buttons appear on the map and reports it as a flag.
     */
    private CompoundButton.OnCheckedChangeListener zoomCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.reportFlag("zoom_buttons_is_active",
                    mZoomSwitch.isChecked());
            prefs.edit().putBoolean(getResources()
                    .getString(R.string.metro_is_zoom_on_map),
                    mZoomSwitch.isChecked()).apply();
        }
    };

    private View.OnClickListener zoomRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_zoom_rl) {
                mZoomSwitch.setChecked(!mZoomSwitch.isChecked());
            }
        }
    };

    /**
     * Reports the state both as a flag and as an activation event pair, then saves it under the
     * MCD routing key.
     */
    private CompoundButton.OnCheckedChangeListener mcdCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Utils.reportFlag("routes_with_mcd_is_active",
                    mMCDSwitch.isChecked());
            Utils.reportEventPair("routes_with_mcd", "activation",
                    mMCDSwitch.isChecked() ? "activated" : "deactivated");
            prefs.edit().putBoolean(getResources()
                    .getString(R.string.metro_use_moscow_mcd),
                    mMCDSwitch.isChecked()).apply();
        }
    };

    private View.OnClickListener mcdRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_mcd_rl) {
                mMCDSwitch.setChecked(!mMCDSwitch.isChecked());
            }
        }
    };

    /**
     * Only saves the preference; unlike most switches here it reports nothing.
     */
    private CompoundButton.OnCheckedChangeListener startPointCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            prefs.edit().putBoolean(getResources()
                    .getString(R.string.metro_set_geo_as_start_point),
                    mSetGeoAsStartPointSwitch.isChecked()).apply();
        }
    };

    private View.OnClickListener startPointRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_set_geo_as_start_point_rl) {
                mSetGeoAsStartPointSwitch.setChecked(!mSetGeoAsStartPointSwitch.isChecked());
            }
        }
    };

    /**
     * Turning the option off saves false at once. Turning it on saves true directly unless
     * PhoneUtils rates the device BAD; then a confirmation dialog decides. Confirming saves true,
     * and declining unchecks the switch, which calls this listener again with false and so saves
     * false.
     */
    private CompoundButton.OnCheckedChangeListener detailedSchemeCheckedListener =
            new CompoundButton.OnCheckedChangeListener() {

        // Confirm branch of the dialog: stores true under the same key as the direct path.
        private Integer enableDetailedScheme() {
            prefs.edit().putBoolean(getResources()
                    .getString(R.string.metro_detailed_scheme),
                    true).apply();
            return 1;
        }

        // Decline branch: changes no prefs itself; the save happens through the listener re-entry
        // that setChecked(false) triggers.
        private Integer disableDetailedScheme() {
            mDetailedSchemeSwitch.setChecked(false);
            return 1;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                prefs.edit().putBoolean(getResources()
                        .getString(R.string.metro_detailed_scheme),
                        false).apply();
                return;
            }
            if (PhoneUtils.getPhoneType(SettingsActivity.this) == PhoneUtils.Type.BAD) {
                Utils.showConfirmDialog(SettingsActivity.this,
                        () -> enableDetailedScheme(),
                        () -> disableDetailedScheme());
            } else {
                prefs.edit().putBoolean(getResources()
                        .getString(R.string.metro_detailed_scheme), true).apply();
            }
        }
    };

    private View.OnClickListener detailedSchemeRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.settings_detailed_scheme_rl) {
                mDetailedSchemeSwitch.setChecked(!mDetailedSchemeSwitch.isChecked());
            }
        }
    };

    /**
     * Info and email row listeners; in onCreate the info row is hidden and the email row gets a
     * different listener, so these two are not attached there.
     */
    private View.OnClickListener infoClickListener = v -> openInfo(v);

    private View.OnClickListener emailClickListener = v -> sendEmail(v);

    /**
     * The toolbar up arrow opens the map as a new activity rather than returning to the previous
     * entry on the back stack; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        openMap();
        return true;
    }

    /**
     * The listener is set on mToolbar, so applyWindowInsets gets the toolbar as its view argument.
     */
    private void setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(mToolbar, (view, insets) -> applyWindowInsets(view, insets));
    }

    /**
     * Runs on every resume: the city comes from the stored map id and the language rules from the
     * stored country id. Both translations are looked up with the language id held as a string
     * resource, parsed to an int. Any failure, such as a null lookup or a non-numeric id, is
     * rethrown as a RuntimeException whose message is the key being translated. loadLanguage runs
     * after the translations so its fallback can overwrite languageTranslation, and updateTexts
     * runs last so the labels show the final values.
     */
    public void loadData() {
        city = App.getDatabase().findCityById(Storage.INSTANCE.getMapId());
        languageRules = App.getDatabase().findLanguageRulesByCountryId(Storage.INSTANCE.getCountryId());
        try {
            cityTranslation = App.getDatabase().findTranslationMapByKeyLanguageId(city.getCityName(),
                    Integer.parseInt(getResources().getString(R.string.languageId))).getTranslation();
        } catch (Exception e) {
            throw new RuntimeException(city.getCityName());
        }
        try {
            languageTranslation = App.getDatabase().findTranslationMapByKeyLanguageId(
                    App.getSelectedLanguage().getKey(),
                    Integer.parseInt(getResources()
                            .getString(R.string.languageId)))
                    .getTranslation();
        } catch (Exception e) {
            throw new RuntimeException(App.getSelectedLanguage().getKey());
        }
        loadLanguage();
        updateTexts();
    }

    /**
     * Keeps the selected language if any rule for the country allows it. Otherwise it switches to
     * the language of the first rule and saves that choice. Example: rules with language ids 3 and
     * 5 and a selected id of 7 make no match, so language 3 is selected, saved as languageId 3
     * with its key, and its translation is shown.
     */
    private void loadLanguage() {
        if (languageRules != null && !languageRules.isEmpty()) {
            for (Object obj : languageRules) {
                // The rule's id is compared with the selected language's id widened by
                // longValue(), so numeric values are compared, not boxed objects.
                if (((LanguageRules) obj).getLanguageId() == App.getSelectedLanguage().getId().longValue()) {
                    return;
                }
            }
            // The selected language is not allowed here, so fall back to the first allowed one.
            Languages l = App.getDatabase()
                    .findLanguageById(((LanguageRules) languageRules.get(0)).getLanguageId());
            App.setSelectedLanguage(l);
            String languageTranslation = App.getDatabase()
                    .findTranslationMapByKeyLanguageId(l.getKey(),
                            Integer.parseInt(getResources()
                                    .getString(R.string.languageId)))
                    .getTranslation();
            // These two keys are literal strings, unlike the resource-based keys the switches use,
            // so any code reading them must use the same literals.
            prefs.edit()
                    .putInt("languageId", l.getId().intValue())
                    .putString("languageName", l.getKey())
                    .apply();
            // The local variable shadows the field, so the qualified name is needed to update the
            // value that updateTexts shows.
            SettingsActivity.this.languageTranslation = languageTranslation;
        }
    }

    /**
     * Finishing after the start keeps settings from staying under the map on the back stack; the
     * back callback and the up arrow both come here.
     */
    private void openMap() {
        startActivity(new Intent(this, MapActivity.class));
        finish();
    }

    /**
     * Sets every label from resources on each resume, so text follows the current locale after a
     * language change. The theme subtitle here follows the inherited isDarkTheme flag, while the
     * theme listener uses the switch state.
     */
    public void updateTexts() {
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));
        mCityTitleTV.setText(getResources().getString(R.string.city));
        mCityActiveTV.setText(Methods.getCorrectName(cityTranslation));
        mLangTitleTV.setText(getResources().getString(R.string.language));
        mLangActiveTV.setText(Methods.getCorrectName(languageTranslation));
        mGeoNotificationsTitleTv.setText(getString(R.string.next_station_notification));
        mGeoNotificationsSubtitleTv.setText(getString(R.string.next_station_description));
        mAutoGeoTitleTV.setText(getResources().getText(R.string.geolocation));
        mAutoGeoSubtitleTV.setText(getResources().getText(R.string.automatically_detect_the_nearest_to_you_station));
        mThemeTitleTV.setText(getResources().getText(R.string.dark_theme));
        mThemeSubtitleTV.setText(getResources()
                .getText(isDarkTheme
                        ? R.string.join_the_light_side
                        : R.string.join_the_dark_side));
        mNewDesignTitleTV.setText(getResources().getText(R.string.new_design));
        mNewDesignSubtitleTV.setText(getResources()
                .getText(R.string.you_can_return_to_the_old_design_you_liked_it_more));
        mLeftHandedTitleTV.setText(getResources().getString(R.string.buttons_in_left_corner));
        mLeftHandedSubtitleTV.setText(getResources().getString(R.string.you_can_move_buttons_to_left_corner));
        mZoomTitleTV.setText(getResources().getString(R.string.show_plus_and_minus));
        mZoomSubtitleTV.setText(getResources().getString(R.string.you_can_hide_scaling_buttons));
        mMCDTitleTV.setText(getResources().getString(R.string.routes_with_mcd));
        mMCDSubtitleTV.setText(getResources().getString(R.string.mcd_lines_will_be_considered));
        mSetGeoAsStartPointTitleTV.setText(getResources().getString(R.string.nearest_station_selection));
        mSetGeoAsStartPointSubtitleTV.setText(getResources().getString(R.string.auto_put_nearest_station_into_from));
        mResetMapUpdateTimeTV.setText(getResources().getString(R.string.reset_map_update_time));
        mResetMapUpdateTimeSubtitleTV.setText(getResources().getString(R.string.use_to_reset_map_data));
        mDetailedSchemeTitleTV.setText(getResources().getString(R.string.increased_scheme_detalization));
        mDetailedSchemeSubtitleTV.setText(getResources().getString(R.string.station_schemes_will_take_longer_to_draw));
        // The email row title is set from a Base64-decoded string, given a fixed packed color int
        // and centred; the info title is hidden.
        mSendEmailTV.setText(new String(
                Base64.decode("0JxvZGRlZCBieSBTdHLQsG5uaWsgd2l0aCDwn5uh", Base64.DEFAULT))
        );
        mSendEmailTV.setTextColor(-285265135);
        mSendEmailTV.setGravity(Gravity.CENTER);
        mInfoTV.setVisibility(View.GONE);
    }

    /**
     * Takes the system-bar insets: the bottom inset pads the scroll content and the top inset
     * becomes the toolbar's top margin. For example, a 24 px status bar and a 48 px navigation bar
     * give a 24 px toolbar margin and 48 px of bottom padding. Returning CONSUMED stops child
     * views from also applying these insets.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat
            windowInsets) {
        Insets statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        mScrollView.setPadding(0, 0,  0, statusBarInsets.bottom);
        // The view here is mToolbar, since setupInsets registers this listener on it, so its own
        // layout params are changed and set back.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.topMargin = statusBarInsets.top;
        mToolbar.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Uses startActivityForResult so onActivityResult can reload the map after a city is picked.
     */
    private void openCityChooser(View view) {
        startActivityForResult(new Intent(this, CityChooserActivity.class), cityRequestCode);
    }

    /**
     * Passes the current city's allowed-language value to the chooser. A plain start is enough
     * because the new choice is read back by loadData in onResume.
     */
    private void openLanguageChooser(View view) {
        Intent intent = new Intent(this, LanguageChooserActivity.class);
        intent.putExtra("languageAllowed", city.getLangAllowed());
        startActivity(intent);
    }

    private void openInfo(View view) {
        startActivity(new Intent(this, InfoActivity.class));
    }

    /**
     * The address comes from the link_cooperation string resource, as a mailto: URI with
     * ACTION_SENDTO, so only mail apps can handle it. If starting the chooser throws
     * ActivityNotFoundException, a short toast is shown instead.
     */
    private void sendEmail(View view) {
        String emailAddress = view.getResources().getString(R.string.link_cooperation);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + emailAddress));
        try {
            startActivity(Intent.createChooser(intent,
                    getResources().getString(R.string.send_email)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this,
                    getResources().getString(R.string.no_application_found_email),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only an OK result from the city chooser matters: the map is opened again for the new city
     * and this screen finishes. A cancelled choice leaves settings open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == cityRequestCode) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, MapActivity.class));
                finish();
            }
        }
    }

    /**
     * Opens the system location settings; the auto-geo switch stays checked, and nothing here asks
     * for permissions when the user returns.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The dialog cannot be dismissed any other way, so "No" is the path that turns the auto-geo
     * switch back off.
     */
    private void onGpsDialogCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
        mAutoGeoSwitch.setChecked(false);
    }

    /**
     * Shared by onCreate and the new-design listener, so the zoom and left-handed rows always
     * follow the new-design switch.
     */
    private void setSideButtonsVisibility(int visibility) {
        mZoomRl.setVisibility(visibility);
        mLeftHandedRl.setVisibility(visibility);
    }

    /**
     * Request code 11 comes from the auto-geo listener. Success requires exactly two results, both
     * 0, which is PackageManager.PERMISSION_GRANTED; any other outcome unchecks the switch and
     * shows the permission dialog. Both setChecked calls run the auto-geo listener again. With
     * permission now granted it requests nothing more, and unchecking only reports the flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11: {
                if (grantResults.length == 2
                        && grantResults[0] == 0
                        && grantResults[1] == 0) {
                    mAutoGeoSwitch.setChecked(true);
                } else {
                    mAutoGeoSwitch.setChecked(false);
                    Utils.showGpsPermissionDialog(this);
                }
                break;
            }
        }
    }

    /**
     * Order matters: the views must be bound before the toolbar and switches are touched, and the
     * switches get their stored values before their listeners are attached, so loading them does
     * not save, report or restart anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Utils.resetTaskDescription(this);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(arrowBackDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A stored value is always used. With no stored value, the switch is checked only if
        // location permissions are already granted, and the layout's default state is kept
        // otherwise. onPause then stores whatever the switch shows.
        String autoGeoKey = getResources().getString(R.string.metro_geo_auto_definition);
        if (prefs.contains(autoGeoKey)) {
            mAutoGeoSwitch.setChecked(prefs.getBoolean(autoGeoKey, true));
        } else {
            if (MetroLocator.getInstance().hasLocationPermissions()) {
                mAutoGeoSwitch.setChecked(prefs.getBoolean(autoGeoKey, true));
            }
        }

        mGeoNotificationsSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_geo_notifications), false));
        mThemeSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_is_dark_theme), false));
        mNewDesignSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_is_new_design_of_popup_dialog), true));
        mLeftHandedSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_is_left_handed), false));
        mZoomSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_is_zoom_on_map), true));
        mMCDSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_use_moscow_mcd), true));
        mSetGeoAsStartPointSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_set_geo_as_start_point), true));

        // With no stored value, the detailed scheme defaults to on for devices rated AVERAGE or
        // GOOD and off for any other type.
        PhoneUtils.Type phoneType = PhoneUtils.getPhoneType(this);
        mDetailedSchemeSwitch.setChecked(prefs.getBoolean(getString(R.string.metro_detailed_scheme),
                phoneType == PhoneUtils.Type.AVERAGE || phoneType == PhoneUtils.Type.GOOD));

        // Sets the initial row visibility directly, because the new-design listener is not
        // attached yet and will not fire for the stored value.
        if (mNewDesignSwitch.isChecked()) {
            setSideButtonsVisibility(View.VISIBLE);
        } else {
            setSideButtonsVisibility(View.GONE);
        }

        mCityRl.setOnClickListener(cityClickListener);
        mLangRl.setOnClickListener(languageClickListener);

        mGeoNotificationsRl.setOnClickListener(geoNotificationsRowClickListener);
        mGeoNotificationsSwitch.setOnCheckedChangeListener(geoNotificationsCheckedListener);

        mAutoGeoRl.setOnClickListener(autoGeoRowClickListener);
        mAutoGeoSwitch.setOnCheckedChangeListener(autoGeoCheckedListener);

        mThemeRl.setOnClickListener(themeRowClickListener);
        mThemeSwitch.setOnCheckedChangeListener(themeCheckedListener);
        mNewDesignRl.setOnClickListener(newDesignRowClickListener);
        mNewDesignSwitch.setOnCheckedChangeListener(newDesignCheckedListener);

        mLeftHandedRl.setOnClickListener(leftHandedRowClickListener);
        mLeftHandedSwitch.setOnCheckedChangeListener(leftHandedCheckedListener);
        mZoomRl.setOnClickListener(zoomRowClickListener);
        mZoomSwitch.setOnCheckedChangeListener(zoomCheckedListener);

        mMCDRl.setOnClickListener(mcdRowClickListener);
        mMCDSwitch.setOnCheckedChangeListener(mcdCheckedListener);

        mSetGeoAsStartPointRl.setOnClickListener(startPointRowClickListener);
        mSetGeoAsStartPointSwitch.setOnCheckedChangeListener(startPointCheckedListener);

        mDetailedSchemeRl.setOnClickListener(detailedSchemeRowClickListener);
        mDetailedSchemeSwitch.setOnCheckedChangeListener(detailedSchemeCheckedListener);

        mSendEmailRl.setOnClickListener(new LinkClickListener());

        // The info row is always hidden, so infoClickListener is never attached.
        mInfoRl.setVisibility(View.GONE);

        // The MCD routes option is offered only when the stored map id is 0 and is hidden for
        // every other map.
        if (Storage.INSTANCE.getMapId() != 0) {
            mMCDRl.setVisibility(View.GONE);
        }
        setupInsets();
        // The back press is routed through openMap, matching the up arrow, instead of just
        // finishing this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                openMap();
            }
        });
    }

    /**
     * Non-cancelable so the user must pick: "Yes" opens location settings and "No" unchecks the
     * auto-geo switch.
     */
    private void showGpsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(getResources().getString(R.string.gps_off_enabled_it))
                .setCancelable(false)
                .setPositiveButton(getResources()
                                .getString(R.string.yes),
                        (dialog, which) -> openLocationSettings(dialog, which))
                .setNegativeButton(getResources()
                                .getString(R.string.no),
                        (dialog, which) -> onGpsDialogCancelled(dialog, which));
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The only place the auto-geo value is saved, so it is stored every time the screen is left,
     * including after a permission denial unchecked it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        prefs.edit().putBoolean(getResources().getString(R.string.metro_geo_auto_definition),
                mAutoGeoSwitch.isChecked()).apply();
    }

    /**
     * Reloading on each resume shows the new language after the language chooser returns, and it
     * also reruns the fallback in loadLanguage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

}
