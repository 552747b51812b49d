/*
 * Sets up process-wide state when the application starts: a crash handler, a database opened on a
 * background thread, a new session id kept next to the previous one, and the selected language
 * with its map and country. The static fields database, application and selectedLanguage are
 * shared through static getters. Storage.INSTANCE receives the same language, map, country and
 * session values. onCreate must assign application and preferences before getDatabase or
 * restoreLanguage uses them.
 */
package metro.talnefen.ru.metro;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineScope;

import metro.talnefen.ru.metro.utils.MetroLocator;

import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.AppDatabaseImpl;
import ru.talnefen.metro.database.Database;
import ru.talnefen.metro.database.entity.Languages;
import ru.talnefen.metro.runtime.Cache;

import unnamed.CustomizedExceptionHandler;

public class App extends MultiDexApplication {
    /**
     * Created once when the class is initialized, then handed out by getAppScope.
     */
    private static final CoroutineScope appScope = AppKt.INSTANCE.createAppScope();
    /**
     * Assigned by initDatabase on the executor thread, or by getDatabase on first use; it is null
     * until then.
     */
    public static Database database = null;
    private static Application application = null;
    private static Languages selectedLanguage = null;
    private SharedPreferences preferences;

    /**
     * Each call starts a new single-thread executor. Until it finishes, getDatabase() builds the
     * database itself.
     */
    private void initDatabaseAsync() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::initDatabase);
        // shutdown lets the task already queued finish, then ends the worker thread.
        executor.shutdown();
    }

    public static Database getDatabase() {
        // The first screen may ask before initDatabaseAsync is done; getInstance(Context) is
        // synchronized, so both end with the same instance.
        if (database == null) {
            database = AppDatabaseImpl.getInstance(application);
        }
        return database;
    }

    public static CoroutineScope getAppScope() {
        return appScope;
    }

    public static Languages getSelectedLanguage() {
        return selectedLanguage;
    }

    private void initDatabase() {
        database = AppDatabaseImpl.getInstance(this);
        // Cache.INSTANCE.loadCities is given the database instance that was just assigned.
        Cache.INSTANCE.loadCities(database);
    }

    /**
     * Stores a language choice in three places: the static field, Storage.INSTANCE, and the metro
     * preferences, which are written in a single apply.
     */
    private void saveLanguage(int id, String lang, int mapId, int countryId) {
        App.selectedLanguage = new Languages((long) id, lang);
        Storage storage = Storage.INSTANCE;
        storage.setSelectedLanguageId(id);
        this.preferences.edit().putInt("languageId", id).putString("languageName", lang).putInt("mapId", mapId).putInt("countryId", countryId).apply();
        storage.setCountryId(countryId);
        storage.setMapId(mapId);
    }

    public static void setSelectedLanguage(Languages languages) {
        selectedLanguage = languages;
        Storage.INSTANCE.setSelectedLanguageId(languages.getId().intValue());
    }

    public void restoreLanguage() {
        String lang = Locale.getDefault().getDisplayLanguage();
        // A saved choice is used only when languageId and mapId are not -1 and languageName is not
        // "-1". In that case countryId and mapId fall back to 0 if absent.
        if (this.preferences.getInt("languageId", -1) != -1 && this.preferences.getInt("mapId", -1) != -1 && !this.preferences.getString("languageName", "-1").equals("-1")) {
            selectedLanguage = new Languages((long) this.preferences.getInt("languageId", -1), this.preferences.getString("languageName", "-1"));
            Storage storage = Storage.INSTANCE;
            storage.setSelectedLanguageId(selectedLanguage.getId().intValue());
            storage.setCountryId(this.preferences.getInt("countryId", 0));
            storage.setMapId(this.preferences.getInt("mapId", 0));
            return;
        }
        // Otherwise the device's language name picks the setting. For example, "українська" gives
        // language 2, map 3 and country 1, while "беларуская" keeps language 0 with map 4 and
        // country 2.
        switch (lang) {
            case "azərbaycan":
                saveLanguage(6, "azerbaijani", 8, 3);
                return;
            case "slovak":
            case "čeština":
            case "slovenčina":
                saveLanguage(4, "czechl", 9, 5);
                return;
            case "русский":
                saveLanguage(0, "russian", 0, 0);
                return;
            case "español":
                saveLanguage(3, "spanish", 10, 4);
                return;
            case "українська":
                saveLanguage(2, "ukrainian", 3, 1);
                return;
            case "català":
                saveLanguage(5, "catalan", 10, 4);
                return;
            case "беларуская":
                saveLanguage(0, "russian", 4, 2);
                return;
            default:
                // This branch saves no mapId, so the check above fails on every later start and
                // the switch runs again.
                Storage.INSTANCE.setSelectedLanguageId(1);
                selectedLanguage = new Languages(1L, "english");
                this.preferences.edit().putInt("languageId", 1).apply();
                this.preferences.edit().putString("languageName", "english").apply();
                return;
        }
    }

    @Override
    public void onCreate() {
        // Installed before anything else, so failures later in onCreate reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
        super.onCreate();
        MultiDex.install(this);
        application = this;
        MetroLocator.init(this);
        this.preferences = getSharedPreferences("metro", MODE_PRIVATE);
        initDatabaseAsync();
        Storage storage = Storage.INSTANCE;
        storage.setSessionID(new Random().nextLong());
        // The previous session id is read before the new one replaces it; it is -1 when none was
        // stored.
        SharedPreferences pref = getSharedPreferences("appInfo", MODE_PRIVATE);
        storage.setPrevSessionID(pref.getLong("sessionID", -1L));
        pref.edit().putLong("sessionID", storage.getSessionID()).apply();
        restoreLanguage();
        // setDataDirectorySuffix exists from API 28 and has to run before the process creates its
        // first WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix("samplemetro");
        }
    }
}
