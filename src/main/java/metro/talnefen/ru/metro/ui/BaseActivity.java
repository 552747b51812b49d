/*
 * Base activity for the app's screens that applies a theme stored in SharedPreferences before the
 * views exist and sets slide transitions for entering and leaving. onCreate opens two preference
 * files and picks a style from the API level, the dark flag and whether the activity implements
 * MapInterface. It then resolves a back arrow drawable from that theme. restartActivity relaunches
 * the same intent, so the new instance reads the stored flag again in its own onCreate.
 */
package metro.talnefen.ru.metro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import metro.talnefen.ru.metro.interfaces.MapInterface;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Preference file named "metro"; it holds the dark theme flag that applySavedTheme reads.
     */
    protected SharedPreferences prefs;
    protected SharedPreferences appInfoPrefs;
    // Back arrow drawable resolved from the current theme
    protected Drawable arrowBackDrawable;
    /**
     * Copy of the stored dark flag, false when the key is absent; set during onCreate, so
     * subclasses can read it after calling super.onCreate.
     */
    protected boolean isDarkTheme;


    /**
     * Below M the 21 styles are used. From M up to but not including O_MR1 the 23 styles are used,
     * except that O takes the 26 light style. O_MR1 and above take the 27 light styles. From M
     * onward the dark styles are always the 23 ones. For example, SDK 26 with dark off in a
     * non-map activity sets LightThemeApp26, while SDK 25 sets LightThemeApp23.
     */
    private void applySavedTheme() {
        isDarkTheme = prefs.getBoolean(getString(R.string.metro_is_dark_theme), false);
        int intApiVersion;
        intApiVersion = android.os.Build.VERSION.SDK_INT;
        if (intApiVersion < android.os.Build.VERSION_CODES.M) {
            Timber.tag(TAG).d("setSavedTheme - Lollipop - Marshmallow");
            if (this instanceof MapInterface) {
                setTheme(isDarkTheme ? R.style.DarkThemeMap21 : R.style.LightThemeMap21);
            } else {
                setTheme(isDarkTheme ? R.style.DarkThemeApp21 : R.style.LightThemeApp21);
            }
        } else if (intApiVersion >= android.os.Build.VERSION_CODES.M && intApiVersion < android.os.Build.VERSION_CODES.O_MR1) {
            Timber.tag(TAG).d("setSavedTheme - Marshmallow");
            if (intApiVersion == android.os.Build.VERSION_CODES.O) {
                if (this instanceof MapInterface) {
                    setTheme(isDarkTheme ? R.style.DarkThemeMap23 : R.style.LightThemeMap26);
                } else {
                    setTheme(isDarkTheme ? R.style.DarkThemeApp23 : R.style.LightThemeApp26);
                }
            } else {
                if (this instanceof MapInterface) {
                    setTheme(isDarkTheme ? R.style.DarkThemeMap23 : R.style.LightThemeMap23);
                } else {
                    setTheme(isDarkTheme ? R.style.DarkThemeApp23 : R.style.LightThemeApp23);
                }
            }
        } else if (intApiVersion >= android.os.Build.VERSION_CODES.O_MR1) {
            Timber.tag(TAG).d("setSavedTheme - O_MR1");
            if (this instanceof MapInterface) {
                setTheme(isDarkTheme ? R.style.DarkThemeMap23 : R.style.LightThemeMap27);
            } else {
                setTheme(isDarkTheme ? R.style.DarkThemeApp23 : R.style.LightThemeApp27);
            }
        } else {
            Timber.tag(TAG).d("setSavedTheme - Other");
            if (this instanceof MapInterface)
                setTheme(isDarkTheme ? R.style.DarkThemeMap : R.style.LightThemeMap);
            else
                setTheme(isDarkTheme ? R.style.DarkThemeApp : R.style.LightThemeApp);
        }

        // From M onward, map activities lay out their content behind the system bars.
        if (intApiVersion >= android.os.Build.VERSION_CODES.M && this instanceof MapInterface) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Light status and navigation bar styling is applied only for the light theme.
        if (!isDarkTheme) {
            Utils.setLightStatusBar(getWindow());
            Utils.setLightNavigationBar(getWindow());
        }
    }

    /**
     * Relaunches with this activity's own intent, extras included. It then calls the finish
     * override below, which sets its slide transition after the fade ones set here.
     */
    protected void restartActivity() {
        Intent intent = getIntent();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * setTheme must run before super.onCreate so the chosen style is in effect when views are
     * inflated. The arrow lookup also depends on that theme and passes ic_arrow_back as the
     * default id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // SharedPreferences
        prefs = getSharedPreferences("metro", Context.MODE_PRIVATE);
        appInfoPrefs = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        // Apply saved theme
        applySavedTheme();
        // Get arrowBackDrawable for UP button
        arrowBackDrawable = getResources().getDrawable(Utils.getThemeResourceId(R.attr.themeArrowBackDrawable, this, R.drawable.ic_arrow_back));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
