/*
 * Sets up and tears down the database schema for a set of DAO classes, all at schema version 17.
 * The static createAllTables and dropAllTables helpers are used by the two open helpers:
 * OpenHelper builds every table when a database is first created, and DevOpenHelper handles any
 * version change by dropping everything and calling onCreate again. A DaoMaster built on an open
 * database registers every DAO class and then hands sessions out through newSession. The same DAO
 * list appears in createAllTables, dropAllTables and the constructor, so any new entity needs an
 * entry in all three.
 */
package ru.talnefen.metro.database.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import o7.d_2;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.database.f_2;

/**
 * Master of DAO (schema version 17): knows all DAOs.
*/
public class DaoMaster extends b_2 {
    /**
     * The DaoMaster constructor and both OpenHelper constructors pass this same constant to their
     * superclasses, so raising it changes the version reported on both sides at once.
     */
    public static final int SCHEMA_VERSION = 17;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
        // The 37 calls run in one fixed sequence, and each forwards the caller's ifNotExists flag
        // unchanged.
        BranchDao.createTable(db, ifNotExists);
        BranchNumberDao.createTable(db, ifNotExists);
        CircleDao.createTable(db, ifNotExists);
        CircleGradientConnectionDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        ColorDao.createTable(db, ifNotExists);
        ConnectionDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        CubicDao.createTable(db, ifNotExists);
        CubicGradientConnectionDao.createTable(db, ifNotExists);
        ExitDao.createTable(db, ifNotExists);
        FavouriteStationDao.createTable(db, ifNotExists);
        HistoryStationDao.createTable(db, ifNotExists);
        HitboxDao.createTable(db, ifNotExists);
        LanguageRulesDao.createTable(db, ifNotExists);
        LanguagesDao.createTable(db, ifNotExists);
        LineDao.createTable(db, ifNotExists);
        LineGradientConnectionDao.createTable(db, ifNotExists);
        ListEdgesDao.createTable(db, ifNotExists);
        PathDrawDao.createTable(db, ifNotExists);
        PathDrawOrderDao.createTable(db, ifNotExists);
        QuadDao.createTable(db, ifNotExists);
        QuadGradientConnectionDao.createTable(db, ifNotExists);
        RelationSchemeIdsDao.createTable(db, ifNotExists);
        RelationsStationsAndEdgesDao.createTable(db, ifNotExists);
        RiverTextDao.createTable(db, ifNotExists);
        SignStationDao.createTable(db, ifNotExists);
        SpecialSignDao.createTable(db, ifNotExists);
        StationDao.createTable(db, ifNotExists);
        StationInfoDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
        TextDao.createTable(db, ifNotExists);
        TransferDao.createTable(db, ifNotExists);
        TranslationMapDao.createTable(db, ifNotExists);
        WikiDao.createTable(db, ifNotExists);
        WikiSignDao.createTable(db, ifNotExists);
        WorkingHoursDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.a_2 db, boolean ifExists) {
        // The calls are in the same order as in createAllTables, and each forwards ifExists.
        // DevOpenHelper passes true here, so tables that were never created do not stop the rest
        // from being dropped.
        BranchDao.dropTable(db, ifExists);
        BranchNumberDao.dropTable(db, ifExists);
        CircleDao.dropTable(db, ifExists);
        CircleGradientConnectionDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        ColorDao.dropTable(db, ifExists);
        ConnectionDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        CubicDao.dropTable(db, ifExists);
        CubicGradientConnectionDao.dropTable(db, ifExists);
        ExitDao.dropTable(db, ifExists);
        FavouriteStationDao.dropTable(db, ifExists);
        HistoryStationDao.dropTable(db, ifExists);
        HitboxDao.dropTable(db, ifExists);
        LanguageRulesDao.dropTable(db, ifExists);
        LanguagesDao.dropTable(db, ifExists);
        LineDao.dropTable(db, ifExists);
        LineGradientConnectionDao.dropTable(db, ifExists);
        ListEdgesDao.dropTable(db, ifExists);
        PathDrawDao.dropTable(db, ifExists);
        PathDrawOrderDao.dropTable(db, ifExists);
        QuadDao.dropTable(db, ifExists);
        QuadGradientConnectionDao.dropTable(db, ifExists);
        RelationSchemeIdsDao.dropTable(db, ifExists);
        RelationsStationsAndEdgesDao.dropTable(db, ifExists);
        RiverTextDao.dropTable(db, ifExists);
        SignStationDao.dropTable(db, ifExists);
        SpecialSignDao.dropTable(db, ifExists);
        StationDao.dropTable(db, ifExists);
        StationInfoDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
        TextDao.dropTable(db, ifExists);
        TransferDao.dropTable(db, ifExists);
        TranslationMapDao.dropTable(db, ifExists);
        WikiDao.dropTable(db, ifExists);
        WikiSignDao.dropTable(db, ifExists);
        WorkingHoursDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening through DevOpenHelper means any version mismatch goes through its onUpgrade,
        // which clears every table before the session is built on the result.
        org.greenrobot.greendao.database.a_2 db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Passes the raw SQLiteDatabase through f_2 and then into the other constructor, so both entry
     * points end up running the same registration sequence.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    /**
     * Every DAO created in createAllTables is registered here too. A table without a registered
     * DAO class would exist in the database but would not be handed to sessions built from
     * daoConfigMap.
     */
    public DaoMaster(org.greenrobot.greendao.database.a_2 db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BranchDao.class);
        registerDaoClass(BranchNumberDao.class);
        registerDaoClass(CircleDao.class);
        registerDaoClass(CircleGradientConnectionDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(ColorDao.class);
        registerDaoClass(ConnectionDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(CubicDao.class);
        registerDaoClass(CubicGradientConnectionDao.class);
        registerDaoClass(ExitDao.class);
        registerDaoClass(FavouriteStationDao.class);
        registerDaoClass(HistoryStationDao.class);
        registerDaoClass(HitboxDao.class);
        registerDaoClass(LanguageRulesDao.class);
        registerDaoClass(LanguagesDao.class);
        registerDaoClass(LineDao.class);
        registerDaoClass(LineGradientConnectionDao.class);
        registerDaoClass(ListEdgesDao.class);
        registerDaoClass(PathDrawDao.class);
        registerDaoClass(PathDrawOrderDao.class);
        registerDaoClass(QuadDao.class);
        registerDaoClass(QuadGradientConnectionDao.class);
        registerDaoClass(RelationSchemeIdsDao.class);
        registerDaoClass(RelationsStationsAndEdgesDao.class);
        registerDaoClass(RiverTextDao.class);
        registerDaoClass(SignStationDao.class);
        registerDaoClass(SpecialSignDao.class);
        registerDaoClass(StationDao.class);
        registerDaoClass(StationInfoDao.class);
        registerDaoClass(StatusDao.class);
        registerDaoClass(TextDao.class);
        registerDaoClass(TransferDao.class);
        registerDaoClass(TranslationMapDao.class);
        registerDaoClass(WikiDao.class);
        registerDaoClass(WikiSignDao.class);
        registerDaoClass(WorkingHoursDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The parameterless version always passes d_2.Session as the type, while the overload
        // below lets the caller choose it.
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(d_2 type) {
        // Every session from this master shares the same db and daoConfigMap, so the sessions
        // differ only in the type passed in.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * OpenHelper which drops all tables on upgrade - intended for DEVELOPMENT phase.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Nothing is migrated: every version change, up or down in number, throws away all stored
         * rows, user data included.
         */
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true makes the drop tolerant of tables that an older schema never had, for
            // example a table added in version 17 and missing from a version 16 file.
            dropAllTables(db, true);
            // This runs after the drop, so the unguarded creation in onCreate meets an empty
            // schema. Any subclass override of onCreate also runs here.
            onCreate(db);
        }
    }
    
    /**
     * Basic Database Open Helper that creates all tables when the database is created.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.b_2 {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.a_2 db) {
            // The log reports SCHEMA_VERSION, not a version read from the database file.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so this depends on being called only when none of the tables exist
            // yet, as on first creation or right after dropAllTables.
            createAllTables(db, false);
        }
    }

}
