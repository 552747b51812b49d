package ru.talnefen.metro.database.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;
import java.io.IOException;

import org.greenrobot.greendao.f_2;

import y7.d_2;

/**
 * Seeds a new database from a bundled SQL resource and, on upgrade, keeps selected preferences and
 * favourite and history rows.
 */
public class DaoOpenHelper extends DaoMaster.OpenHelper {

    private Context context;
    private String DB_NAME;
    public static final String TAG = "DaoOpenHelper";

    // Constructor
    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        super(context, name, factory);
        this.context = context;
        DB_NAME = name;
    }

    // From Android 7.0 (Nougat) use the API call, otherwise delete the preferences XML file directly
    private boolean deleteFileOfSharedPreferences(Context context, String name){
        // deleteSharedPreferences exists only from API 24; older releases need the XML file
        // removed by path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.deleteSharedPreferences(name);
        } else {
            // The cache directory's parent is the app data directory, which holds
            // shared_prefs/<name>.xml.
            // Clear the cached instance too, so old keys are not written back by a later apply.
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
            return new File(context.getCacheDir().getParent() + "/shared_prefs/"
                    + name + ".xml").delete();
        }
    }

    /**
     * The seed resource is named after the database with "-sql" appended; a failure only logs,
     * leaving the tables empty.
     */
    private void fillDBFromSQLFile(org.greenrobot.greendao.database.a_2 db){
        try {
            // Read items from SQL file and add to our db
            f_2.b(context, db, DB_NAME + "-sql");

        } catch (IOException e) {
            h8.a_2.b(TAG).b("Can not copy initial database");
            h8.a_2.b(TAG).c(e);
        }
    }

    private void migration(org.greenrobot.greendao.database.a_2 db, int oldVersion, int newVersion) {
        // Stays false for version pairs outside the listed ranges, which fall back to a full
        // rebuild below.
        boolean success = false;

        // Covered upgrades are 8 or 9 to 10, 10 to 11, and any upgrade that ends at 12 through 17.
        if (((oldVersion == 8 || oldVersion == 9) && newVersion == 10) || (oldVersion == 10 && newVersion == 11) || (newVersion >= 12 && newVersion <= 17)) {
            // Migrate the schema with the migration helper for the listed DAOs.
            x0.a_2.g(db, new x0.a_2.a_3() {
                        @Override
                        public void onCreateAllTables(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
                            DaoMaster.createAllTables(db, ifNotExists);
                            // Seeding happens inside the recreate callback, so the reference data
                            // is refilled each time the helper rebuilds the tables.
                            fillDBFromSQLFile(db);
                        }

                        @Override
                        public void onDropAllTables(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
                            DaoMaster.dropAllTables(db, ifExists);
                        }
                    },
                    FavouriteStationDao.class, HistoryStationDao.class
            );

            // Marks the path as done only after the migration helper returns; an exception
            // propagates instead of falling through to the rebuild.
            success = true;
        }

        if (!success) {
            // Fallback rebuild discards everything, including favourites and history, then reseeds
            // from the SQL resource.
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
            fillDBFromSQLFile(db);
        }
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.a_2 db) {
        h8.a_2.b(TAG).a("onCreate");

        // A fresh database gets its two timestamp preferences reset to these fixed values so they
        // match the bundled data.
        SharedPreferences.Editor editor = context.getSharedPreferences("metro", Context.MODE_PRIVATE).edit();
        editor.putLong(context.getResources().getString(d_2.b), 1694596147L);
        editor.putLong(context.getResources().getString(d_2.c), 1530576000L);

        editor.apply();

        // true here, unlike the base onCreate, so a table left over in the file does not make
        // creation fail.
        DaoMaster.createAllTables(db, true);
        fillDBFromSQLFile(db);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.a_2 db, int oldVersion, int newVersion) {
        // Keep selected preference values, then recreate the preferences file with only these values.
        SharedPreferences sharedPref = context.getSharedPreferences("metro", Context.MODE_PRIVATE);
        // Absent keys default to -1 or "-1", and those defaults are written back as real values
        // after the file is deleted.
        int mapId = sharedPref.getInt("mapId", -1);
        int languageId = sharedPref.getInt("languageId", -1);
        String languageName =sharedPref.getString("languageName", "-1");;
        int countryId = sharedPref.getInt("countryId", -1);
        boolean isFirstLaunch = sharedPref.getBoolean("isFirstLaunch", true);
        // The key is a string resource, read the same way here and when writing back so both use
        // the same name.
        boolean enableAllCircles = sharedPref.getBoolean(context.getResources().getString(d_2.a), true);

        // Delete old Sharedpreferences
        deleteFileOfSharedPreferences(context, "metro");

        // Writes into a new preferences file, so any key not copied here, including the onCreate
        // timestamps, is gone after the upgrade.
        SharedPreferences.Editor e = context.getSharedPreferences(
                "metro",
                Context.MODE_PRIVATE).edit()
                .putInt("mapId", mapId)
                .putInt("languageId", languageId)
                .putInt("countryId", countryId)
                .putString("languageName", languageName)
                .putBoolean("isFirstLaunch", isFirstLaunch)
                .putBoolean(context.getResources().getString(d_2.a), enableAllCircles);

        // apply commits asynchronously, so the preferences may not be on disk yet when the
        // migration below starts.
        e.apply();

        // Migrate the database schema from the old version to the new one
        migration(db, oldVersion, newVersion);
    }
}
