/*
 * Implements the app's Room database: a schema of 37 SQLite tables, a check of an opened file
 * against that schema, and one cached DAO object per interface. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates or drops the tables, validates each table's columns, and
 * passes create, open and destructive-migration events to registered callbacks. onOpen also stores
 * the database and starts the invalidation tracker. The tracker list, the CREATE, DROP and DELETE
 * statements and the validation blocks all name the same 37 tables, so a table change must be made
 * in each. DAO getters build implementations lazily under a lock on this object.
 */
package ru.talnefen.metro.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.talnefen.metro.database.dao.BranchDao;
import ru.talnefen.metro.database.dao.BranchDao_Impl;
import ru.talnefen.metro.database.dao.BranchNumberDao;
import ru.talnefen.metro.database.dao.BranchNumberDao_Impl;
import ru.talnefen.metro.database.dao.CircleDao;
import ru.talnefen.metro.database.dao.CircleDao_Impl;
import ru.talnefen.metro.database.dao.CircleGradientConnectionDao;
import ru.talnefen.metro.database.dao.CircleGradientConnectionDao_Impl;
import ru.talnefen.metro.database.dao.CityDao;
import ru.talnefen.metro.database.dao.CityDao_Impl;
import ru.talnefen.metro.database.dao.ColorDao;
import ru.talnefen.metro.database.dao.ColorDao_Impl;
import ru.talnefen.metro.database.dao.ConnectionDao;
import ru.talnefen.metro.database.dao.ConnectionDao_Impl;
import ru.talnefen.metro.database.dao.CountryDao;
import ru.talnefen.metro.database.dao.CountryDao_Impl;
import ru.talnefen.metro.database.dao.CubicDao;
import ru.talnefen.metro.database.dao.CubicDao_Impl;
import ru.talnefen.metro.database.dao.CubicGradientConnectionDao;
import ru.talnefen.metro.database.dao.CubicGradientConnectionDao_Impl;
import ru.talnefen.metro.database.dao.ExitDao;
import ru.talnefen.metro.database.dao.ExitDao_Impl;
import ru.talnefen.metro.database.dao.FavouriteStationDao;
import ru.talnefen.metro.database.dao.FavouriteStationDao_Impl;
import ru.talnefen.metro.database.dao.HistoryStationDao;
import ru.talnefen.metro.database.dao.HistoryStationDao_Impl;
import ru.talnefen.metro.database.dao.HitboxDao;
import ru.talnefen.metro.database.dao.HitboxDao_Impl;
import ru.talnefen.metro.database.dao.LanguageDao;
import ru.talnefen.metro.database.dao.LanguageDao_Impl;
import ru.talnefen.metro.database.dao.LineDao;
import ru.talnefen.metro.database.dao.LineDao_Impl;
import ru.talnefen.metro.database.dao.LineGradientConnectionDao;
import ru.talnefen.metro.database.dao.LineGradientConnectionDao_Impl;
import ru.talnefen.metro.database.dao.ListEdgesDao;
import ru.talnefen.metro.database.dao.ListEdgesDao_Impl;
import ru.talnefen.metro.database.dao.PathDrawDao;
import ru.talnefen.metro.database.dao.PathDrawDao_Impl;
import ru.talnefen.metro.database.dao.PathDrawOrderDao;
import ru.talnefen.metro.database.dao.PathDrawOrderDao_Impl;
import ru.talnefen.metro.database.dao.QuadDao;
import ru.talnefen.metro.database.dao.QuadDao_Impl;
import ru.talnefen.metro.database.dao.QuadGradientConnectionDao;
import ru.talnefen.metro.database.dao.QuadGradientConnectionDao_Impl;
import ru.talnefen.metro.database.dao.RelationSchemeIdsDao;
import ru.talnefen.metro.database.dao.RelationSchemeIdsDao_Impl;
import ru.talnefen.metro.database.dao.RelationsStationsAndEdgesDao;
import ru.talnefen.metro.database.dao.RelationsStationsAndEdgesDao_Impl;
import ru.talnefen.metro.database.dao.RiverTextDao;
import ru.talnefen.metro.database.dao.RiverTextDao_Impl;
import ru.talnefen.metro.database.dao.SignStationDao;
import ru.talnefen.metro.database.dao.SignStationDao_Impl;
import ru.talnefen.metro.database.dao.SpecialSignDao;
import ru.talnefen.metro.database.dao.SpecialSignDao_Impl;
import ru.talnefen.metro.database.dao.StationDao;
import ru.talnefen.metro.database.dao.StationDao_Impl;
import ru.talnefen.metro.database.dao.StationInfoDao;
import ru.talnefen.metro.database.dao.StationInfoDao_Impl;
import ru.talnefen.metro.database.dao.StatusDao;
import ru.talnefen.metro.database.dao.StatusDao_Impl;
import ru.talnefen.metro.database.dao.TextDao;
import ru.talnefen.metro.database.dao.TextDao_Impl;
import ru.talnefen.metro.database.dao.TransferDao;
import ru.talnefen.metro.database.dao.TransferDao_Impl;
import ru.talnefen.metro.database.dao.TranslationMapDao;
import ru.talnefen.metro.database.dao.TranslationMapDao_Impl;
import ru.talnefen.metro.database.dao.WikiDao;
import ru.talnefen.metro.database.dao.WikiDao_Impl;
import ru.talnefen.metro.database.dao.WikiSignDao;
import ru.talnefen.metro.database.dao.WikiSignDao_Impl;
import ru.talnefen.metro.database.dao.WorkingHoursDao;
import ru.talnefen.metro.database.dao.WorkingHoursDao_Impl;

/**
 * Concrete AppDatabase with two kinds of members: 36 DAO accessors that build and cache one
 * implementation per interface, and the hooks RoomDatabase calls on its own (createOpenHelper,
 * createInvalidationTracker, clearAllTables, and the migration and converter queries). Members
 * appear in order of method name, so cubicDao sits after createOpenHelper and the Room hooks are
 * mixed in among the getters. Because the class is final, a schema change means editing the DDL,
 * drops, deletes, tracker names and validation blocks here together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the BranchDao_Impl built by branchDao(). Volatile matters for the getter's unlocked
  // first check: a thread that reads a non-null reference is then guaranteed to also see the
  // writes made by the object's constructor. Without it, a second thread could use a partly
  // initialised DAO. The same reasoning holds for each cached DAO field below.
  private volatile BranchDao _branchDao;

  // Set once by branchNumberDao(). Nothing in this class sets it back to null, so the instance
  // lives as long as this database object.
  private volatile BranchNumberDao _branchNumberDao;

  private volatile CircleDao _circleDao;

  // Filled by circleGradientConnection(), not by a method named circleGradientConnectionDao;
  // search for that getter name when tracing where this DAO is used.
  private volatile CircleGradientConnectionDao _circleGradientConnectionDao;

  private volatile CityDao _cityDao;

  private volatile ColorDao _colorDao;

  private volatile ConnectionDao _connectionDao;

  private volatile CountryDao _countryDao;

  private volatile CubicDao _cubicDao;

  // Like the other caches, this field is left alone by clearAllTables, which deletes rows but
  // keeps DAO objects.
  private volatile CubicGradientConnectionDao _cubicGradientConnectionDao;

  private volatile ExitDao _exitDao;

  // Cache for favouriteStationDao(). Its FAVOURITE_STATION table is one of the four tables here
  // that use AUTOINCREMENT ids.
  private volatile FavouriteStationDao _favouriteStationDao;

  private volatile HistoryStationDao _historyStationDao;

  private volatile HitboxDao _hitboxDao;

  private volatile LanguageDao _languageDao;

  private volatile LineDao _lineDao;

  private volatile LineGradientConnectionDao _lineGradientConnectionDao;

  // Cache for listEdgesDao(). Its LIST_EDGES table has the only TEXT column in the schema declared
  // NOT NULL.
  private volatile ListEdgesDao _listEdgesDao;

  private volatile PathDrawDao _pathDrawDao;

  private volatile PathDrawOrderDao _pathDrawOrderDao;

  private volatile QuadDao _quadDao;

  private volatile QuadGradientConnectionDao _quadGradientConnectionDao;

  private volatile RelationSchemeIdsDao _relationSchemeIdsDao;

  private volatile RelationsStationsAndEdgesDao _relationsStationsAndEdgesDao;

  private volatile RiverTextDao _riverTextDao;

  private volatile SignStationDao _signStationDao;

  private volatile SpecialSignDao _specialSignDao;

  private volatile StationDao _stationDao;

  private volatile StationInfoDao _stationInfoDao;

  private volatile StatusDao _statusDao;

  private volatile TextDao _textDao;

  private volatile TransferDao _transferDao;

  private volatile TranslationMapDao _translationMapDao;

  private volatile WikiDao _wikiDao;

  private volatile WikiSignDao _wikiSignDao;

  private volatile WorkingHoursDao _workingHoursDao;

  // Returns the one BranchDao_Impl for this database, built on first use with double-checked
  // locking. An unlocked volatile read serves the common case, and construction happens only
  // inside the lock. Trace with two threads, A and B, calling at once: both read null, A takes the
  // lock and builds the DAO while B waits. B then finds the field set at the inner check and
  // returns A's object.
  @Override
  public BranchDao branchDao() {
    // Fast path: once the field is set, no lock is taken, so repeated calls cost one volatile
    // read.
    if (_branchDao != null) {
      return _branchDao;
    } else {
      // The monitor is this database object, the same one used by each DAO getter here, so first
      // calls to different getters briefly wait for each other.
      synchronized(this) {
        // Second check inside the lock: another thread may have built the DAO while this one
        // waited. Without this check, a second instance would replace the first and earlier
        // callers would hold a different object.
        if(_branchDao == null) {
          // Writing the volatile field publishes the finished object to threads that take the fast
          // path.
          _branchDao = new BranchDao_Impl(this);
        }
        // Reads the field rather than a local, so a thread that lost the race still returns the
        // instance the winner stored.
        return _branchDao;
      }
    }
  }

  // Same lazy pattern as branchDao. If the BranchNumberDao_Impl constructor throws, no assignment
  // happens, the field stays null, leaving the synchronized block releases the lock, and the next
  // call tries again.
  @Override
  public BranchNumberDao branchNumberDao() {
    if (_branchNumberDao != null) {
      return _branchNumberDao;
    } else {
      synchronized(this) {
        if(_branchNumberDao == null) {
          _branchNumberDao = new BranchNumberDao_Impl(this);
        }
        return _branchNumberDao;
      }
    }
  }

  // Returns a shared CircleDao_Impl. After the first call the cost is one volatile read. Callers
  // may keep the returned DAO, since this getter hands back the same object on later calls.
  @Override
  public CircleDao circleDao() {
    if (_circleDao != null) {
      return _circleDao;
    } else {
      synchronized(this) {
        if(_circleDao == null) {
          _circleDao = new CircleDao_Impl(this);
        }
        return _circleDao;
      }
    }
  }

  // Accessor for CircleGradientConnectionDao, named without the Dao suffix the other getters
  // carry, so code that needs this DAO must call it by this name. The lazy, lock-guarded
  // construction matches branchDao.
  @Override
  public CircleGradientConnectionDao circleGradientConnection() {
    if (_circleGradientConnectionDao != null) {
      return _circleGradientConnectionDao;
    } else {
      synchronized(this) {
        if(_circleGradientConnectionDao == null) {
          _circleGradientConnectionDao = new CircleGradientConnectionDao_Impl(this);
        }
        return _circleGradientConnectionDao;
      }
    }
  }

  // Lazily builds CityDao_Impl for this database. Because the getters all lock on this, a thread
  // creating the city DAO can briefly block a thread creating a different DAO, but never a caller
  // whose field is already set.
  @Override
  public CityDao cityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  // Deletes all rows of the 37 tables inside one transaction, then compacts the file. Table
  // definitions stay, and cached DAO objects remain usable. Rows are deleted in table-name order.
  // The DDL declares no foreign keys, so that order does not affect whether a delete succeeds.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, so
    // callers must run this in the background; the deletes and VACUUM below can take a while on a
    // large file.
    super.assertNotMainThread();
    // Getting the writable database may itself open the file, and so run the create, migrate,
    // validate and open callbacks below, if nothing has opened it yet.
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase.beginTransaction rather than _db.beginTransaction, so Room's own
      // bookkeeping runs, including syncing the invalidation tracker. Observers of the emptied
      // tables are then told of the change once the transaction ends.
      super.beginTransaction();
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // all earlier deletes, so a partial clear is never committed.
      _db.execSQL("DELETE FROM `BRANCH`");
      _db.execSQL("DELETE FROM `BRANCH_NUMBER`");
      _db.execSQL("DELETE FROM `CIRCLE`");
      _db.execSQL("DELETE FROM `CIRCLE_GRADIENT_CONNECTION`");
      _db.execSQL("DELETE FROM `CITY`");
      _db.execSQL("DELETE FROM `COLOR`");
      _db.execSQL("DELETE FROM `CONNECTION`");
      _db.execSQL("DELETE FROM `COUNTRY`");
      _db.execSQL("DELETE FROM `CUBIC`");
      _db.execSQL("DELETE FROM `CUBIC_GRADIENT_CONNECTION`");
      _db.execSQL("DELETE FROM `EXIT`");
      // A DELETE without WHERE leaves the AUTOINCREMENT counter in sqlite_sequence. After
      // clearing, FAVOURITE_STATION, HISTORY_STATION, LIST_EDGES and RELATION_SCHEME_IDS keep
      // numbering after the highest id they ever used, rather than restarting at 1.
      _db.execSQL("DELETE FROM `FAVOURITE_STATION`");
      _db.execSQL("DELETE FROM `HISTORY_STATION`");
      _db.execSQL("DELETE FROM `HITBOX`");
      _db.execSQL("DELETE FROM `LANGUAGE_RULES`");
      _db.execSQL("DELETE FROM `LANGUAGES`");
      _db.execSQL("DELETE FROM `LINE`");
      _db.execSQL("DELETE FROM `LINE_GRADIENT_CONNECTION`");
      _db.execSQL("DELETE FROM `LIST_EDGES`");
      _db.execSQL("DELETE FROM `PATH_DRAW`");
      _db.execSQL("DELETE FROM `PATH_DRAW_ORDER`");
      _db.execSQL("DELETE FROM `QUAD`");
      _db.execSQL("DELETE FROM `QUAD_GRADIENT_CONNECTION`");
      _db.execSQL("DELETE FROM `RELATION_SCHEME_IDS`");
      _db.execSQL("DELETE FROM `RELATIONS_STATIONS_AND_EDGES`");
      _db.execSQL("DELETE FROM `RIVER_TEXT`");
      _db.execSQL("DELETE FROM `SIGN_STATION`");
      _db.execSQL("DELETE FROM `SPECIAL_SIGN`");
      _db.execSQL("DELETE FROM `STATION`");
      _db.execSQL("DELETE FROM `STATION_INFO`");
      _db.execSQL("DELETE FROM `STATUS`");
      _db.execSQL("DELETE FROM `TEXT`");
      _db.execSQL("DELETE FROM `TRANSFER`");
      _db.execSQL("DELETE FROM `TRANSLATION_MAP`");
      _db.execSQL("DELETE FROM `WIKI`");
      _db.execSQL("DELETE FROM `WIKI_SIGN`");
      _db.execSQL("DELETE FROM `WORKING_HOURS`");
      // Marks the transaction for commit. It is reached only after all 37 deletes have run.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. It runs in the finally block even after a failed delete, and that
      // exception then carries on to the caller once the remaining cleanup steps finish.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction, so it is skipped when an outer transaction
      // still surrounds this call, for example when clearAllTables is invoked from within another
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked creation of the ColorDao_Impl. Example: the first call sees null, enters the
  // lock, constructs, stores and returns the DAO. The second call returns at the first check
  // without locking.
  @Override
  public ColorDao colorDao() {
    if (_colorDao != null) {
      return _colorDao;
    } else {
      synchronized(this) {
        if(_colorDao == null) {
          _colorDao = new ColorDao_Impl(this);
        }
        return _colorDao;
      }
    }
  }

  // Returns the cached ConnectionDao_Impl, creating it under the shared lock if absent. Nothing in
  // this class resets the field, so the DAO outlives clearAllTables.
  @Override
  public ConnectionDao connectionDao() {
    if (_connectionDao != null) {
      return _connectionDao;
    } else {
      synchronized(this) {
        if(_connectionDao == null) {
          _connectionDao = new ConnectionDao_Impl(this);
        }
        return _connectionDao;
      }
    }
  }

  // Lazy accessor for CountryDao. The CountryDao_Impl constructor receives this instance, so a
  // second AppDatabase_Impl object gets its own, separate DAO.
  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  // Builds the tracker that watches the 37 tables so observable queries run again after writes.
  // The names passed must match the table names used in SQL exactly. A table left out here would
  // not be tracked, and observers of queries on it would not refresh.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table in this schema maps to a shadow table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views, so no view name needs expanding into the tables
    // it reads.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Same 37 names, in the same order, as the CREATE, DROP and DELETE statements. A newly added
    // table has to be appended here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BRANCH","BRANCH_NUMBER","CIRCLE","CIRCLE_GRADIENT_CONNECTION","CITY","COLOR","CONNECTION","COUNTRY","CUBIC","CUBIC_GRADIENT_CONNECTION","EXIT","FAVOURITE_STATION","HISTORY_STATION","HITBOX","LANGUAGE_RULES","LANGUAGES","LINE","LINE_GRADIENT_CONNECTION","LIST_EDGES","PATH_DRAW","PATH_DRAW_ORDER","QUAD","QUAD_GRADIENT_CONNECTION","RELATION_SCHEME_IDS","RELATIONS_STATIONS_AND_EDGES","RIVER_TEXT","SIGN_STATION","SPECIAL_SIGN","STATION","STATION_INFO","STATUS","TEXT","TRANSFER","TRANSLATION_MAP","WIKI","WIKI_SIGN","WORKING_HOURS");
  }

  // Creates the open helper that owns the database file. The helper is not opened here, so the
  // delegate's create, migrate, validate and open callbacks run later, when a connection is first
  // requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // RoomOpenHelper compares its first hash argument with the value stored in room_master_table
    // when it opens the file. That argument must therefore equal the literal that createAllTables
    // inserts; the second argument is the legacy hash it also accepts. The delegate is built with
    // schema version 6.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs for a brand-new file. IF NOT EXISTS keeps each statement harmless when the table is
      // already there, but it also leaves an existing table with different columns unchanged;
      // onValidateSchema catches that case.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `_id INTEGER` named in PRIMARY KEY(`_id`) becomes SQLite's rowid alias, so inserting a
        // null id lets SQLite pick the next value. NAME and SHORT_NAME may be null, while the
        // other seven columns need a value on insert. IS_RING is INTEGER because SQLite has no
        // boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BRANCH` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `NAME` TEXT, `COLOR` INTEGER NOT NULL, `SHORT_NAME` TEXT, `START_ID` INTEGER NOT NULL, `END_ID` INTEGER NOT NULL, `IS_RING` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Eight columns. The four line-end coordinates are REAL NOT NULL, and SHORT_NAME is the
        // only nullable data column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BRANCH_NUMBER` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `START_X` REAL NOT NULL, `START_Y` REAL NOT NULL, `END_X` REAL NOT NULL, `END_Y` REAL NOT NULL, `SHORT_NAME` TEXT, `CITY_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // CENTER is stored as TEXT while the radii and angles are REAL, so the centre reaches
        // SQLite as a string. IS_ARC is an integer flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CIRCLE` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `CENTER` TEXT, `INNER_RADIUS` REAL NOT NULL, `OUT_RADIUS` REAL NOT NULL, `START_ANGLE` REAL NOT NULL, `SWEEP_ANGLE` REAL NOT NULL, `IS_ARC` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Fourteen columns. Two centres are nullable TEXT, and the connecting circle is split into
        // separate REAL X, Y and radius columns, with two integer colour columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CIRCLE_GRADIENT_CONNECTION` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `FIRST_INNER_RADIUS` REAL NOT NULL, `SECOND_INNER_RADIUS` REAL NOT NULL, `FIRST_CENTER` TEXT, `SECOND_CENTER` TEXT, `CONNECTION_CIRCLE_X` REAL NOT NULL, `CONNECTION_CIRCLE_Y` REAL NOT NULL, `CONNECTION_CIRCLE_RADIUS` REAL NOT NULL, `FIRST_COLOR` INTEGER NOT NULL, `SECOND_COLOR` INTEGER NOT NULL, `ADVANCE` REAL NOT NULL, `PHASE` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // LEFT and RIGHT are SQL keywords, so hand-written queries on CITY must quote them with
        // backticks, as done here. The four bounds are REAL NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CITY` (`_id` INTEGER, `COUNTRY_ID` INTEGER NOT NULL, `CITY_NAME` TEXT, `LANG_ALLOWED` INTEGER NOT NULL, `LEFT` REAL NOT NULL, `TOP` REAL NOT NULL, `RIGHT` REAL NOT NULL, `BOTTOM` REAL NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `COLOR` (`_id` INTEGER NOT NULL, `HEX` TEXT, PRIMARY KEY(`_id`))");
        // LEFT_TOP and RIGHT_BOTTOM hold corner points as nullable TEXT. RX, RY and ROTATE_ANGLE
        // are required REAL values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CONNECTION` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `LEFT_TOP` TEXT, `RIGHT_BOTTOM` TEXT, `RX` REAL NOT NULL, `RY` REAL NOT NULL, `ROTATE_ANGLE` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // Two columns: the key and a nullable COUNTRY_NAME.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `COUNTRY` (`_id` INTEGER, `COUNTRY_NAME` TEXT, PRIMARY KEY(`_id`))");
        // All four point columns are nullable TEXT, so a row can be inserted with just ACTUAL_ID
        // and CITY_ID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CUBIC` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `START_POINT` TEXT, `END_POINT` TEXT, `FIRST_CONTROL_POINT` TEXT, `SECOND_CONTROL_POINT` TEXT, PRIMARY KEY(`_id`))");
        // Twelve columns. Control points use the F_ and S_ prefixes instead of FIRST_ and SECOND_,
        // and IS_CROSS_PLATFORM is an integer flag next to a REAL radius.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CUBIC_GRADIENT_CONNECTION` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `FIRST_CENTER` TEXT, `SECOND_CENTER` TEXT, `F_CONTROL_POINT` TEXT, `S_CONTROL_POINT` TEXT, `FIRST_COLOR` INTEGER NOT NULL, `SECOND_COLOR` INTEGER NOT NULL, `INNER_RADIUS` REAL NOT NULL, `IS_CROSS_PLATFORM` INTEGER NOT NULL, `CROSS_PLATFORM_RADIUS` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // Has no ACTUAL_ID, unlike most map tables. POSITIONS is nullable TEXT, and the station,
        // previous-station and city ids are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EXIT` (`_id` INTEGER, `STATION_ID` INTEGER NOT NULL, `PREV_STATION_ID` INTEGER NOT NULL, `POSITIONS` TEXT, `CITY_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Declares the key with AUTOINCREMENT, so ids of deleted rows are never handed out again,
        // even after clearAllTables. Validation still sees `_id` as primary key position 1, as in
        // the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAVOURITE_STATION` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ACTUAL_ID` INTEGER NOT NULL, `STATION` TEXT, `CITY_ID` INTEGER NOT NULL)");
        // Also AUTOINCREMENT. START_STATION and END_STATION are nullable TEXT, while ACTUAL_ID and
        // CITY_ID are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HISTORY_STATION` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `START_STATION` TEXT, `END_STATION` TEXT)");
        // X1, Y1, X2 and Y2 are required REAL corners. STATION_ID and MAIN_HITBOX are required
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HITBOX` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `X1` REAL NOT NULL, `Y1` REAL NOT NULL, `X2` REAL NOT NULL, `Y2` REAL NOT NULL, `STATION_ID` INTEGER NOT NULL, `MAIN_HITBOX` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Pairs a COUNTRY_ID with a LANGUAGE_ID. No unique constraint exists, so the same pair can
        // be stored twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LANGUAGE_RULES` (`_id` INTEGER, `COUNTRY_ID` INTEGER NOT NULL, `LANGUAGE_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // KEY is an SQLite keyword, so queries must quote the column as done here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LANGUAGES` (`_id` INTEGER, `KEY` TEXT, PRIMARY KEY(`_id`))");
        // Only two nullable TEXT points besides the ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LINE` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `START_POINT` TEXT, `END_POINT` TEXT, PRIMARY KEY(`_id`))");
        // Same data as the cubic and quad gradient tables minus control points. Here
        // CROSS_PLATFORM_RADIUS is declared before IS_CROSS_PLATFORM, which validation ignores
        // because it compares columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LINE_GRADIENT_CONNECTION` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `FIRST_CENTER` TEXT, `SECOND_CENTER` TEXT, `FIRST_COLOR` INTEGER NOT NULL, `SECOND_COLOR` INTEGER NOT NULL, `INNER_RADIUS` REAL NOT NULL, `CROSS_PLATFORM_RADIUS` REAL NOT NULL, `IS_CROSS_PLATFORM` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // AUTOINCREMENT key, and GRAPH is TEXT NOT NULL, so inserting a row with a null GRAPH
        // fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LIST_EDGES` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `GRAPH` TEXT NOT NULL)");
        // Nine required numeric columns, with no nullable data column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PATH_DRAW` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `PATH_ID` INTEGER NOT NULL, `ELEMENT_ID` INTEGER NOT NULL, `WIDTH` REAL NOT NULL, `COLOR` INTEGER NOT NULL, `STYLE` INTEGER NOT NULL, `INSIDE_LINE_WIDTH` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // ORDER is a reserved SQL word. Any query that reads or sorts by this column must keep it
        // quoted, or the statement will not parse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PATH_DRAW_ORDER` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `ORDER` INTEGER NOT NULL, `BRANCH_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Quadratic-curve counterpart of CUBIC, with a single nullable CONTROL_POINT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QUAD` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `START_POINT` TEXT, `END_POINT` TEXT, `CONTROL_POINT` TEXT, PRIMARY KEY(`_id`))");
        // Eleven columns, the quadratic variant of CUBIC_GRADIENT_CONNECTION with one
        // CONTROL_POINT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QUAD_GRADIENT_CONNECTION` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `FIRST_CENTER` TEXT, `SECOND_CENTER` TEXT, `CONTROL_POINT` TEXT, `FIRST_COLOR` INTEGER NOT NULL, `SECOND_COLOR` INTEGER NOT NULL, `INNER_RADIUS` REAL NOT NULL, `CROSS_PLATFORM_RADIUS` REAL NOT NULL, `IS_CROSS_PLATFORM` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // AUTOINCREMENT key and no CITY_ID. SCHEME_STATION_ID is TEXT, while MAP_X and MAP_Y are
        // INTEGER rather than REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RELATION_SCHEME_IDS` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `SCHEME_STATION_ID` TEXT, `STATION_ID` INTEGER NOT NULL, `OFFICIAL_TITLE` TEXT, `MAP_X` INTEGER NOT NULL, `MAP_Y` INTEGER NOT NULL)");
        // PATH_IDS is nullable TEXT, while STATION_ID and BRANCH_ID are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RELATIONS_STATIONS_AND_EDGES` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `STATION_ID` INTEGER NOT NULL, `BRANCH_ID` INTEGER NOT NULL, `PATH_IDS` TEXT, PRIMARY KEY(`_id`))");
        // ANGLE, X, Y and SIZE are INTEGER here, unlike the REAL coordinates in BRANCH_NUMBER and
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RIVER_TEXT` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `NAME` TEXT, `ANGLE` INTEGER NOT NULL, `X` INTEGER NOT NULL, `Y` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `SIZE` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Five required integer columns linking a STATION_ID to a SIGN_ID within a city.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SIGN_STATION` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `STATION_ID` INTEGER NOT NULL, `SIGN_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Position is REAL and TYPE is a required integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SPECIAL_SIGN` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `POSITION_X` REAL NOT NULL, `POSITION_Y` REAL NOT NULL, `TYPE` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Fourteen columns. PATH_ID and ADD_BRANCH_IDS are nullable TEXT, and TOILET_EXISTS and
        // IS_CLOSED are integer flags. LATITUDE and LONGITUDE are required REAL values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `STATION` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `PATH_ID` TEXT, `ID_NEXT_STATION` INTEGER NOT NULL, `TIME` INTEGER NOT NULL, `TRANSFER` INTEGER NOT NULL, `ID_BRANCH` INTEGER NOT NULL, `ADD_BRANCH_IDS` TEXT, `STATUS_ID` INTEGER NOT NULL, `LATITUDE` REAL NOT NULL, `LONGITUDE` REAL NOT NULL, `TOILET_EXISTS` INTEGER NOT NULL, `IS_CLOSED` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // No CITY_ID or ACTUAL_ID. Apart from the key, all four columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `STATION_INFO` (`_id` INTEGER, `IMG_ID` TEXT, `COMMENT` TEXT, `OWN_CLOSE_INFO` TEXT, `OFFICIAL_CLOSE_INFO` TEXT, PRIMARY KEY(`_id`))");
        // One nullable TEXT column for each of the RU, EN and UA texts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `STATUS` (`_id` INTEGER, `RU_TEXT` TEXT, `EN_TEXT` TEXT, `UA_TEXT` TEXT, PRIMARY KEY(`_id`))");
        // The table name TEXT is also an SQL type name, so queries must keep it quoted; KEY is
        // quoted for the same reason. MARGIN and SIZE are integers, while START_X and START_Y are
        // REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TEXT` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `START_X` REAL NOT NULL, `START_Y` REAL NOT NULL, `MARGIN` INTEGER NOT NULL, `KEY` TEXT, `SIZE` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Eight columns: four required station ids, a required TIME and nullable POSITIONS text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TRANSFER` (`_id` INTEGER, `STATION_ID` INTEGER NOT NULL, `TARGET_STATION_ID` INTEGER NOT NULL, `NEXT_STATION_ID` INTEGER NOT NULL, `PREV_STATION_ID` INTEGER NOT NULL, `TIME` INTEGER NOT NULL, `POSITIONS` TEXT, `CITY_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // KEY and TRANSLATION are nullable TEXT. Nothing enforces one row per KEY and LANGUAGE_ID,
        // so duplicates are accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TRANSLATION_MAP` (`_id` INTEGER, `KEY` TEXT, `TRANSLATION` TEXT, `LANGUAGE_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Three nullable TEXT link columns, one for each of RU, EN and UA.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WIKI` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `RU_LINK` TEXT, `EN_LINK` TEXT, `UA_LINK` TEXT, `CITY_ID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Eleven columns: separate REAL start and end coordinates for the RU and EN variants.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WIKI_SIGN` (`_id` INTEGER, `ACTUAL_ID` INTEGER NOT NULL, `CITY_ID` INTEGER NOT NULL, `RU_XSTART` REAL NOT NULL, `RU_YSTART` REAL NOT NULL, `RU_XEND` REAL NOT NULL, `RU_YEND` REAL NOT NULL, `EN_XSTART` REAL NOT NULL, `EN_YSTART` REAL NOT NULL, `EN_XEND` REAL NOT NULL, `EN_YEND` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // START_MINUTES and END_MINUTES are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WORKING_HOURS` (`_id` INTEGER, `CITY_ID` INTEGER NOT NULL, `START_MINUTES` INTEGER NOT NULL, `END_MINUTES` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Room's own bookkeeping table. It holds the identity hash that RoomOpenHelper checks on
        // later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the same id, so running this again overwrites
        // the hash instead of adding a row. The literal must stay identical to the first hash
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '70c002146b310aee2ad7906f9654d8f1')");
      }

      // Used when Room falls back to a destructive migration. After the drops, callbacks receive
      // onDestructiveMigration, and Room then rebuilds the schema with createAllTables.
      // room_master_table is not dropped; createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BRANCH`");
        _db.execSQL("DROP TABLE IF EXISTS `BRANCH_NUMBER`");
        _db.execSQL("DROP TABLE IF EXISTS `CIRCLE`");
        _db.execSQL("DROP TABLE IF EXISTS `CIRCLE_GRADIENT_CONNECTION`");
        _db.execSQL("DROP TABLE IF EXISTS `CITY`");
        _db.execSQL("DROP TABLE IF EXISTS `COLOR`");
        _db.execSQL("DROP TABLE IF EXISTS `CONNECTION`");
        _db.execSQL("DROP TABLE IF EXISTS `COUNTRY`");
        _db.execSQL("DROP TABLE IF EXISTS `CUBIC`");
        _db.execSQL("DROP TABLE IF EXISTS `CUBIC_GRADIENT_CONNECTION`");
        _db.execSQL("DROP TABLE IF EXISTS `EXIT`");
        _db.execSQL("DROP TABLE IF EXISTS `FAVOURITE_STATION`");
        _db.execSQL("DROP TABLE IF EXISTS `HISTORY_STATION`");
        _db.execSQL("DROP TABLE IF EXISTS `HITBOX`");
        _db.execSQL("DROP TABLE IF EXISTS `LANGUAGE_RULES`");
        _db.execSQL("DROP TABLE IF EXISTS `LANGUAGES`");
        _db.execSQL("DROP TABLE IF EXISTS `LINE`");
        _db.execSQL("DROP TABLE IF EXISTS `LINE_GRADIENT_CONNECTION`");
        _db.execSQL("DROP TABLE IF EXISTS `LIST_EDGES`");
        _db.execSQL("DROP TABLE IF EXISTS `PATH_DRAW`");
        _db.execSQL("DROP TABLE IF EXISTS `PATH_DRAW_ORDER`");
        _db.execSQL("DROP TABLE IF EXISTS `QUAD`");
        _db.execSQL("DROP TABLE IF EXISTS `QUAD_GRADIENT_CONNECTION`");
        _db.execSQL("DROP TABLE IF EXISTS `RELATION_SCHEME_IDS`");
        _db.execSQL("DROP TABLE IF EXISTS `RELATIONS_STATIONS_AND_EDGES`");
        _db.execSQL("DROP TABLE IF EXISTS `RIVER_TEXT`");
        _db.execSQL("DROP TABLE IF EXISTS `SIGN_STATION`");
        _db.execSQL("DROP TABLE IF EXISTS `SPECIAL_SIGN`");
        _db.execSQL("DROP TABLE IF EXISTS `STATION`");
        _db.execSQL("DROP TABLE IF EXISTS `STATION_INFO`");
        _db.execSQL("DROP TABLE IF EXISTS `STATUS`");
        _db.execSQL("DROP TABLE IF EXISTS `TEXT`");
        _db.execSQL("DROP TABLE IF EXISTS `TRANSFER`");
        _db.execSQL("DROP TABLE IF EXISTS `TRANSLATION_MAP`");
        _db.execSQL("DROP TABLE IF EXISTS `WIKI`");
        _db.execSQL("DROP TABLE IF EXISTS `WIKI_SIGN`");
        _db.execSQL("DROP TABLE IF EXISTS `WORKING_HOURS`");
        // mCallbacks may be null when no callbacks were added to the builder. Callbacks run in
        // registration order, after all 37 drops.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only notifies callbacks, which can already
      // write rows because the tables exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that RoomDatabase methods relying on the database reference work during
        // tracker setup and the callbacks that follow.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so that later writes to the 37
        // tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run only after the tracker is set up, so writes they make are tracked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations are applied and removes Room's FTS sync triggers through DBUtil.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected description of each table and compares it with what TableInfo.read
      // finds in the file, in the same order as the table list. The first mismatch returns a
      // failed result naming the table and entity class, with both descriptions, and Room then
      // refuses the file. Only when all 37 tables match is the final success result reached.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 9 equals the number of put calls that follow, one per BRANCH
        // column. It only sizes the map; a wrong number would not change the outcome.
        final HashMap<String, TableInfo.Column> _columnsBRANCH = new HashMap<String, TableInfo.Column>(9);
        // Arguments: column name, declared type, notNull, primary-key position, default value and
        // origin. `_id` is nullable with key position 1, while the other columns use position 0.
        _columnsBRANCH.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("COLOR", new TableInfo.Column("COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("SHORT_NAME", new TableInfo.Column("SHORT_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("START_ID", new TableInfo.Column("START_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("END_ID", new TableInfo.Column("END_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH.put("IS_RING", new TableInfo.Column("IS_RING", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBRANCH = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBRANCH = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBRANCH = new TableInfo("BRANCH", _columnsBRANCH, _foreignKeysBRANCH, _indicesBRANCH);
        // Reads the live table's columns from the file. A missing table cannot match the nine
        // expected columns.
        final TableInfo _existingBRANCH = TableInfo.read(_db, "BRANCH");
        // TableInfo equality compares the columns by name, so column order in the file does not
        // matter, but type, nullability and key position must match.
        if (! _infoBRANCH.equals(_existingBRANCH)) {
          // The message names the table and the entity class, then prints the expected and found
          // descriptions to show which column differs.
          return new RoomOpenHelper.ValidationResult(false, "BRANCH(ru.talnefen.metro.database.entity.Branch).\n"
                  + " Expected:\n" + _infoBRANCH + "\n"
                  + " Found:\n" + _existingBRANCH);
        }
        // Eight columns, matching the capacity of 8. The coordinates are expected as REAL NOT
        // NULL, so a file where START_X was declared INTEGER fails here even if the stored values
        // are the same.
        final HashMap<String, TableInfo.Column> _columnsBRANCH_NUMBER = new HashMap<String, TableInfo.Column>(8);
        _columnsBRANCH_NUMBER.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH_NUMBER.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH_NUMBER.put("START_X", new TableInfo.Column("START_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH_NUMBER.put("START_Y", new TableInfo.Column("START_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH_NUMBER.put("END_X", new TableInfo.Column("END_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH_NUMBER.put("END_Y", new TableInfo.Column("END_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH_NUMBER.put("SHORT_NAME", new TableInfo.Column("SHORT_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBRANCH_NUMBER.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBRANCH_NUMBER = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBRANCH_NUMBER = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBRANCH_NUMBER = new TableInfo("BRANCH_NUMBER", _columnsBRANCH_NUMBER, _foreignKeysBRANCH_NUMBER, _indicesBRANCH_NUMBER);
        final TableInfo _existingBRANCH_NUMBER = TableInfo.read(_db, "BRANCH_NUMBER");
        if (! _infoBRANCH_NUMBER.equals(_existingBRANCH_NUMBER)) {
          return new RoomOpenHelper.ValidationResult(false, "BRANCH_NUMBER(ru.talnefen.metro.database.entity.BranchNumber).\n"
                  + " Expected:\n" + _infoBRANCH_NUMBER + "\n"
                  + " Found:\n" + _existingBRANCH_NUMBER);
        }
        // Nine columns. CENTER is the only nullable data column, so a file declaring it NOT NULL
        // fails the notNull comparison.
        final HashMap<String, TableInfo.Column> _columnsCIRCLE = new HashMap<String, TableInfo.Column>(9);
        _columnsCIRCLE.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("CENTER", new TableInfo.Column("CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("INNER_RADIUS", new TableInfo.Column("INNER_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("OUT_RADIUS", new TableInfo.Column("OUT_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("START_ANGLE", new TableInfo.Column("START_ANGLE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("SWEEP_ANGLE", new TableInfo.Column("SWEEP_ANGLE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE.put("IS_ARC", new TableInfo.Column("IS_ARC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCIRCLE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCIRCLE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCIRCLE = new TableInfo("CIRCLE", _columnsCIRCLE, _foreignKeysCIRCLE, _indicesCIRCLE);
        final TableInfo _existingCIRCLE = TableInfo.read(_db, "CIRCLE");
        if (! _infoCIRCLE.equals(_existingCIRCLE)) {
          return new RoomOpenHelper.ValidationResult(false, "CIRCLE(ru.talnefen.metro.database.entity.Circle).\n"
                  + " Expected:\n" + _infoCIRCLE + "\n"
                  + " Found:\n" + _existingCIRCLE);
        }
        // Fourteen columns, the widest set together with STATION. FIRST_CENTER and SECOND_CENTER
        // are the only nullable data columns.
        final HashMap<String, TableInfo.Column> _columnsCIRCLE_GRADIENT_CONNECTION = new HashMap<String, TableInfo.Column>(14);
        _columnsCIRCLE_GRADIENT_CONNECTION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("FIRST_INNER_RADIUS", new TableInfo.Column("FIRST_INNER_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("SECOND_INNER_RADIUS", new TableInfo.Column("SECOND_INNER_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("FIRST_CENTER", new TableInfo.Column("FIRST_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("SECOND_CENTER", new TableInfo.Column("SECOND_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("CONNECTION_CIRCLE_X", new TableInfo.Column("CONNECTION_CIRCLE_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("CONNECTION_CIRCLE_Y", new TableInfo.Column("CONNECTION_CIRCLE_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("CONNECTION_CIRCLE_RADIUS", new TableInfo.Column("CONNECTION_CIRCLE_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("FIRST_COLOR", new TableInfo.Column("FIRST_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("SECOND_COLOR", new TableInfo.Column("SECOND_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("ADVANCE", new TableInfo.Column("ADVANCE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCIRCLE_GRADIENT_CONNECTION.put("PHASE", new TableInfo.Column("PHASE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCIRCLE_GRADIENT_CONNECTION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCIRCLE_GRADIENT_CONNECTION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCIRCLE_GRADIENT_CONNECTION = new TableInfo("CIRCLE_GRADIENT_CONNECTION", _columnsCIRCLE_GRADIENT_CONNECTION, _foreignKeysCIRCLE_GRADIENT_CONNECTION, _indicesCIRCLE_GRADIENT_CONNECTION);
        final TableInfo _existingCIRCLE_GRADIENT_CONNECTION = TableInfo.read(_db, "CIRCLE_GRADIENT_CONNECTION");
        if (! _infoCIRCLE_GRADIENT_CONNECTION.equals(_existingCIRCLE_GRADIENT_CONNECTION)) {
          return new RoomOpenHelper.ValidationResult(false, "CIRCLE_GRADIENT_CONNECTION(ru.talnefen.metro.database.entity.CircleGradientConnection).\n"
                  + " Expected:\n" + _infoCIRCLE_GRADIENT_CONNECTION + "\n"
                  + " Found:\n" + _existingCIRCLE_GRADIENT_CONNECTION);
        }
        // Eight columns. The keys LEFT, TOP, RIGHT and BOTTOM appear unquoted because TableInfo
        // compares plain names, not SQL quoting.
        final HashMap<String, TableInfo.Column> _columnsCITY = new HashMap<String, TableInfo.Column>(8);
        _columnsCITY.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCITY.put("COUNTRY_ID", new TableInfo.Column("COUNTRY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCITY.put("CITY_NAME", new TableInfo.Column("CITY_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCITY.put("LANG_ALLOWED", new TableInfo.Column("LANG_ALLOWED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCITY.put("LEFT", new TableInfo.Column("LEFT", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCITY.put("TOP", new TableInfo.Column("TOP", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCITY.put("RIGHT", new TableInfo.Column("RIGHT", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCITY.put("BOTTOM", new TableInfo.Column("BOTTOM", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCITY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCITY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCITY = new TableInfo("CITY", _columnsCITY, _foreignKeysCITY, _indicesCITY);
        final TableInfo _existingCITY = TableInfo.read(_db, "CITY");
        if (! _infoCITY.equals(_existingCITY)) {
          return new RoomOpenHelper.ValidationResult(false, "CITY(ru.talnefen.metro.database.entity.City).\n"
                  + " Expected:\n" + _infoCITY + "\n"
                  + " Found:\n" + _existingCITY);
        }
        // Two columns, the smallest set together with COUNTRY and LANGUAGES.
        final HashMap<String, TableInfo.Column> _columnsCOLOR = new HashMap<String, TableInfo.Column>(2);
        // Expected notNull true, unlike `_id` in each other table, matching the NOT NULL in
        // COLOR's DDL.
        _columnsCOLOR.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCOLOR.put("HEX", new TableInfo.Column("HEX", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCOLOR = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCOLOR = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCOLOR = new TableInfo("COLOR", _columnsCOLOR, _foreignKeysCOLOR, _indicesCOLOR);
        final TableInfo _existingCOLOR = TableInfo.read(_db, "COLOR");
        if (! _infoCOLOR.equals(_existingCOLOR)) {
          return new RoomOpenHelper.ValidationResult(false, "COLOR(ru.talnefen.metro.database.entity.Color).\n"
                  + " Expected:\n" + _infoCOLOR + "\n"
                  + " Found:\n" + _existingCOLOR);
        }
        // Eight columns: two nullable TEXT corners and three required REAL values besides the ids.
        final HashMap<String, TableInfo.Column> _columnsCONNECTION = new HashMap<String, TableInfo.Column>(8);
        _columnsCONNECTION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION.put("LEFT_TOP", new TableInfo.Column("LEFT_TOP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION.put("RIGHT_BOTTOM", new TableInfo.Column("RIGHT_BOTTOM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION.put("RX", new TableInfo.Column("RX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION.put("RY", new TableInfo.Column("RY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONNECTION.put("ROTATE_ANGLE", new TableInfo.Column("ROTATE_ANGLE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCONNECTION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCONNECTION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCONNECTION = new TableInfo("CONNECTION", _columnsCONNECTION, _foreignKeysCONNECTION, _indicesCONNECTION);
        final TableInfo _existingCONNECTION = TableInfo.read(_db, "CONNECTION");
        if (! _infoCONNECTION.equals(_existingCONNECTION)) {
          return new RoomOpenHelper.ValidationResult(false, "CONNECTION(ru.talnefen.metro.database.entity.Connection).\n"
                  + " Expected:\n" + _infoCONNECTION + "\n"
                  + " Found:\n" + _existingCONNECTION);
        }
        // Neither column is marked notNull, so COUNTRY_NAME may be null in the file.
        final HashMap<String, TableInfo.Column> _columnsCOUNTRY = new HashMap<String, TableInfo.Column>(2);
        _columnsCOUNTRY.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCOUNTRY.put("COUNTRY_NAME", new TableInfo.Column("COUNTRY_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCOUNTRY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCOUNTRY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCOUNTRY = new TableInfo("COUNTRY", _columnsCOUNTRY, _foreignKeysCOUNTRY, _indicesCOUNTRY);
        final TableInfo _existingCOUNTRY = TableInfo.read(_db, "COUNTRY");
        if (! _infoCOUNTRY.equals(_existingCOUNTRY)) {
          return new RoomOpenHelper.ValidationResult(false, "COUNTRY(ru.talnefen.metro.database.entity.Country).\n"
                  + " Expected:\n" + _infoCOUNTRY + "\n"
                  + " Found:\n" + _existingCOUNTRY);
        }
        // Seven columns. All four point columns are expected as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsCUBIC = new HashMap<String, TableInfo.Column>(7);
        _columnsCUBIC.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC.put("START_POINT", new TableInfo.Column("START_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC.put("END_POINT", new TableInfo.Column("END_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC.put("FIRST_CONTROL_POINT", new TableInfo.Column("FIRST_CONTROL_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC.put("SECOND_CONTROL_POINT", new TableInfo.Column("SECOND_CONTROL_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCUBIC = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCUBIC = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCUBIC = new TableInfo("CUBIC", _columnsCUBIC, _foreignKeysCUBIC, _indicesCUBIC);
        final TableInfo _existingCUBIC = TableInfo.read(_db, "CUBIC");
        if (! _infoCUBIC.equals(_existingCUBIC)) {
          return new RoomOpenHelper.ValidationResult(false, "CUBIC(ru.talnefen.metro.database.entity.Cubic).\n"
                  + " Expected:\n" + _infoCUBIC + "\n"
                  + " Found:\n" + _existingCUBIC);
        }
        // Twelve columns. Because columns are matched by name, a table created with
        // IS_CROSS_PLATFORM and CROSS_PLATFORM_RADIUS in the other order still passes.
        final HashMap<String, TableInfo.Column> _columnsCUBIC_GRADIENT_CONNECTION = new HashMap<String, TableInfo.Column>(12);
        _columnsCUBIC_GRADIENT_CONNECTION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("FIRST_CENTER", new TableInfo.Column("FIRST_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("SECOND_CENTER", new TableInfo.Column("SECOND_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("F_CONTROL_POINT", new TableInfo.Column("F_CONTROL_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("S_CONTROL_POINT", new TableInfo.Column("S_CONTROL_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("FIRST_COLOR", new TableInfo.Column("FIRST_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("SECOND_COLOR", new TableInfo.Column("SECOND_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("INNER_RADIUS", new TableInfo.Column("INNER_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("IS_CROSS_PLATFORM", new TableInfo.Column("IS_CROSS_PLATFORM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCUBIC_GRADIENT_CONNECTION.put("CROSS_PLATFORM_RADIUS", new TableInfo.Column("CROSS_PLATFORM_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCUBIC_GRADIENT_CONNECTION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCUBIC_GRADIENT_CONNECTION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCUBIC_GRADIENT_CONNECTION = new TableInfo("CUBIC_GRADIENT_CONNECTION", _columnsCUBIC_GRADIENT_CONNECTION, _foreignKeysCUBIC_GRADIENT_CONNECTION, _indicesCUBIC_GRADIENT_CONNECTION);
        final TableInfo _existingCUBIC_GRADIENT_CONNECTION = TableInfo.read(_db, "CUBIC_GRADIENT_CONNECTION");
        if (! _infoCUBIC_GRADIENT_CONNECTION.equals(_existingCUBIC_GRADIENT_CONNECTION)) {
          return new RoomOpenHelper.ValidationResult(false, "CUBIC_GRADIENT_CONNECTION(ru.talnefen.metro.database.entity.CubicGradientConnection).\n"
                  + " Expected:\n" + _infoCUBIC_GRADIENT_CONNECTION + "\n"
                  + " Found:\n" + _existingCUBIC_GRADIENT_CONNECTION);
        }
        // Five columns and no ACTUAL_ID. A file whose EXIT table carries an extra column fails,
        // because the found set then has six entries.
        final HashMap<String, TableInfo.Column> _columnsEXIT = new HashMap<String, TableInfo.Column>(5);
        _columnsEXIT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEXIT.put("STATION_ID", new TableInfo.Column("STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEXIT.put("PREV_STATION_ID", new TableInfo.Column("PREV_STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEXIT.put("POSITIONS", new TableInfo.Column("POSITIONS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEXIT.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEXIT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEXIT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEXIT = new TableInfo("EXIT", _columnsEXIT, _foreignKeysEXIT, _indicesEXIT);
        final TableInfo _existingEXIT = TableInfo.read(_db, "EXIT");
        if (! _infoEXIT.equals(_existingEXIT)) {
          return new RoomOpenHelper.ValidationResult(false, "EXIT(ru.talnefen.metro.database.entity.Exit).\n"
                  + " Expected:\n" + _infoEXIT + "\n"
                  + " Found:\n" + _existingEXIT);
        }
        // Four columns. TableInfo does not record AUTOINCREMENT, so this check covers only names,
        // types, nullability and key position.
        final HashMap<String, TableInfo.Column> _columnsFAVOURITE_STATION = new HashMap<String, TableInfo.Column>(4);
        _columnsFAVOURITE_STATION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVOURITE_STATION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVOURITE_STATION.put("STATION", new TableInfo.Column("STATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAVOURITE_STATION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFAVOURITE_STATION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFAVOURITE_STATION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFAVOURITE_STATION = new TableInfo("FAVOURITE_STATION", _columnsFAVOURITE_STATION, _foreignKeysFAVOURITE_STATION, _indicesFAVOURITE_STATION);
        final TableInfo _existingFAVOURITE_STATION = TableInfo.read(_db, "FAVOURITE_STATION");
        if (! _infoFAVOURITE_STATION.equals(_existingFAVOURITE_STATION)) {
          return new RoomOpenHelper.ValidationResult(false, "FAVOURITE_STATION(ru.talnefen.metro.database.entity.FavouriteStation).\n"
                  + " Expected:\n" + _infoFAVOURITE_STATION + "\n"
                  + " Found:\n" + _existingFAVOURITE_STATION);
        }
        // Five columns, with START_STATION and END_STATION as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsHISTORY_STATION = new HashMap<String, TableInfo.Column>(5);
        _columnsHISTORY_STATION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHISTORY_STATION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHISTORY_STATION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHISTORY_STATION.put("START_STATION", new TableInfo.Column("START_STATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHISTORY_STATION.put("END_STATION", new TableInfo.Column("END_STATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHISTORY_STATION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHISTORY_STATION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHISTORY_STATION = new TableInfo("HISTORY_STATION", _columnsHISTORY_STATION, _foreignKeysHISTORY_STATION, _indicesHISTORY_STATION);
        final TableInfo _existingHISTORY_STATION = TableInfo.read(_db, "HISTORY_STATION");
        if (! _infoHISTORY_STATION.equals(_existingHISTORY_STATION)) {
          return new RoomOpenHelper.ValidationResult(false, "HISTORY_STATION(ru.talnefen.metro.database.entity.HistoryStation).\n"
                  + " Expected:\n" + _infoHISTORY_STATION + "\n"
                  + " Found:\n" + _existingHISTORY_STATION);
        }
        // Nine columns: four REAL corners plus integer STATION_ID and MAIN_HITBOX.
        final HashMap<String, TableInfo.Column> _columnsHITBOX = new HashMap<String, TableInfo.Column>(9);
        _columnsHITBOX.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("X1", new TableInfo.Column("X1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("Y1", new TableInfo.Column("Y1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("X2", new TableInfo.Column("X2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("Y2", new TableInfo.Column("Y2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("STATION_ID", new TableInfo.Column("STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHITBOX.put("MAIN_HITBOX", new TableInfo.Column("MAIN_HITBOX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHITBOX = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHITBOX = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHITBOX = new TableInfo("HITBOX", _columnsHITBOX, _foreignKeysHITBOX, _indicesHITBOX);
        final TableInfo _existingHITBOX = TableInfo.read(_db, "HITBOX");
        if (! _infoHITBOX.equals(_existingHITBOX)) {
          return new RoomOpenHelper.ValidationResult(false, "HITBOX(ru.talnefen.metro.database.entity.Hitbox).\n"
                  + " Expected:\n" + _infoHITBOX + "\n"
                  + " Found:\n" + _existingHITBOX);
        }
        // Three columns, all integers, with the two ids required.
        final HashMap<String, TableInfo.Column> _columnsLANGUAGE_RULES = new HashMap<String, TableInfo.Column>(3);
        _columnsLANGUAGE_RULES.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLANGUAGE_RULES.put("COUNTRY_ID", new TableInfo.Column("COUNTRY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLANGUAGE_RULES.put("LANGUAGE_ID", new TableInfo.Column("LANGUAGE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLANGUAGE_RULES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLANGUAGE_RULES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLANGUAGE_RULES = new TableInfo("LANGUAGE_RULES", _columnsLANGUAGE_RULES, _foreignKeysLANGUAGE_RULES, _indicesLANGUAGE_RULES);
        final TableInfo _existingLANGUAGE_RULES = TableInfo.read(_db, "LANGUAGE_RULES");
        if (! _infoLANGUAGE_RULES.equals(_existingLANGUAGE_RULES)) {
          return new RoomOpenHelper.ValidationResult(false, "LANGUAGE_RULES(ru.talnefen.metro.database.entity.LanguageRules).\n"
                  + " Expected:\n" + _infoLANGUAGE_RULES + "\n"
                  + " Found:\n" + _existingLANGUAGE_RULES);
        }
        // Two columns. KEY may be null.
        final HashMap<String, TableInfo.Column> _columnsLANGUAGES = new HashMap<String, TableInfo.Column>(2);
        _columnsLANGUAGES.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLANGUAGES.put("KEY", new TableInfo.Column("KEY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLANGUAGES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLANGUAGES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLANGUAGES = new TableInfo("LANGUAGES", _columnsLANGUAGES, _foreignKeysLANGUAGES, _indicesLANGUAGES);
        final TableInfo _existingLANGUAGES = TableInfo.read(_db, "LANGUAGES");
        if (! _infoLANGUAGES.equals(_existingLANGUAGES)) {
          return new RoomOpenHelper.ValidationResult(false, "LANGUAGES(ru.talnefen.metro.database.entity.Languages).\n"
                  + " Expected:\n" + _infoLANGUAGES + "\n"
                  + " Found:\n" + _existingLANGUAGES);
        }
        // Five columns, two of them nullable TEXT points.
        final HashMap<String, TableInfo.Column> _columnsLINE = new HashMap<String, TableInfo.Column>(5);
        _columnsLINE.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE.put("START_POINT", new TableInfo.Column("START_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE.put("END_POINT", new TableInfo.Column("END_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLINE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLINE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLINE = new TableInfo("LINE", _columnsLINE, _foreignKeysLINE, _indicesLINE);
        final TableInfo _existingLINE = TableInfo.read(_db, "LINE");
        if (! _infoLINE.equals(_existingLINE)) {
          return new RoomOpenHelper.ValidationResult(false, "LINE(ru.talnefen.metro.database.entity.Line).\n"
                  + " Expected:\n" + _infoLINE + "\n"
                  + " Found:\n" + _existingLINE);
        }
        // Ten columns. Their order matches the DDL here, but a file with a different order would
        // still match, since the check goes by name.
        final HashMap<String, TableInfo.Column> _columnsLINE_GRADIENT_CONNECTION = new HashMap<String, TableInfo.Column>(10);
        _columnsLINE_GRADIENT_CONNECTION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("FIRST_CENTER", new TableInfo.Column("FIRST_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("SECOND_CENTER", new TableInfo.Column("SECOND_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("FIRST_COLOR", new TableInfo.Column("FIRST_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("SECOND_COLOR", new TableInfo.Column("SECOND_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("INNER_RADIUS", new TableInfo.Column("INNER_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("CROSS_PLATFORM_RADIUS", new TableInfo.Column("CROSS_PLATFORM_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLINE_GRADIENT_CONNECTION.put("IS_CROSS_PLATFORM", new TableInfo.Column("IS_CROSS_PLATFORM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLINE_GRADIENT_CONNECTION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLINE_GRADIENT_CONNECTION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLINE_GRADIENT_CONNECTION = new TableInfo("LINE_GRADIENT_CONNECTION", _columnsLINE_GRADIENT_CONNECTION, _foreignKeysLINE_GRADIENT_CONNECTION, _indicesLINE_GRADIENT_CONNECTION);
        final TableInfo _existingLINE_GRADIENT_CONNECTION = TableInfo.read(_db, "LINE_GRADIENT_CONNECTION");
        if (! _infoLINE_GRADIENT_CONNECTION.equals(_existingLINE_GRADIENT_CONNECTION)) {
          return new RoomOpenHelper.ValidationResult(false, "LINE_GRADIENT_CONNECTION(ru.talnefen.metro.database.entity.LineGradientConnection).\n"
                  + " Expected:\n" + _infoLINE_GRADIENT_CONNECTION + "\n"
                  + " Found:\n" + _existingLINE_GRADIENT_CONNECTION);
        }
        // Two columns, an AUTOINCREMENT key and GRAPH.
        final HashMap<String, TableInfo.Column> _columnsLIST_EDGES = new HashMap<String, TableInfo.Column>(2);
        _columnsLIST_EDGES.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // GRAPH is expected NOT NULL, the only TEXT column validated that way, matching its DDL.
        _columnsLIST_EDGES.put("GRAPH", new TableInfo.Column("GRAPH", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLIST_EDGES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLIST_EDGES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLIST_EDGES = new TableInfo("LIST_EDGES", _columnsLIST_EDGES, _foreignKeysLIST_EDGES, _indicesLIST_EDGES);
        final TableInfo _existingLIST_EDGES = TableInfo.read(_db, "LIST_EDGES");
        if (! _infoLIST_EDGES.equals(_existingLIST_EDGES)) {
          return new RoomOpenHelper.ValidationResult(false, "LIST_EDGES(ru.talnefen.metro.database.entity.ListEdges).\n"
                  + " Expected:\n" + _infoLIST_EDGES + "\n"
                  + " Found:\n" + _existingLIST_EDGES);
        }
        // Nine columns, all expected non-null apart from the key.
        final HashMap<String, TableInfo.Column> _columnsPATH_DRAW = new HashMap<String, TableInfo.Column>(9);
        _columnsPATH_DRAW.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("PATH_ID", new TableInfo.Column("PATH_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("ELEMENT_ID", new TableInfo.Column("ELEMENT_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("WIDTH", new TableInfo.Column("WIDTH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("COLOR", new TableInfo.Column("COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("STYLE", new TableInfo.Column("STYLE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW.put("INSIDE_LINE_WIDTH", new TableInfo.Column("INSIDE_LINE_WIDTH", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPATH_DRAW = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPATH_DRAW = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPATH_DRAW = new TableInfo("PATH_DRAW", _columnsPATH_DRAW, _foreignKeysPATH_DRAW, _indicesPATH_DRAW);
        final TableInfo _existingPATH_DRAW = TableInfo.read(_db, "PATH_DRAW");
        if (! _infoPATH_DRAW.equals(_existingPATH_DRAW)) {
          return new RoomOpenHelper.ValidationResult(false, "PATH_DRAW(ru.talnefen.metro.database.entity.PathDraw).\n"
                  + " Expected:\n" + _infoPATH_DRAW + "\n"
                  + " Found:\n" + _existingPATH_DRAW);
        }
        // Five columns. ORDER appears here as a plain map key; quoting is only needed in SQL text.
        final HashMap<String, TableInfo.Column> _columnsPATH_DRAW_ORDER = new HashMap<String, TableInfo.Column>(5);
        _columnsPATH_DRAW_ORDER.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW_ORDER.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW_ORDER.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW_ORDER.put("ORDER", new TableInfo.Column("ORDER", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPATH_DRAW_ORDER.put("BRANCH_ID", new TableInfo.Column("BRANCH_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPATH_DRAW_ORDER = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPATH_DRAW_ORDER = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPATH_DRAW_ORDER = new TableInfo("PATH_DRAW_ORDER", _columnsPATH_DRAW_ORDER, _foreignKeysPATH_DRAW_ORDER, _indicesPATH_DRAW_ORDER);
        final TableInfo _existingPATH_DRAW_ORDER = TableInfo.read(_db, "PATH_DRAW_ORDER");
        if (! _infoPATH_DRAW_ORDER.equals(_existingPATH_DRAW_ORDER)) {
          return new RoomOpenHelper.ValidationResult(false, "PATH_DRAW_ORDER(ru.talnefen.metro.database.entity.PathDrawOrder).\n"
                  + " Expected:\n" + _infoPATH_DRAW_ORDER + "\n"
                  + " Found:\n" + _existingPATH_DRAW_ORDER);
        }
        // Six columns, three of them nullable TEXT points.
        final HashMap<String, TableInfo.Column> _columnsQUAD = new HashMap<String, TableInfo.Column>(6);
        _columnsQUAD.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD.put("START_POINT", new TableInfo.Column("START_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD.put("END_POINT", new TableInfo.Column("END_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD.put("CONTROL_POINT", new TableInfo.Column("CONTROL_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQUAD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQUAD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQUAD = new TableInfo("QUAD", _columnsQUAD, _foreignKeysQUAD, _indicesQUAD);
        final TableInfo _existingQUAD = TableInfo.read(_db, "QUAD");
        if (! _infoQUAD.equals(_existingQUAD)) {
          return new RoomOpenHelper.ValidationResult(false, "QUAD(ru.talnefen.metro.database.entity.Quad).\n"
                  + " Expected:\n" + _infoQUAD + "\n"
                  + " Found:\n" + _existingQUAD);
        }
        // Eleven columns, matching the eleven entries in QUAD_GRADIENT_CONNECTION's DDL.
        final HashMap<String, TableInfo.Column> _columnsQUAD_GRADIENT_CONNECTION = new HashMap<String, TableInfo.Column>(11);
        _columnsQUAD_GRADIENT_CONNECTION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("FIRST_CENTER", new TableInfo.Column("FIRST_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("SECOND_CENTER", new TableInfo.Column("SECOND_CENTER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("CONTROL_POINT", new TableInfo.Column("CONTROL_POINT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("FIRST_COLOR", new TableInfo.Column("FIRST_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("SECOND_COLOR", new TableInfo.Column("SECOND_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("INNER_RADIUS", new TableInfo.Column("INNER_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("CROSS_PLATFORM_RADIUS", new TableInfo.Column("CROSS_PLATFORM_RADIUS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQUAD_GRADIENT_CONNECTION.put("IS_CROSS_PLATFORM", new TableInfo.Column("IS_CROSS_PLATFORM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQUAD_GRADIENT_CONNECTION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQUAD_GRADIENT_CONNECTION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQUAD_GRADIENT_CONNECTION = new TableInfo("QUAD_GRADIENT_CONNECTION", _columnsQUAD_GRADIENT_CONNECTION, _foreignKeysQUAD_GRADIENT_CONNECTION, _indicesQUAD_GRADIENT_CONNECTION);
        final TableInfo _existingQUAD_GRADIENT_CONNECTION = TableInfo.read(_db, "QUAD_GRADIENT_CONNECTION");
        if (! _infoQUAD_GRADIENT_CONNECTION.equals(_existingQUAD_GRADIENT_CONNECTION)) {
          return new RoomOpenHelper.ValidationResult(false, "QUAD_GRADIENT_CONNECTION(ru.talnefen.metro.database.entity.QuadGradientConnection).\n"
                  + " Expected:\n" + _infoQUAD_GRADIENT_CONNECTION + "\n"
                  + " Found:\n" + _existingQUAD_GRADIENT_CONNECTION);
        }
        // Six columns. MAP_X and MAP_Y must be INTEGER in the file; REAL there would fail the type
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsRELATION_SCHEME_IDS = new HashMap<String, TableInfo.Column>(6);
        _columnsRELATION_SCHEME_IDS.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATION_SCHEME_IDS.put("SCHEME_STATION_ID", new TableInfo.Column("SCHEME_STATION_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATION_SCHEME_IDS.put("STATION_ID", new TableInfo.Column("STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATION_SCHEME_IDS.put("OFFICIAL_TITLE", new TableInfo.Column("OFFICIAL_TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATION_SCHEME_IDS.put("MAP_X", new TableInfo.Column("MAP_X", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATION_SCHEME_IDS.put("MAP_Y", new TableInfo.Column("MAP_Y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRELATION_SCHEME_IDS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRELATION_SCHEME_IDS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRELATION_SCHEME_IDS = new TableInfo("RELATION_SCHEME_IDS", _columnsRELATION_SCHEME_IDS, _foreignKeysRELATION_SCHEME_IDS, _indicesRELATION_SCHEME_IDS);
        final TableInfo _existingRELATION_SCHEME_IDS = TableInfo.read(_db, "RELATION_SCHEME_IDS");
        if (! _infoRELATION_SCHEME_IDS.equals(_existingRELATION_SCHEME_IDS)) {
          return new RoomOpenHelper.ValidationResult(false, "RELATION_SCHEME_IDS(ru.talnefen.metro.database.entity.RelationSchemeIds).\n"
                  + " Expected:\n" + _infoRELATION_SCHEME_IDS + "\n"
                  + " Found:\n" + _existingRELATION_SCHEME_IDS);
        }
        // Six columns, with PATH_IDS the only nullable data column.
        final HashMap<String, TableInfo.Column> _columnsRELATIONS_STATIONS_AND_EDGES = new HashMap<String, TableInfo.Column>(6);
        _columnsRELATIONS_STATIONS_AND_EDGES.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATIONS_STATIONS_AND_EDGES.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATIONS_STATIONS_AND_EDGES.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATIONS_STATIONS_AND_EDGES.put("STATION_ID", new TableInfo.Column("STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATIONS_STATIONS_AND_EDGES.put("BRANCH_ID", new TableInfo.Column("BRANCH_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRELATIONS_STATIONS_AND_EDGES.put("PATH_IDS", new TableInfo.Column("PATH_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRELATIONS_STATIONS_AND_EDGES = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRELATIONS_STATIONS_AND_EDGES = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRELATIONS_STATIONS_AND_EDGES = new TableInfo("RELATIONS_STATIONS_AND_EDGES", _columnsRELATIONS_STATIONS_AND_EDGES, _foreignKeysRELATIONS_STATIONS_AND_EDGES, _indicesRELATIONS_STATIONS_AND_EDGES);
        final TableInfo _existingRELATIONS_STATIONS_AND_EDGES = TableInfo.read(_db, "RELATIONS_STATIONS_AND_EDGES");
        if (! _infoRELATIONS_STATIONS_AND_EDGES.equals(_existingRELATIONS_STATIONS_AND_EDGES)) {
          return new RoomOpenHelper.ValidationResult(false, "RELATIONS_STATIONS_AND_EDGES(ru.talnefen.metro.database.entity.RelationsStationsAndEdges).\n"
                  + " Expected:\n" + _infoRELATIONS_STATIONS_AND_EDGES + "\n"
                  + " Found:\n" + _existingRELATIONS_STATIONS_AND_EDGES);
        }
        // Eight columns. CITY_ID comes after X and Y in this map, which does not matter since
        // lookup is by name.
        final HashMap<String, TableInfo.Column> _columnsRIVER_TEXT = new HashMap<String, TableInfo.Column>(8);
        _columnsRIVER_TEXT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRIVER_TEXT.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRIVER_TEXT.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRIVER_TEXT.put("ANGLE", new TableInfo.Column("ANGLE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRIVER_TEXT.put("X", new TableInfo.Column("X", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRIVER_TEXT.put("Y", new TableInfo.Column("Y", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRIVER_TEXT.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRIVER_TEXT.put("SIZE", new TableInfo.Column("SIZE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRIVER_TEXT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRIVER_TEXT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRIVER_TEXT = new TableInfo("RIVER_TEXT", _columnsRIVER_TEXT, _foreignKeysRIVER_TEXT, _indicesRIVER_TEXT);
        final TableInfo _existingRIVER_TEXT = TableInfo.read(_db, "RIVER_TEXT");
        if (! _infoRIVER_TEXT.equals(_existingRIVER_TEXT)) {
          return new RoomOpenHelper.ValidationResult(false, "RIVER_TEXT(ru.talnefen.metro.database.entity.RiverText).\n"
                  + " Expected:\n" + _infoRIVER_TEXT + "\n"
                  + " Found:\n" + _existingRIVER_TEXT);
        }
        // Five required integer columns besides the key.
        final HashMap<String, TableInfo.Column> _columnsSIGN_STATION = new HashMap<String, TableInfo.Column>(5);
        _columnsSIGN_STATION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIGN_STATION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIGN_STATION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIGN_STATION.put("STATION_ID", new TableInfo.Column("STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSIGN_STATION.put("SIGN_ID", new TableInfo.Column("SIGN_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSIGN_STATION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSIGN_STATION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSIGN_STATION = new TableInfo("SIGN_STATION", _columnsSIGN_STATION, _foreignKeysSIGN_STATION, _indicesSIGN_STATION);
        final TableInfo _existingSIGN_STATION = TableInfo.read(_db, "SIGN_STATION");
        if (! _infoSIGN_STATION.equals(_existingSIGN_STATION)) {
          return new RoomOpenHelper.ValidationResult(false, "SIGN_STATION(ru.talnefen.metro.database.entity.SignStation).\n"
                  + " Expected:\n" + _infoSIGN_STATION + "\n"
                  + " Found:\n" + _existingSIGN_STATION);
        }
        // Six columns: REAL position and integer TYPE.
        final HashMap<String, TableInfo.Column> _columnsSPECIAL_SIGN = new HashMap<String, TableInfo.Column>(6);
        _columnsSPECIAL_SIGN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSPECIAL_SIGN.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSPECIAL_SIGN.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSPECIAL_SIGN.put("POSITION_X", new TableInfo.Column("POSITION_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSPECIAL_SIGN.put("POSITION_Y", new TableInfo.Column("POSITION_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSPECIAL_SIGN.put("TYPE", new TableInfo.Column("TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSPECIAL_SIGN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSPECIAL_SIGN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSPECIAL_SIGN = new TableInfo("SPECIAL_SIGN", _columnsSPECIAL_SIGN, _foreignKeysSPECIAL_SIGN, _indicesSPECIAL_SIGN);
        final TableInfo _existingSPECIAL_SIGN = TableInfo.read(_db, "SPECIAL_SIGN");
        if (! _infoSPECIAL_SIGN.equals(_existingSPECIAL_SIGN)) {
          return new RoomOpenHelper.ValidationResult(false, "SPECIAL_SIGN(ru.talnefen.metro.database.entity.SpecialSign).\n"
                  + " Expected:\n" + _infoSPECIAL_SIGN + "\n"
                  + " Found:\n" + _existingSPECIAL_SIGN);
        }
        // Fourteen columns. Example: a file whose STATION table lacks IS_CLOSED reads back 13
        // columns, equality fails, and the returned message shows STATION with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsSTATION = new HashMap<String, TableInfo.Column>(14);
        _columnsSTATION.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("PATH_ID", new TableInfo.Column("PATH_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("ID_NEXT_STATION", new TableInfo.Column("ID_NEXT_STATION", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("TIME", new TableInfo.Column("TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("TRANSFER", new TableInfo.Column("TRANSFER", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("ID_BRANCH", new TableInfo.Column("ID_BRANCH", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("ADD_BRANCH_IDS", new TableInfo.Column("ADD_BRANCH_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("STATUS_ID", new TableInfo.Column("STATUS_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("TOILET_EXISTS", new TableInfo.Column("TOILET_EXISTS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION.put("IS_CLOSED", new TableInfo.Column("IS_CLOSED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSTATION = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSTATION = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSTATION = new TableInfo("STATION", _columnsSTATION, _foreignKeysSTATION, _indicesSTATION);
        final TableInfo _existingSTATION = TableInfo.read(_db, "STATION");
        if (! _infoSTATION.equals(_existingSTATION)) {
          return new RoomOpenHelper.ValidationResult(false, "STATION(ru.talnefen.metro.database.entity.Station).\n"
                  + " Expected:\n" + _infoSTATION + "\n"
                  + " Found:\n" + _existingSTATION);
        }
        // Five columns, all data columns nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsSTATION_INFO = new HashMap<String, TableInfo.Column>(5);
        _columnsSTATION_INFO.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION_INFO.put("IMG_ID", new TableInfo.Column("IMG_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION_INFO.put("COMMENT", new TableInfo.Column("COMMENT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION_INFO.put("OWN_CLOSE_INFO", new TableInfo.Column("OWN_CLOSE_INFO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATION_INFO.put("OFFICIAL_CLOSE_INFO", new TableInfo.Column("OFFICIAL_CLOSE_INFO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSTATION_INFO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSTATION_INFO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSTATION_INFO = new TableInfo("STATION_INFO", _columnsSTATION_INFO, _foreignKeysSTATION_INFO, _indicesSTATION_INFO);
        final TableInfo _existingSTATION_INFO = TableInfo.read(_db, "STATION_INFO");
        if (! _infoSTATION_INFO.equals(_existingSTATION_INFO)) {
          return new RoomOpenHelper.ValidationResult(false, "STATION_INFO(ru.talnefen.metro.database.entity.StationInfo).\n"
                  + " Expected:\n" + _infoSTATION_INFO + "\n"
                  + " Found:\n" + _existingSTATION_INFO);
        }
        // Four columns, one nullable text for each of the three languages.
        final HashMap<String, TableInfo.Column> _columnsSTATUS = new HashMap<String, TableInfo.Column>(4);
        _columnsSTATUS.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATUS.put("RU_TEXT", new TableInfo.Column("RU_TEXT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATUS.put("EN_TEXT", new TableInfo.Column("EN_TEXT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSTATUS.put("UA_TEXT", new TableInfo.Column("UA_TEXT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSTATUS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSTATUS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSTATUS = new TableInfo("STATUS", _columnsSTATUS, _foreignKeysSTATUS, _indicesSTATUS);
        final TableInfo _existingSTATUS = TableInfo.read(_db, "STATUS");
        if (! _infoSTATUS.equals(_existingSTATUS)) {
          return new RoomOpenHelper.ValidationResult(false, "STATUS(ru.talnefen.metro.database.entity.Status).\n"
                  + " Expected:\n" + _infoSTATUS + "\n"
                  + " Found:\n" + _existingSTATUS);
        }
        // Eight columns. KEY is nullable, while MARGIN and SIZE are required integers.
        final HashMap<String, TableInfo.Column> _columnsTEXT = new HashMap<String, TableInfo.Column>(8);
        _columnsTEXT.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTEXT.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTEXT.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTEXT.put("START_X", new TableInfo.Column("START_X", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTEXT.put("START_Y", new TableInfo.Column("START_Y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTEXT.put("MARGIN", new TableInfo.Column("MARGIN", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTEXT.put("KEY", new TableInfo.Column("KEY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTEXT.put("SIZE", new TableInfo.Column("SIZE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTEXT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTEXT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTEXT = new TableInfo("TEXT", _columnsTEXT, _foreignKeysTEXT, _indicesTEXT);
        final TableInfo _existingTEXT = TableInfo.read(_db, "TEXT");
        if (! _infoTEXT.equals(_existingTEXT)) {
          return new RoomOpenHelper.ValidationResult(false, "TEXT(ru.talnefen.metro.database.entity.Text).\n"
                  + " Expected:\n" + _infoTEXT + "\n"
                  + " Found:\n" + _existingTEXT);
        }
        // Eight columns. POSITIONS is the only nullable data column.
        final HashMap<String, TableInfo.Column> _columnsTRANSFER = new HashMap<String, TableInfo.Column>(8);
        _columnsTRANSFER.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSFER.put("STATION_ID", new TableInfo.Column("STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSFER.put("TARGET_STATION_ID", new TableInfo.Column("TARGET_STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSFER.put("NEXT_STATION_ID", new TableInfo.Column("NEXT_STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSFER.put("PREV_STATION_ID", new TableInfo.Column("PREV_STATION_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSFER.put("TIME", new TableInfo.Column("TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSFER.put("POSITIONS", new TableInfo.Column("POSITIONS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSFER.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRANSFER = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRANSFER = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRANSFER = new TableInfo("TRANSFER", _columnsTRANSFER, _foreignKeysTRANSFER, _indicesTRANSFER);
        final TableInfo _existingTRANSFER = TableInfo.read(_db, "TRANSFER");
        if (! _infoTRANSFER.equals(_existingTRANSFER)) {
          return new RoomOpenHelper.ValidationResult(false, "TRANSFER(ru.talnefen.metro.database.entity.Transfer).\n"
                  + " Expected:\n" + _infoTRANSFER + "\n"
                  + " Found:\n" + _existingTRANSFER);
        }
        // Four columns. KEY and TRANSLATION may be null, while LANGUAGE_ID is required.
        final HashMap<String, TableInfo.Column> _columnsTRANSLATION_MAP = new HashMap<String, TableInfo.Column>(4);
        _columnsTRANSLATION_MAP.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSLATION_MAP.put("KEY", new TableInfo.Column("KEY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSLATION_MAP.put("TRANSLATION", new TableInfo.Column("TRANSLATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTRANSLATION_MAP.put("LANGUAGE_ID", new TableInfo.Column("LANGUAGE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTRANSLATION_MAP = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTRANSLATION_MAP = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTRANSLATION_MAP = new TableInfo("TRANSLATION_MAP", _columnsTRANSLATION_MAP, _foreignKeysTRANSLATION_MAP, _indicesTRANSLATION_MAP);
        final TableInfo _existingTRANSLATION_MAP = TableInfo.read(_db, "TRANSLATION_MAP");
        if (! _infoTRANSLATION_MAP.equals(_existingTRANSLATION_MAP)) {
          return new RoomOpenHelper.ValidationResult(false, "TRANSLATION_MAP(ru.talnefen.metro.database.entity.TranslationMap).\n"
                  + " Expected:\n" + _infoTRANSLATION_MAP + "\n"
                  + " Found:\n" + _existingTRANSLATION_MAP);
        }
        // Six columns, with three nullable link columns.
        final HashMap<String, TableInfo.Column> _columnsWIKI = new HashMap<String, TableInfo.Column>(6);
        _columnsWIKI.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI.put("RU_LINK", new TableInfo.Column("RU_LINK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI.put("EN_LINK", new TableInfo.Column("EN_LINK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI.put("UA_LINK", new TableInfo.Column("UA_LINK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWIKI = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWIKI = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWIKI = new TableInfo("WIKI", _columnsWIKI, _foreignKeysWIKI, _indicesWIKI);
        final TableInfo _existingWIKI = TableInfo.read(_db, "WIKI");
        if (! _infoWIKI.equals(_existingWIKI)) {
          return new RoomOpenHelper.ValidationResult(false, "WIKI(ru.talnefen.metro.database.entity.Wiki).\n"
                  + " Expected:\n" + _infoWIKI + "\n"
                  + " Found:\n" + _existingWIKI);
        }
        // Eleven columns, the eight REAL coordinates all required.
        final HashMap<String, TableInfo.Column> _columnsWIKI_SIGN = new HashMap<String, TableInfo.Column>(11);
        _columnsWIKI_SIGN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("ACTUAL_ID", new TableInfo.Column("ACTUAL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("RU_XSTART", new TableInfo.Column("RU_XSTART", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("RU_YSTART", new TableInfo.Column("RU_YSTART", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("RU_XEND", new TableInfo.Column("RU_XEND", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("RU_YEND", new TableInfo.Column("RU_YEND", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("EN_XSTART", new TableInfo.Column("EN_XSTART", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("EN_YSTART", new TableInfo.Column("EN_YSTART", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("EN_XEND", new TableInfo.Column("EN_XEND", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWIKI_SIGN.put("EN_YEND", new TableInfo.Column("EN_YEND", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWIKI_SIGN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWIKI_SIGN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWIKI_SIGN = new TableInfo("WIKI_SIGN", _columnsWIKI_SIGN, _foreignKeysWIKI_SIGN, _indicesWIKI_SIGN);
        final TableInfo _existingWIKI_SIGN = TableInfo.read(_db, "WIKI_SIGN");
        if (! _infoWIKI_SIGN.equals(_existingWIKI_SIGN)) {
          return new RoomOpenHelper.ValidationResult(false, "WIKI_SIGN(ru.talnefen.metro.database.entity.WikiSign).\n"
                  + " Expected:\n" + _infoWIKI_SIGN + "\n"
                  + " Found:\n" + _existingWIKI_SIGN);
        }
        // Last table checked. If this one also matches, the method goes on to report success.
        final HashMap<String, TableInfo.Column> _columnsWORKING_HOURS = new HashMap<String, TableInfo.Column>(4);
        _columnsWORKING_HOURS.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWORKING_HOURS.put("CITY_ID", new TableInfo.Column("CITY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWORKING_HOURS.put("START_MINUTES", new TableInfo.Column("START_MINUTES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWORKING_HOURS.put("END_MINUTES", new TableInfo.Column("END_MINUTES", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWORKING_HOURS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWORKING_HOURS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWORKING_HOURS = new TableInfo("WORKING_HOURS", _columnsWORKING_HOURS, _foreignKeysWORKING_HOURS, _indicesWORKING_HOURS);
        final TableInfo _existingWORKING_HOURS = TableInfo.read(_db, "WORKING_HOURS");
        if (! _infoWORKING_HOURS.equals(_existingWORKING_HOURS)) {
          return new RoomOpenHelper.ValidationResult(false, "WORKING_HOURS(ru.talnefen.metro.database.entity.WorkingHours).\n"
                  + " Expected:\n" + _infoWORKING_HOURS + "\n"
                  + " Found:\n" + _existingWORKING_HOURS);
        }
        // Reached only when all 37 tables matched; a null message signals no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "70c002146b310aee2ad7906f9654d8f1", "5f08f1da2dc19a50ca5b733dcad7bc04");
    // Configures the helper with the app context, the file name and the RoomOpenHelper callback. A
    // null name means an in-memory database with no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory is the one set on the Room builder, or Room's default. The helper returned here
    // is stored by RoomDatabase and opened on first use.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lazy, lock-guarded accessor for CubicDao_Impl. Without the inner null check, a thread that
  // waited on the lock would build a second DAO and overwrite the field, leaving earlier callers
  // with a different instance.
  @Override
  public CubicDao cubicDao() {
    if (_cubicDao != null) {
      return _cubicDao;
    } else {
      synchronized(this) {
        if(_cubicDao == null) {
          _cubicDao = new CubicDao_Impl(this);
        }
        return _cubicDao;
      }
    }
  }

  // Returns one CubicGradientConnectionDao_Impl per database object. Three concurrent first calls
  // lead to one construction: the first thread in the lock builds it, and the next two see the
  // field set at the inner check.
  @Override
  public CubicGradientConnectionDao cubicGradientConnectionDao() {
    if (_cubicGradientConnectionDao != null) {
      return _cubicGradientConnectionDao;
    } else {
      synchronized(this) {
        if(_cubicGradientConnectionDao == null) {
          _cubicGradientConnectionDao = new CubicGradientConnectionDao_Impl(this);
        }
        return _cubicGradientConnectionDao;
      }
    }
  }

  // Accessor for ExitDao using the same double-checked pattern. ExitDao_Impl is constructed once
  // per database object unless its constructor throws, in which case a later call retries.
  @Override
  public ExitDao exitDao() {
    if (_exitDao != null) {
      return _exitDao;
    } else {
      synchronized(this) {
        if(_exitDao == null) {
          _exitDao = new ExitDao_Impl(this);
        }
        return _exitDao;
      }
    }
  }

  // Lazy accessor for the favourites DAO. The volatile field keeps a thread on the fast path from
  // seeing a half-built FavouriteStationDao_Impl.
  @Override
  public FavouriteStationDao favouriteStationDao() {
    if (_favouriteStationDao != null) {
      return _favouriteStationDao;
    } else {
      synchronized(this) {
        if(_favouriteStationDao == null) {
          _favouriteStationDao = new FavouriteStationDao_Impl(this);
        }
        return _favouriteStationDao;
      }
    }
  }

  // Builds a new empty list on each call and ignores the spec map, so only migrations given to the
  // builder are applied when the version changes.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations.
    return new ArrayList<>();
  }

  // Empty set, in line with the empty auto-migration list, so Room has no spec classes to look for
  // among the ones supplied.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the type converter classes it needs. Room uses this to check that
  // the required converters were supplied. No DAO needs an injected converter, so every list is
  // empty.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces, not the _Impl classes, with 36 entries, one per DAO getter.
    // Entry order is irrelevant in a HashMap, so ExitDao and LanguageDao being added last has no
    // effect.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BranchDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BranchNumberDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CircleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CircleGradientConnectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ColorDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConnectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CountryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CubicDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CubicGradientConnectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FavouriteStationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HistoryStationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HitboxDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LineDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LineGradientConnectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ListEdgesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PathDrawDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PathDrawOrderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(QuadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(QuadGradientConnectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RelationSchemeIdsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RelationsStationsAndEdgesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RiverTextDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SignStationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SpecialSignDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StationInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StatusDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TextDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TransferDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TranslationMapDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WikiDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WikiSignDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WorkingHoursDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ExitDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LanguageDao.class, Collections.<Class<?>>emptyList());
    // Builds a fresh map on each call, so callers can change the result without affecting later
    // calls.
    return _typeConvertersMap;
  }

  // Returns the history DAO, created on demand. Only the first call per database object pays for
  // locking; later calls return straight from the field.
  @Override
  public HistoryStationDao historyStationDao() {
    if (_historyStationDao != null) {
      return _historyStationDao;
    } else {
      synchronized(this) {
        if(_historyStationDao == null) {
          _historyStationDao = new HistoryStationDao_Impl(this);
        }
        return _historyStationDao;
      }
    }
  }

  // Creates HitboxDao_Impl on first request under this database's monitor and caches it. Later
  // requests return the cached object without synchronizing.
  @Override
  public HitboxDao hitboxDao() {
    if (_hitboxDao != null) {
      return _hitboxDao;
    } else {
      synchronized(this) {
        if(_hitboxDao == null) {
          _hitboxDao = new HitboxDao_Impl(this);
        }
        return _hitboxDao;
      }
    }
  }

  // Lazy accessor for LanguageDao. The schema has two language tables, LANGUAGE_RULES and
  // LANGUAGES, but this is the only language-related getter defined here.
  @Override
  public LanguageDao languageDao() {
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        return _languageDao;
      }
    }
  }

  // The outer check reads the volatile field once. If it is non-null, that value is returned at
  // once; otherwise the field is read again under the lock.
  @Override
  public LineDao lineDao() {
    if (_lineDao != null) {
      return _lineDao;
    } else {
      synchronized(this) {
        if(_lineDao == null) {
          _lineDao = new LineDao_Impl(this);
        }
        return _lineDao;
      }
    }
  }

  // Same lazy scheme. A failure while constructing LineGradientConnectionDao_Impl propagates to
  // the caller and leaves the cache empty, so a later call retries.
  @Override
  public LineGradientConnectionDao lineGradientConnectionDao() {
    if (_lineGradientConnectionDao != null) {
      return _lineGradientConnectionDao;
    } else {
      synchronized(this) {
        if(_lineGradientConnectionDao == null) {
          _lineGradientConnectionDao = new LineGradientConnectionDao_Impl(this);
        }
        return _lineGradientConnectionDao;
      }
    }
  }

  // Creates and caches ListEdgesDao_Impl. The field keeps a strong reference, so the DAO stays
  // alive as long as this database object does.
  @Override
  public ListEdgesDao listEdgesDao() {
    if (_listEdgesDao != null) {
      return _listEdgesDao;
    } else {
      synchronized(this) {
        if(_listEdgesDao == null) {
          _listEdgesDao = new ListEdgesDao_Impl(this);
        }
        return _listEdgesDao;
      }
    }
  }

  // Double-checked lazy creation. The synchronized block serialises construction and makes the
  // final read see the value written inside it.
  @Override
  public PathDrawDao pathDrawDao() {
    if (_pathDrawDao != null) {
      return _pathDrawDao;
    } else {
      synchronized(this) {
        if(_pathDrawDao == null) {
          _pathDrawDao = new PathDrawDao_Impl(this);
        }
        return _pathDrawDao;
      }
    }
  }

  // Returns the cached PathDrawOrderDao, building it on first use. Lock contention is limited to
  // first calls: once the field is set, the method returns before reaching synchronized.
  @Override
  public PathDrawOrderDao pathDrawOrderDao() {
    if (_pathDrawOrderDao != null) {
      return _pathDrawOrderDao;
    } else {
      synchronized(this) {
        if(_pathDrawOrderDao == null) {
          _pathDrawOrderDao = new PathDrawOrderDao_Impl(this);
        }
        return _pathDrawOrderDao;
      }
    }
  }

  // Lazy accessor for QuadDao_Impl, with the same two checks as branchDao: an outer one without a
  // lock for speed and an inner one under the lock for correctness.
  @Override
  public QuadDao quadDao() {
    if (_quadDao != null) {
      return _quadDao;
    } else {
      synchronized(this) {
        if(_quadDao == null) {
          _quadDao = new QuadDao_Impl(this);
        }
        return _quadDao;
      }
    }
  }

  // A thread that reads null at the outer check but finds a value at the inner check returns that
  // value without constructing anything.
  @Override
  public QuadGradientConnectionDao quadGradientConnectionDao() {
    if (_quadGradientConnectionDao != null) {
      return _quadGradientConnectionDao;
    } else {
      synchronized(this) {
        if(_quadGradientConnectionDao == null) {
          _quadGradientConnectionDao = new QuadGradientConnectionDao_Impl(this);
        }
        return _quadGradientConnectionDao;
      }
    }
  }

  // Builds RelationSchemeIdsDao_Impl once, and later callers on this database object receive the
  // same reference, so callers may keep it instead of calling again.
  @Override
  public RelationSchemeIdsDao relationSchemeIdsDao() {
    if (_relationSchemeIdsDao != null) {
      return _relationSchemeIdsDao;
    } else {
      synchronized(this) {
        if(_relationSchemeIdsDao == null) {
          _relationSchemeIdsDao = new RelationSchemeIdsDao_Impl(this);
        }
        return _relationSchemeIdsDao;
      }
    }
  }

  // Not to be confused with relationSchemeIdsDao above: the two getters return different DAOs
  // cached in different fields, though both use the same lazy locking.
  @Override
  public RelationsStationsAndEdgesDao relationsStationsAndEdgesDao() {
    if (_relationsStationsAndEdgesDao != null) {
      return _relationsStationsAndEdgesDao;
    } else {
      synchronized(this) {
        if(_relationsStationsAndEdgesDao == null) {
          _relationsStationsAndEdgesDao = new RelationsStationsAndEdgesDao_Impl(this);
        }
        return _relationsStationsAndEdgesDao;
      }
    }
  }

  // Lazy accessor for RiverTextDao. While one thread holds this object's monitor to create it,
  // other first-time getters wait, but callers whose DAO field is already set do not.
  @Override
  public RiverTextDao riverTextDao() {
    if (_riverTextDao != null) {
      return _riverTextDao;
    } else {
      synchronized(this) {
        if(_riverTextDao == null) {
          _riverTextDao = new RiverTextDao_Impl(this);
        }
        return _riverTextDao;
      }
    }
  }

  // Returns SignStationDao, separate from specialSignDao below. Each has its own field and is
  // built on its own first call.
  @Override
  public SignStationDao signStationDao() {
    if (_signStationDao != null) {
      return _signStationDao;
    } else {
      synchronized(this) {
        if(_signStationDao == null) {
          _signStationDao = new SignStationDao_Impl(this);
        }
        return _signStationDao;
      }
    }
  }

  // Lazy accessor for SpecialSignDao. A thread that waited on the lock finds the field set by the
  // winner and returns it unchanged.
  @Override
  public SpecialSignDao specialSignDao() {
    if (_specialSignDao != null) {
      return _specialSignDao;
    } else {
      synchronized(this) {
        if(_specialSignDao == null) {
          _specialSignDao = new SpecialSignDao_Impl(this);
        }
        return _specialSignDao;
      }
    }
  }

  // Returns the StationDao, built under the shared lock the first time. Because the field is
  // volatile, callers on other threads see the finished object on their next call.
  @Override
  public StationDao stationDao() {
    if (_stationDao != null) {
      return _stationDao;
    } else {
      synchronized(this) {
        if(_stationDao == null) {
          _stationDao = new StationDao_Impl(this);
        }
        return _stationDao;
      }
    }
  }

  // Lazy accessor for StationInfoDao, distinct from stationDao. The two DAOs are cached in
  // separate fields and built independently.
  @Override
  public StationInfoDao stationInfoDao() {
    if (_stationInfoDao != null) {
      return _stationInfoDao;
    } else {
      synchronized(this) {
        if(_stationInfoDao == null) {
          _stationInfoDao = new StationInfoDao_Impl(this);
        }
        return _stationInfoDao;
      }
    }
  }

  // Creates StatusDao_Impl on first use under the lock. If two threads arrive together, the inner
  // check makes the second reuse the first one's object.
  @Override
  public StatusDao statusDao() {
    if (_statusDao != null) {
      return _statusDao;
    } else {
      synchronized(this) {
        if(_statusDao == null) {
          _statusDao = new StatusDao_Impl(this);
        }
        return _statusDao;
      }
    }
  }

  // Returns the TextDao, cached after the first call. The lock is taken only while the field is
  // still null.
  @Override
  public TextDao textDao() {
    if (_textDao != null) {
      return _textDao;
    } else {
      synchronized(this) {
        if(_textDao == null) {
          _textDao = new TextDao_Impl(this);
        }
        return _textDao;
      }
    }
  }

  // Lazy, double-checked accessor for TransferDao. Construction happens at most once per
  // successful first call, and later calls never enter the synchronized block.
  @Override
  public TransferDao transferDao() {
    if (_transferDao != null) {
      return _transferDao;
    } else {
      synchronized(this) {
        if(_transferDao == null) {
          _transferDao = new TransferDao_Impl(this);
        }
        return _transferDao;
      }
    }
  }

  // Returns TranslationMapDao. The first check avoids locking after creation, and the second keeps
  // two threads from both constructing it.
  @Override
  public TranslationMapDao translationMapDao() {
    if (_translationMapDao != null) {
      return _translationMapDao;
    } else {
      synchronized(this) {
        if(_translationMapDao == null) {
          _translationMapDao = new TranslationMapDao_Impl(this);
        }
        return _translationMapDao;
      }
    }
  }

  // Lazy accessor for WikiDao, separate from wikiSignDao below.
  @Override
  public WikiDao wikiDao() {
    if (_wikiDao != null) {
      return _wikiDao;
    } else {
      synchronized(this) {
        if(_wikiDao == null) {
          _wikiDao = new WikiDao_Impl(this);
        }
        return _wikiDao;
      }
    }
  }

  // Returns WikiSignDao, built on first request under the shared monitor and returned from the
  // field afterwards.
  @Override
  public WikiSignDao wikiSignDao() {
    if (_wikiSignDao != null) {
      return _wikiSignDao;
    } else {
      synchronized(this) {
        if(_wikiSignDao == null) {
          _wikiSignDao = new WikiSignDao_Impl(this);
        }
        return _wikiSignDao;
      }
    }
  }

  // Last DAO getter, with the same pattern as branchDao. If WorkingHoursDao_Impl construction
  // fails, the exception reaches the caller and the field stays null for a retry.
  @Override
  public WorkingHoursDao workingHoursDao() {
    if (_workingHoursDao != null) {
      return _workingHoursDao;
    } else {
      synchronized(this) {
        if(_workingHoursDao == null) {
          _workingHoursDao = new WorkingHoursDao_Impl(this);
        }
        return _workingHoursDao;
      }
    }
  }
}
