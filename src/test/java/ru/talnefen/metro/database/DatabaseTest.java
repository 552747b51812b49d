/*
 * Robolectric tests of the Room database behind the Database facade. The first test reads the seed
 * through the facade and waits for the background Cache fill for two cities. The second builds a
 * version 1 file from the seed asset's CREATE statements and checks the migrations up to version
 * 6. The third leaves an old "new-metro-db" file at versions 8 and 18 and checks which favourites,
 * history and preferences are carried over.
 */
package ru.talnefen.metro.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.City;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.runtime.Cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Station values in the TEXT form the old favourite and history tables store. FAVOURITE is
     * used as a favourite and as a history start, and HISTORY_END as a history end.
     */
    private static final String FAVOURITE = "102/102/11/12,/103/2/true/1//0/59.5/30.5/0/0";
    private static final String HISTORY_END = "106/106/11/16,/-1/0/false/2//0/59.45/30.51/0/0";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void seedAnswersThroughTheFacadeAndFillsTheCache() throws Exception {
        Database db = App.getDatabase();
        List<City> cities = db.getAllCities();
        // Cities come back in id order, 0 and then 11.
        assertEquals(Arrays.asList(0L, 11L), Arrays.asList(cities.get(0).getId(), cities.get(1).getId()));
        assertEquals("russia", db.getAllCountries().get(0).getCountryName());
        assertEquals("Москва", db.findTranslationMapByKeyLanguageId("moscow", 0).getTranslation());
        Station echo = db.findStationByCityIdActualId(11, 105);
        assertEquals(Arrays.asList(15), echo.getPathId());
        assertEquals(Arrays.asList("Echo"), db.nameStation(11, 105, 1));
        assertEquals(2500f, db.findCirclesByCityId(11).get(1).getCenter().getX(), 0f);
        assertEquals(1, db.findStationByCityIdActualId(0, 6).getIsClosed());
        assertNotNull(db.findStationInfoByImgId("2").getComment());

        // The cache fills in the background, so the test polls for up to 200 × 20 ms.
        for (int i = 0; i < 200 && Cache.INSTANCE.getCityData(11L) == null; i++) Thread.sleep(20);
        Cache.CityData city = Cache.INSTANCE.getCityData(11L);
        assertEquals(6, city.getStations().size());
        assertEquals(11, city.getPathDrawOrders().size());
        assertEquals(5, city.getColor().size());
        assertEquals(1, Cache.INSTANCE.getCityData(0L).getQuads().size());
    }

    @Test
    public void migrationsBringAVersionOneFileToSixWithTheSeed() throws Exception {
        // Forgetting the open database and deleting its file makes the next open go through the
        // migrations from a file built here.
        Host.forgetDatabase();
        context.deleteDatabase("metro-room");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("metro-room"), null);
        try (BufferedReader seed = new BufferedReader(new InputStreamReader(context.getAssets().open("new-metro-db-sql")))) {
            for (String line; (line = seed.readLine()) != null; ) {
                // Only the CREATE lines run, so the file has the tables but no seed rows. The
                // migrations must supply station 74 of city 1 and the station named after 483.
                if (line.startsWith("CREATE")) old.execSQL(line);
            }
        }
        old.execSQL("CREATE TABLE `FAVOURITE_STATION` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ACTUAL_ID` INTEGER NOT NULL, `STATION` TEXT, `CITY_ID` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `HISTORY_STATION` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `START_STATION` TEXT, `END_STATION` TEXT)");
        old.execSQL("INSERT INTO FAVOURITE_STATION (ACTUAL_ID, STATION, CITY_ID) VALUES (102, ?, 11)", new Object[]{FAVOURITE});
        // An extra city row, which must be gone after the migration: only the two seed cities
        // remain.
        old.execSQL("INSERT INTO CITY VALUES (99, 0, 'gone', 0, 0, 0, 1, 1)");
        // Version 1 makes Room run every migration step from 1 to 6.
        old.setVersion(1);
        old.close();

        Database db = App.getDatabase();
        assertEquals(2, db.getAllCities().size());
        assertEquals(102, db.findFavouriteStationsByCityId(11).get(0).getStation().getActualId());
        assertEquals(74, db.findStationByCityIdActualId(1, 74).getActualId());
        assertEquals("the station 5->6 adds is named", Arrays.asList("Petrovsko-Razumovskaya"), db.nameStation(0, 483, 1));
        assertEquals(6, AppDatabase.getInstance().getOpenHelper().getReadableDatabase().getVersion());
    }

    @Test
    public void favouritesHistoryAndKeptPrefsComeFromAnOldFileOfVersion8To17Only() throws Exception {
        for (int version : new int[]{8, 18}) {
            Host.forgetDatabase();
            context.deleteDatabase("metro-room");
            // The old file is never deleted between passes. CREATE TABLE IF NOT EXISTS and INSERT
            // OR REPLACE with a fixed _id keep the second pass's contents the same as the first.
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("new-metro-db"), null);
            old.execSQL("CREATE TABLE IF NOT EXISTS FAVOURITE_STATION (_id INTEGER PRIMARY KEY, ACTUAL_ID INTEGER, STATION TEXT, CITY_ID INTEGER)");
            old.execSQL("CREATE TABLE IF NOT EXISTS HISTORY_STATION (_id INTEGER PRIMARY KEY, ACTUAL_ID INTEGER, CITY_ID INTEGER, START_STATION TEXT, END_STATION TEXT)");
            old.execSQL("INSERT OR REPLACE INTO FAVOURITE_STATION VALUES (1, 102, ?, 11)", new Object[]{FAVOURITE});
            old.execSQL("INSERT OR REPLACE INTO HISTORY_STATION VALUES (1, 1, 11, ?, ?)", new Object[]{FAVOURITE, HISTORY_END});
            // Version 8 lies inside the copied range and 18 lies outside it.
            old.setVersion(version);
            old.close();
            // Copying the prefs replaces the "metro" file, so each pass asks for the current one.
            context.getSharedPreferences("metro", Context.MODE_PRIVATE).edit().clear().putInt("mapId", 11).putInt("countryId", 1).putBoolean("isCanceled", true).commit();

            Database db = App.getDatabase();
            // A history row counts only if the copy happened, just as a favourite row does.
            boolean copied = version == 8;
            assertEquals(copied ? 1 : 0, db.findFavouriteStationsByCityId(11).size());
            assertEquals(copied ? 1 : 0, db.findHistoryStationsByCityId(11).size());
            SharedPreferences kept = context.getSharedPreferences("metro", Context.MODE_PRIVATE);
            // mapId survives either way, while isCanceled is dropped only when the old file was
            // copied.
            assertEquals(11, kept.getInt("mapId", -1));
            assertEquals(!copied, kept.contains("isCanceled"));
            assertEquals(1694596147L, kept.getLong(context.getString(R.string.b), 0));
        }
    }

}
