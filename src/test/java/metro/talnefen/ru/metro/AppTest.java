/*
 * Checks what App's start leaves in Storage and the "metro" and "appInfo" preferences. The
 * runner's own start on the default locale picks language 1, "english", saves languageId, stores
 * no mapId and has no previous session. Rewriting the preferences and calling onCreate again shows
 * that saved choices are read back and that the earlier session id becomes the previous one. A
 * "ru" device instead starts on map 0 with language 0 and saves both.
 */
package metro.talnefen.ru.metro;

import android.content.Context;
import android.content.SharedPreferences;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.talnefen.metro.common.Storage;
import unnamed.CustomizedExceptionHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startPicksEnglishForAnUnknownLocaleAndASecondStartRestoresTheSavedChoice() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferences metro = app.getSharedPreferences("metro", Context.MODE_PRIVATE);
        Storage storage = Storage.INSTANCE;
        // The start has installed CustomizedExceptionHandler as the default handler for uncaught
        // exceptions.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomizedExceptionHandler);
        assertEquals(1, storage.getSelectedLanguageId());
        assertEquals("english", App.getSelectedLanguage().getKey());
        assertEquals(1, metro.getInt("languageId", -1));
        assertFalse(metro.contains("mapId"));
        assertEquals(-1L, storage.getPrevSessionID());
        long firstSession = storage.getSessionID();
        // The session id is saved in the appInfo preferences under sessionID.
        assertEquals(firstSession, app.getSharedPreferences("appInfo", Context.MODE_PRIVATE).getLong("sessionID", 0));

        // commit() writes synchronously, so the second onCreate reads these four values.
        metro.edit().putInt("mapId", 11).putInt("countryId", 1).putInt("languageId", 0).putString("languageName", "russian").commit();
        app.onCreate();

        assertEquals(11, storage.getMapId());
        assertEquals(1, storage.getCountryId());
        assertEquals(0, storage.getSelectedLanguageId());
        assertEquals("russian", App.getSelectedLanguage().getKey());
        // The second start moves the first session's id into the previous session.
        assertEquals(firstSession, storage.getPrevSessionID());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceStartsOnMapZeroAndSavesIt() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferences metro = app.getSharedPreferences("metro", Context.MODE_PRIVATE);
        assertEquals(0, Storage.INSTANCE.getMapId());
        assertEquals(0, Storage.INSTANCE.getSelectedLanguageId());
        assertEquals(0, metro.getInt("mapId", -1));
        assertEquals("russian", metro.getString("languageName", null));
    }
}
