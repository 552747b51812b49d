/*
 * Builds one process-wide Room database and fills it on first creation. getInstance(Context)
 * builds it with a callback whose onCreate runs an SQL script from assets and, when the older
 * database file exists, copies favourite and history rows out of it and rewrites the "metro"
 * preferences. After that it stores two timestamps in preferences. The same asset script name also
 * goes to the version 3→4 and 5→6 migrations. Any other version gap falls back to destructive
 * migration. The abstract accessors at the end hand out the DAOs Room generates for the listed
 * entities.
 */
package ru.talnefen.metro.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ru.talnefen.metro.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import ru.talnefen.metro.database.dao.BranchDao;
import ru.talnefen.metro.database.dao.BranchNumberDao;
import ru.talnefen.metro.database.dao.CircleDao;
import ru.talnefen.metro.database.dao.CircleGradientConnectionDao;
import ru.talnefen.metro.database.dao.CityDao;
import ru.talnefen.metro.database.dao.ColorDao;
import ru.talnefen.metro.database.dao.ConnectionDao;
import ru.talnefen.metro.database.dao.CountryDao;
import ru.talnefen.metro.database.dao.CubicDao;
import ru.talnefen.metro.database.dao.CubicGradientConnectionDao;
import ru.talnefen.metro.database.dao.ExitDao;
import ru.talnefen.metro.database.dao.FavouriteStationDao;
import ru.talnefen.metro.database.dao.HistoryStationDao;
import ru.talnefen.metro.database.dao.HitboxDao;
import ru.talnefen.metro.database.dao.LanguageDao;
import ru.talnefen.metro.database.dao.LineDao;
import ru.talnefen.metro.database.dao.LineGradientConnectionDao;
import ru.talnefen.metro.database.dao.ListEdgesDao;
import ru.talnefen.metro.database.dao.PathDrawDao;
import ru.talnefen.metro.database.dao.PathDrawOrderDao;
import ru.talnefen.metro.database.dao.QuadDao;
import ru.talnefen.metro.database.dao.QuadGradientConnectionDao;
import ru.talnefen.metro.database.dao.RelationSchemeIdsDao;
import ru.talnefen.metro.database.dao.RelationsStationsAndEdgesDao;
import ru.talnefen.metro.database.dao.RiverTextDao;
import ru.talnefen.metro.database.dao.SignStationDao;
import ru.talnefen.metro.database.dao.SpecialSignDao;
import ru.talnefen.metro.database.dao.StationDao;
import ru.talnefen.metro.database.dao.StationInfoDao;
import ru.talnefen.metro.database.dao.StatusDao;
import ru.talnefen.metro.database.dao.TextDao;
import ru.talnefen.metro.database.dao.TransferDao;
import ru.talnefen.metro.database.dao.TranslationMapDao;
import ru.talnefen.metro.database.dao.WikiDao;
import ru.talnefen.metro.database.dao.WikiSignDao;
import ru.talnefen.metro.database.dao.WorkingHoursDao;
import ru.talnefen.metro.database.entity.Branch;
import ru.talnefen.metro.database.entity.BranchNumber;
import ru.talnefen.metro.database.entity.Circle;
import ru.talnefen.metro.database.entity.CircleGradientConnection;
import ru.talnefen.metro.database.entity.City;
import ru.talnefen.metro.database.entity.Color;
import ru.talnefen.metro.database.entity.Connection;
import ru.talnefen.metro.database.entity.Country;
import ru.talnefen.metro.database.entity.Cubic;
import ru.talnefen.metro.database.entity.CubicGradientConnection;
import ru.talnefen.metro.database.entity.Exit;
import ru.talnefen.metro.database.entity.FavouriteStation;
import ru.talnefen.metro.database.entity.HistoryStation;
import ru.talnefen.metro.database.entity.Hitbox;
import ru.talnefen.metro.database.entity.LanguageRules;
import ru.talnefen.metro.database.entity.Languages;
import ru.talnefen.metro.database.entity.Line;
import ru.talnefen.metro.database.entity.LineGradientConnection;
import ru.talnefen.metro.database.entity.ListEdges;
import ru.talnefen.metro.database.entity.PathDraw;
import ru.talnefen.metro.database.entity.PathDrawOrder;
import ru.talnefen.metro.database.entity.Quad;
import ru.talnefen.metro.database.entity.QuadGradientConnection;
import ru.talnefen.metro.database.entity.RelationSchemeIds;
import ru.talnefen.metro.database.entity.RelationsStationsAndEdges;
import ru.talnefen.metro.database.entity.RiverText;
import ru.talnefen.metro.database.entity.SignStation;
import ru.talnefen.metro.database.entity.SpecialSign;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.StationInfo;
import ru.talnefen.metro.database.entity.Status;
import ru.talnefen.metro.database.entity.Text;
import ru.talnefen.metro.database.entity.Transfer;
import ru.talnefen.metro.database.entity.TranslationMap;
import ru.talnefen.metro.database.entity.Wiki;
import ru.talnefen.metro.database.entity.WikiSign;
import ru.talnefen.metro.database.entity.WorkingHours;

@SuppressWarnings({"unused", "RedundantSuppression"})
@Keep
@Database(entities = {
        Branch.class,
        BranchNumber.class,
        Circle.class,
        CircleGradientConnection.class,
        City.class,
        Color.class,
        Connection.class,
        Country.class,
        Cubic.class,
        CubicGradientConnection.class,
        Exit.class,
        FavouriteStation.class,
        HistoryStation.class,
        Hitbox.class,
        LanguageRules.class,
        Languages.class,
        Line.class,
        LineGradientConnection.class,
        ListEdges.class,
        PathDraw.class,
        PathDrawOrder.class,
        Quad.class,
        QuadGradientConnection.class,
        RelationSchemeIds.class,
        RelationsStationsAndEdges.class,
        RiverText.class,
        SignStation.class,
        SpecialSign.class,
        Station.class,
        StationInfo.class,
        Status.class,
        Text.class,
        Transfer.class,
        TranslationMap.class,
        Wiki.class,
        WikiSign.class,
        WorkingHours.class
}, version = 6, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {
    // File name of the Room database that getInstance creates and opens.
    @NonNull
    private static final String NAME_BD = "metro-room";
    // File name of the older database. If it exists when the instance is built, onCreate imports
    // from it read-only.
    @NonNull
    private static final String NAME_BD_OLD = "new-metro-db";
    @NonNull private static final String TAG = "RoomMigration";
    // Volatile, so the double-checked locking in getInstance(Context) publishes a fully built
    // instance to other threads.
    @SuppressWarnings("NonConstantFieldWithUpperCaseName")
    private static volatile AppDatabase INSTANCE;

    // Returns whether the preferences file was removed. From API 24 the platform call is used;
    // below that the XML file is deleted by path.
    private static boolean deleteFileOfSharedPreferences(@NonNull final Context context,
                                                         @NonNull final String prefsFileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.deleteSharedPreferences(prefsFileName);
        } else {
            // The shared_prefs directory sits next to the cache directory, under the app's data
            // directory.
            final File prefsFile = new File(context.getCacheDir().getParent() + "/shared_prefs/" + prefsFileName + ".xml");
            return prefsFile.delete();
        }
    }

    // Asset holding the schema and data statements. onCreate and the 3→4 and 5→6 migrations all
    // take this name.
    @NonNull
    private static final String script = "new-metro-db-sql";

    // Метод для запуска скрипта с ассета
    private static void executeSqlScript(@NonNull final Context context, @NonNull final SupportSQLiteDatabase database, @NonNull final String scriptFileName) {
        // Any failure, from opening the asset to a bad statement, is logged and rethrown
        // unchecked, so the Room callback or migration that called this fails too.
        try {
            final AssetManager assetManager = context.getAssets();
            final InputStream inputStream = assetManager.open(scriptFileName);

            try (
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))
            ) {
                String line;
                // Collects one statement across several lines until a line ends with a semicolon.
                // Lines are joined with no separator, so a statement split across lines must not
                // need the line break between tokens.
                StringBuilder sqlStatement = new StringBuilder();

                while((line = reader.readLine()) != null){
                    line = line.trim();

                    // Blank lines are skipped. So are lines whose trimmed text starts with "--". A
                    // "--" comment after code on the same line is kept in the statement.
                    if (!line.isEmpty() && !line.startsWith("--")) {
                        sqlStatement.append(line);

                        // Text after the last semicolon in the file is never executed.
                        if (line.endsWith(";")) {
                            database.execSQL(sqlStatement.toString());
                            sqlStatement.setLength(0); // очистка
                        }
                    }
                }
                Log.d("RoomInit", "SQL-скрипт успешно выполнен");
            }
        } catch (Exception e) {
            Log.e("RoomInit", "Ошибка выполнения SQL-скрипта", e);
            throw new RuntimeException(e);
        }
    }

    // Returns null until getInstance(Context) has run once.
    public static AppDatabase getInstance() {
        return INSTANCE;
    }

    // Builds the instance lazily under the class lock. Later calls return the same object and
    // ignore their context.
    @NonNull
    public static AppDatabase getInstance(@NonNull final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Checked before the builder runs, because Room's onCreate fires later, only
                    // when the new database file is first created.
                    final boolean finalOldBdExist = context.getDatabasePath(NAME_BD_OLD).exists();
                    // Known migration steps run in order 1→2, 2→3, 3→4, 4→5 and 5→6. For a version
                    // with no path to 6, fallbackToDestructiveMigration drops and recreates the
                    // tables instead of failing.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME_BD)
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    // Order matters. The script creates and fills the tables
                                    // before the import inserts favourite and history rows into
                                    // them.
                                    runAssetScript(context, db, script);
                                    if (finalOldBdExist) runGreenDaoMigration(context, db);
                                    // Written after the import on purpose.
                                    // migrateSharedPreferences deletes and rewrites this same
                                    // file, and values put earlier would be lost.
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("metro", Context.MODE_PRIVATE);
                                    Editor editor = sharedPreferences.edit();
                                    // Both keys come from string resources, and the values are
                                    // fixed at creation time.
                                    editor.putLong(context.getResources().getString(R.string.b), 1694596147);
                                    editor.putLong(context.getResources().getString(R.string.c), 1530576000);
                                    editor.apply();
                                }

                                @Override
                                public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) { super.onDestructiveMigration(db); }

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) { super.onOpen(db); }
                            })
                            .addMigrations(MigrationApp.migration1To2)
                            .addMigrations(MigrationApp.migration2To3)
                            .addMigrations(MigrationApp.getMigration3To4(context, script))
                            .addMigrations(MigrationApp.migration4To5)
                            .addMigrations(MigrationApp.getMigration5To6(context, script))
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        // The result is non-null once the builder has run.
        return INSTANCE;
    }

    // Package-visible wrapper so code outside this class can run an asset script on a given
    // database.
    static void runAssetScript(
            @NonNull final Context context,
            @NonNull final SupportSQLiteDatabase db,
            @NonNull final String script) {
        executeSqlScript(context, db, script);
    }

    // Package-visible wrapper around the private import.
    static void runGreenDaoMigration(@NonNull final Context context, @NonNull final SupportSQLiteDatabase db) {
        migrateFromGreenDao(context, db);
    }

    // Copies favourites and history from the older database into newDb, then rewrites preferences.
    // It only proceeds when the old user_version is between 8 and 17 inclusive. Any exception is
    // logged and swallowed, so onCreate carries on. Rows already inserted before a failure are not
    // removed here.
    private static void migrateFromGreenDao(@NonNull final Context context, @NonNull final SupportSQLiteDatabase newDb) {
        Log.d(TAG, "Начинаем миграцию из GreenDAO...");

        // Opened read-only, so the old file is never changed. try-with-resources closes it on
        // every exit, early returns included.
        try (SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(
                context.getDatabasePath(NAME_BD_OLD).getPath(),
                null,
                SQLiteDatabase.OPEN_READONLY)) {

            // старая БД кривая, проверка
            try(Cursor cursor = oldDb.rawQuery("PRAGMA user_version;", null)) {
                int version = 0;
                if (cursor.moveToFirst()) {
                    version = cursor.getInt(0);
                }
                cursor.close();

                // Проверка достаточно ли стара БД?
                if (version >= 8 && version <= 17) {

                    // Проверка, есть ли необходимые таблицы в GreenDAO!
                    try (Cursor check = oldDb.rawQuery(
                            "SELECT name FROM sqlite_master WHERE type='table' AND name='FAVOURITE_STATION'", null)) {
                        // A missing favourites table ends the whole import, so history and
                        // preferences are not touched either.
                        if (!check.moveToFirst()) {
                            Log.w(TAG, "Таблица FAVOURITE_STATION в GreenDAO не найдена — пропускаем миграцию");
                            return;
                        }
                    }

                    // Миграция FAVOURITE_STATION
                    try (Cursor cursorFavouriteStation = oldDb.rawQuery("SELECT * FROM FAVOURITE_STATION", null)) {
                        while (cursorFavouriteStation.moveToNext()) {
                            // Columns are read by position. Column 0 is never copied, and no id
                            // column is given in the INSERT, so the new table assigns its own key.
                            int actualId = cursorFavouriteStation.getInt(1);

                            String station = cursorFavouriteStation.getString(2);
                            int cityId = cursorFavouriteStation.getInt(3);
                            // Bound arguments keep station names out of the SQL text.
                            newDb.execSQL("INSERT INTO FAVOURITE_STATION (ACTUAL_ID, STATION, CITY_ID) VALUES (?, ?, ?)",
                                    new Object[]{actualId, station, cityId});
                        }
                    }
                    Log.d(TAG, "Миграция FAVOURITE_STATION завершена успешно!");

                    // Проверка, есть ли необходимые таблицы в GreenDAO!
                    try (Cursor check = oldDb.rawQuery(
                            "SELECT name FROM sqlite_master WHERE type='table' AND name='HISTORY_STATION'", null)) {
                        if (!check.moveToFirst()) {
                            Log.w(TAG, "Таблица HISTORY_STATION в GreenDAO не найдена — пропускаем миграцию");
                            // A missing history table stops here, after favourites are already
                            // copied, and preferences are not migrated.
                            return;
                        }
                    }

                    // Миграция HISTORY_STATION
                    try (Cursor cursorHistoryStation = oldDb.rawQuery("SELECT * FROM HISTORY_STATION", null)) {
                        while (cursorHistoryStation.moveToNext()) {
                            // History columns come in a different order from favourites: city id
                            // at 2, then the start and end stations at 3 and 4.
                            int actualId = cursorHistoryStation.getInt(1);
                            int cityId = cursorHistoryStation.getInt(2);
                            String startStation = cursorHistoryStation.getString(3);
                            String endStation = cursorHistoryStation.getString(4);
                            newDb.execSQL("INSERT INTO HISTORY_STATION (ACTUAL_ID, CITY_ID, START_STATION, END_STATION) VALUES (?, ?, ?, ?)",
                                    new Object[]{actualId, cityId, startStation, endStation});
                        }
                    }
                    Log.d(TAG, "Миграция HISTORY_STATION завершена успешно!");

                    // Миграция PREFERENCES
                    migrateSharedPreferences(context);
                    // Only reached when both tables were copied without an exception.
                    Log.d(TAG, "Миграция PREFERENCES завершена успешно!");

                } else {
                    Log.w(TAG, "GreenDAO не найдена — пропускаем миграцию");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Ошибка при миграции FAVOURITE-HISTORY-STATION из GreenDAO", e);
        }
    }

    // Keeps only six known keys of the "metro" preferences. It reads them, deletes the whole file
    // and writes them back, so every other key in that file is dropped. Absent keys are written
    // with their defaults (-1, "-1", true), so after this call all six exist.
    static void migrateSharedPreferences(@NonNull Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("metro", Context.MODE_PRIVATE);
        final int mapId = sharedPreferences.getInt("mapId", -1);    // TODO используется???
        final int languageId = sharedPreferences.getInt("languageId", -1);
        final String languageName = sharedPreferences.getString("languageName", "-1");
        final int countryId = sharedPreferences.getInt("countryId", -1);   // TODO используется????
        final boolean isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunch", true);
        final boolean SPLASH_IS_FIRST_LAUNCH = sharedPreferences.getBoolean(context.getResources().getString(R.string.a), true);

        // The return value is ignored, so if deletion fails the values below are still put on top
        // of the existing file.
        deleteFileOfSharedPreferences(context, "metro");
        final SharedPreferences sharedPreferences1 = context.getSharedPreferences("metro", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences1.edit();
        editor.putInt("mapId", mapId);
        editor.putInt("languageId", languageId);
        editor.putInt("countryId", countryId);
        editor.putString("languageName", languageName);
        editor.putBoolean("isFirstLaunch", isFirstLaunch);
        editor.putBoolean(context.getResources().getString(R.string.a), SPLASH_IS_FIRST_LAUNCH);
        editor.apply();
    }

    // Room generates implementations of these accessors. Each returns the DAO for one of the
    // entities listed in the annotation.
    public abstract BranchDao branchDao();
    public abstract BranchNumberDao branchNumberDao();
    public abstract CircleDao circleDao();
    public abstract CircleGradientConnectionDao circleGradientConnection();
    public abstract CityDao cityDao();
    public abstract ColorDao colorDao();
    public abstract ConnectionDao connectionDao();
    public abstract CountryDao countryDao();
    public abstract CubicDao cubicDao();
    public abstract CubicGradientConnectionDao cubicGradientConnectionDao();
    public abstract ExitDao exitDao();
    public abstract FavouriteStationDao favouriteStationDao();
    public abstract HistoryStationDao historyStationDao();
    public abstract HitboxDao hitboxDao();
    public abstract LanguageDao languageDao();
    public abstract LineDao lineDao();
    public abstract LineGradientConnectionDao lineGradientConnectionDao();
    public abstract ListEdgesDao listEdgesDao();
    public abstract PathDrawDao pathDrawDao();
    public abstract PathDrawOrderDao pathDrawOrderDao();
    public abstract QuadDao quadDao();
    public abstract QuadGradientConnectionDao quadGradientConnectionDao();
    public abstract RelationSchemeIdsDao relationSchemeIdsDao();
    public abstract RelationsStationsAndEdgesDao relationsStationsAndEdgesDao();
    public abstract RiverTextDao riverTextDao();
    public abstract SignStationDao signStationDao();
    public abstract SpecialSignDao specialSignDao();
    public abstract StationDao stationDao();
    public abstract StationInfoDao stationInfoDao();
    public abstract StatusDao statusDao();
    public abstract TextDao textDao();
    public abstract TransferDao transferDao();
    public abstract TranslationMapDao translationMapDao();
    public abstract WikiDao wikiDao();
    public abstract WikiSignDao wikiSignDao();
    public abstract WorkingHoursDao workingHoursDao();
}
