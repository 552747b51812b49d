/*
 * Routes calls on the Database interface to a set of DAOs, running each one on a single shared
 * worker thread. Lookups go through runBlocking, which queues the query and makes the caller wait
 * for the row or list. Inserts, replacements and deletions are queued on the same worker and
 * return at once. Because reads and writes share that one queue, they run one at a time in the
 * order they were submitted. The three Flow-returning methods skip the queue and hand back the
 * DAO's stream directly. getInstance(Context) builds one process-wide instance from AppDatabase,
 * and the no-argument getInstance() fetches it afterwards.
 */
package ru.talnefen.metro.database;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlinx.coroutines.flow.Flow;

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
import ru.talnefen.metro.database.entity.WorkingHours;

@Keep
public class AppDatabaseImpl implements Database {
    /**
     * There is one DAO per table group. Each is handed in once by the constructor and never
     * reassigned. The methods below only forward to these DAOs, so what each query or write
     * actually does is set by the DAO, not by this class.
     */
    private final BranchDao branchDao;
    private final BranchNumberDao branchNumberDao;
    private final CircleDao circleDao;
    private final CircleGradientConnectionDao circleGradientConnectionDao;
    private final CityDao cityDao;
    private final ColorDao colorDao;
    private final ConnectionDao connectionDao;
    private final CountryDao countryDao;
    private final CubicDao cubicDao;
    private final CubicGradientConnectionDao cubicGradientConnectionDao;
    /**
     * favouriteStationDao and historyStationDao are the only DAOs that get delete calls from this
     * class. Together with stationDao, they also back the methods that return Flow.
     */
    private final FavouriteStationDao favouriteStationDao;
    private final HistoryStationDao historyStationDao;
    private final HitboxDao hitboxDao;
    private final LineDao lineDao;
    private final LineGradientConnectionDao lineGradientConnectionDao;
    private final ListEdgesDao listEdgesDao;
    private final PathDrawDao pathDrawDao;
    private final PathDrawOrderDao pathDrawOrderDao;
    private final QuadDao quadDao;
    private final QuadGradientConnectionDao quadGradientConnectionDao;
    private final RelationSchemeIdsDao relationSchemeIdsDao;
    private final RelationsStationsAndEdgesDao relationsStationsAndEdgesDao;
    private final RiverTextDao riverTextDao;
    private final SignStationDao signStationDao;
    private final SpecialSignDao specialSignDao;
    /**
     * stationDao serves three kinds of access: a blocking list by city, a blocking single-row
     * lookup by cityId and actualId, and a Flow stream by city.
     */
    private final StationDao stationDao;
    private final StationInfoDao stationInfoDao;
    private final StatusDao statusDao;
    private final TextDao textDao;
    private final TransferDao transferDao;
    private final TranslationMapDao translationMapDao;
    private final WikiDao wikiDao;
    private final WikiSignDao wikiSignDao;
    private final WorkingHoursDao workingHoursDao;
    private final ExitDao exitDao;
    /**
     * languageDao serves three lookups: a language by id, a language by country and id, and
     * language rules by country. It also takes bulk writes of both Languages and LanguageRules
     * lists.
     */
    private final LanguageDao languageDao;

    /**
     * Writes are queued on the read thread (ioExecutor, declared below), one at a time in submission
     * order, so a read issued after a write sees its rows.
     */
    private Executor executor = ioExecutor;

    /**
     * Static fields are initialised when the class loads, before any constructor runs, so the
     * instance field above gets this executor even though it is declared later. This one thread
     * serves every instance, runAsync and runBlocking, and nothing here ever shuts it down. Tasks
     * run strictly one after another, so a long bulk write delays every read queued behind it.
     */
    private static ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    /**
     * Puts an arbitrary task in the same queue as the DAO calls, so it is ordered with them. For
     * example, a task queued right after insertOrReplaceStations(list) runs only once those rows
     * have been written. It returns at once and gives the caller no handle on the result or on any
     * exception.
     */
    public static void runAsync(Runnable task) {
        ioExecutor.execute(task);
    }

    /**
     * The field is volatile, so a thread that reads it outside the lock in getInstance(Context)
     * sees a fully constructed object once the field is non-null.
     */
    static public volatile Database database;

    /**
     * Builds nothing; it returns whatever is stored so far. It yields null until
     * getInstance(Context) has completed once on some thread.
     */
    public static Database getInstance() {
        Database localInstance = database;
        return localInstance;
    }

    /**
     * Получение экземпляра базы данных с синглтоном.
     * @param context
     * @return экземпляр базы данных
     */
    public static Database getInstance(Context context) {
        // The first check takes no lock, so once the instance exists the common path needs no
        // synchronisation at all.
        if (database == null) {
            // The lock is the AppDatabase class object, so this block also excludes any other code
            // that synchronises on that class.
            synchronized (AppDatabase.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // building two instances. The thread that enters second finds the field already
                // set and skips construction.
                if (database == null) {
                    // The context is used only on this first call. Later calls return the stored
                    // instance and ignore whatever context they pass.
                    AppDatabase appDatabase = AppDatabase.getInstance(context);
                    // Each DAO is fetched once here and kept for the life of the instance.
                    // Arguments are matched by position to the constructor's parameters, and every
                    // parameter has a distinct DAO type, so a misplaced argument fails to compile
                    // instead of wiring in the wrong DAO. The object is fully built before it is
                    // written to the volatile field.
                    database = new AppDatabaseImpl(
                            appDatabase.branchDao(),
                            appDatabase.branchNumberDao(),
                            appDatabase.circleDao(),
                            appDatabase.circleGradientConnection(),
                            appDatabase.cityDao(),
                            appDatabase.colorDao(),
                            appDatabase.connectionDao(),
                            appDatabase.countryDao(),
                            appDatabase.cubicDao(),
                            appDatabase.cubicGradientConnectionDao(),
                            appDatabase.favouriteStationDao(),
                            appDatabase.historyStationDao(),
                            appDatabase.hitboxDao(),
                            appDatabase.lineDao(),
                            appDatabase.lineGradientConnectionDao(),
                            appDatabase.listEdgesDao(),
                            appDatabase.pathDrawDao(),
                            appDatabase.pathDrawOrderDao(),
                            appDatabase.quadDao(),
                            appDatabase.quadGradientConnectionDao(),
                            appDatabase.relationSchemeIdsDao(),
                            appDatabase.relationsStationsAndEdgesDao(),
                            appDatabase.riverTextDao(),
                            appDatabase.signStationDao(),
                            appDatabase.specialSignDao(),
                            appDatabase.stationDao(),
                            appDatabase.stationInfoDao(),
                            appDatabase.statusDao(),
                            appDatabase.textDao(),
                            appDatabase.transferDao(),
                            appDatabase.translationMapDao(),
                            appDatabase.wikiDao(),
                            appDatabase.wikiSignDao(),
                            appDatabase.workingHoursDao(),
                            appDatabase.exitDao(),
                            appDatabase.languageDao()
                    );
                }
            }
        }
        // On any normal return this is non-null. If AppDatabase.getInstance or a DAO getter
        // throws, the exception propagates and the field stays null for the next caller to retry.
        return database;
    }

    /**
     * Only stores the DAOs and starts no work. It does not write itself into the static database
     * field, so an instance built directly here is not the one getInstance returns. It still
     * shares the static worker with every other instance.
     */
    public AppDatabaseImpl(
            BranchDao branchDao,
            BranchNumberDao branchNumberDao,
            CircleDao circleDao,
            CircleGradientConnectionDao circleGradientConnectionDao,
            CityDao cityDao,
            ColorDao colorDao,
            ConnectionDao connectionDao,
            CountryDao countryDao,
            CubicDao cubicDao,
            CubicGradientConnectionDao cubicGradientConnectionDao,
            FavouriteStationDao favouriteStationDao,
            HistoryStationDao historyStationDao,
            HitboxDao hitboxDao,
            LineDao lineDao,
            LineGradientConnectionDao lineGradientConnectionDao,
            ListEdgesDao listEdgesDao,
            PathDrawDao pathDrawDao,
            PathDrawOrderDao pathDrawOrderDao,
            QuadDao quadDao,
            QuadGradientConnectionDao quadGradientConnectionDao,
            RelationSchemeIdsDao relationSchemeIdsDao,
            RelationsStationsAndEdgesDao relationsStationsAndEdgesDao,
            RiverTextDao riverTextDao,
            SignStationDao signStationDao,
            SpecialSignDao specialSignDao,
            StationDao stationDao,
            StationInfoDao stationInfoDao,
            StatusDao statusDao,
            TextDao textDao,
            TransferDao transferDao,
            TranslationMapDao translationMapDao,
            WikiDao wikiDao,
            WikiSignDao wikiSignDao,
            WorkingHoursDao workingHoursDao,
            ExitDao exitDao,
            LanguageDao languageDao)
    {
        // There are no null checks, so a null DAO is stored as it is. It fails only when a method
        // uses it: a read then yields null through runBlocking, while a write throws on the worker
        // thread, where the caller never sees the exception.
        this.branchDao = branchDao;
        this.branchNumberDao = branchNumberDao;
        this.circleDao = circleDao;
        this.circleGradientConnectionDao = circleGradientConnectionDao;
        this.cityDao = cityDao;
        this.colorDao= colorDao;
        this.connectionDao = connectionDao;
        this.countryDao = countryDao;
        this.cubicDao = cubicDao;
        this.cubicGradientConnectionDao = cubicGradientConnectionDao;
        this.favouriteStationDao = favouriteStationDao;
        this.historyStationDao = historyStationDao;
        this.hitboxDao = hitboxDao;
        this.lineDao = lineDao;
        this.lineGradientConnectionDao= lineGradientConnectionDao;
        this.listEdgesDao = listEdgesDao;
        this.pathDrawDao = pathDrawDao;
        this.pathDrawOrderDao = pathDrawOrderDao;
        this.quadDao = quadDao;
        this.quadGradientConnectionDao = quadGradientConnectionDao;
        this.relationSchemeIdsDao = relationSchemeIdsDao;
        this.relationsStationsAndEdgesDao = relationsStationsAndEdgesDao;
        this.riverTextDao = riverTextDao;
        this.signStationDao = signStationDao;
        this.specialSignDao = specialSignDao;
        this.stationDao = stationDao;
        this.stationInfoDao = stationInfoDao;
        this.statusDao = statusDao;
        this.textDao = textDao;
        this.transferDao = transferDao;
        this.translationMapDao = translationMapDao;
        this.wikiDao = wikiDao;
        this.wikiSignDao = wikiSignDao;
        this.workingHoursDao = workingHoursDao;
        this.exitDao = exitDao;
        this.languageDao = languageDao;
    }

    /**
     * Submits the query to the single worker and blocks the calling thread until it finishes, so
     * results come back synchronously while the DAO work runs on the worker. The query runs only
     * after every task queued before it. It must not be called from a task already running on
     * ioExecutor, because that task would then wait for a job queued behind itself on the only
     * thread.
     */
    static <T> T runBlocking(Callable<T> callable) {
        Future<T> future = ioExecutor.submit(callable);
        try {
            // get() rethrows a failure inside the query wrapped in an ExecutionException, and it
            // also throws if the waiting thread is interrupted.
            return future.get();
        } catch (Exception e) {
            // Any such failure is printed and becomes null. A single-row lookup therefore cannot
            // tell a failed query from a missing row, and a list lookup can return null as well as
            // an empty list.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Write methods like this one return before the DAO runs. The change happens later on the
     * worker, and any exception it throws stays on that thread.
     */
    @Override
    public void clearAllHistoryStations() {
        executor.execute(() -> historyStationDao.clearAllHistoryStations());
    }

    /**
     * The lambda captures the varargs array without copying it. If the caller changes its elements
     * after the call but before the worker runs the task, what gets deleted changes too.
     */
    @Override
    public void deleteFavouriteStations(FavouriteStation... entityFavouriteStations) {
        executor.execute(() -> favouriteStationDao.deleteFavouriteStations(entityFavouriteStations));
    }

    @Override
    public void deleteHistoryStation(HistoryStation... entityHistoryStations) {
        executor.execute(() -> historyStationDao.deleteHistoryStation(entityHistoryStations));
    }

    /**
     * This queues the task exactly as deleteHistoryStation does. Any difference between the two
     * comes from the DAO method called.
     */
    @Override
    public void deleteHistoryStationIfExists(HistoryStation... entityHistoryStations) {
        executor.execute(() -> historyStationDao.deleteHistoryStationIfExists(entityHistoryStations));
    }

    /**
     * Returns the DAO's Flow directly without going through the executor. How and on which thread
     * that stream is collected is up to the DAO and the collector, not the worker queue here.
     */
    @Override
    public Flow<List<FavouriteStation>> favouriteStationsByCityId(long cityId) {
        return favouriteStationDao.favouriteStationsByCityId(cityId);
    }

    /**
     * With cityId 1, for example, the lambda captures 1 and runs
     * branchNumberDao.findBranchNumbersByCityId(1) on the worker. Meanwhile the caller is parked
     * in future.get() until the list, or null on failure, comes back.
     */
    @Override
    public List<BranchNumber> findBranchNumbersByCityId(long cityId) {
        return runBlocking(() -> branchNumberDao.findBranchNumbersByCityId(cityId));
    }

    @Override
    public List<Branch> findBranchesByCityId(long cityId) {
        return runBlocking(() -> branchDao.findBranchesByCityId(cityId));
    }

    /**
     * Both keys go to the DAO unchanged and in the same order: a long cityId and an int actualId.
     */
    @Override
    public List<Branch> findBranchesByCityIdActualId(long cityId, int actualId) {
        return runBlocking(() -> branchDao.findBranchesByCityIdActualId(cityId, actualId));
    }

    @Override
    public List<CircleGradientConnection> findCircleGradientConnectionsByCityId(long cityId) {
        return runBlocking(() -> circleGradientConnectionDao.findCircleGradientConnectionsByCityId(cityId));
    }

    @Override
    public List<Circle> findCirclesByCityId(long cityId) {
        return runBlocking(() -> circleDao.findCirclesByCityId(cityId));
    }

    /**
     * This is a single-row lookup, so null means either that no row matched or that the query
     * failed.
     */
    @Override
    public City findCityById(long cityId) {
        return runBlocking(() -> cityDao.findCityById(cityId));
    }

    @Override
    public Color findColorById(long colorId) {
        return runBlocking(() -> colorDao.findColorById(colorId));
    }

    @Override
    public List<Connection> findConnectionsByCityId(long cityId) {
        return runBlocking(() -> connectionDao.findConnectionsByCityId(cityId));
    }

    @Override
    public List<CubicGradientConnection> findCubicGradientConnectionsByCityId(long cityId) {
        return runBlocking(() -> cubicGradientConnectionDao.findCubicGradientConnectionsByCityId(cityId));
    }

    @Override
    public List<Cubic> findCubicsByCityId(long cityId) {
        return runBlocking(() -> cubicDao.findCubicsByCityId(cityId));
    }

    @Override
    public List<Exit> findExitsByCityId(long cityId) {
        return runBlocking(() -> exitDao.findExitsByCityId(cityId));
    }

    @Override
    public List<FavouriteStation> findFavouriteStationsByCityId(long cityId) {
        return runBlocking(() -> favouriteStationDao.findFavouriteStationsByCityId(cityId));
    }

    @Override
    public List<HistoryStation> findHistoryStationsByCityId(long cityId) {
        return runBlocking(() -> historyStationDao.findHistoryStationsByCityId(cityId));
    }

    @Override
    public List<Hitbox> findHitboxesByCityId(long cityId) {
        return runBlocking(() -> hitboxDao.findHitboxesByCityId(cityId));
    }

    /**
     * Unlike the other city lookups, cityId here is an int. A long id has to be narrowed by the
     * caller, and values outside the int range do not survive: (int) 4294967297L is 1.
     */
    @Override
    public List<Hitbox> findHitboxesByStationIdCityId(int stationId, int cityId) {
        return runBlocking(() -> hitboxDao.findHitboxesByStationIdCityId(stationId, cityId));
    }

    @Override
    public Languages findLanguageById(long languageId) {
        return runBlocking(() -> languageDao.findLanguageById(languageId));
    }

    /**
     * countryId is an int here, while getLanguageByCountryAndId takes the country id as a long.
     */
    @Override
    public List<LanguageRules> findLanguageRulesByCountryId(int countryId) {
        return runBlocking(() -> languageDao.findLanguageRulesByCountryId(countryId));
    }

    @Override
    public List<LineGradientConnection> findLineGradientConnectionsByCityId(long cityId) {
        return runBlocking(() -> lineGradientConnectionDao.findLineGradientConnectionsByCityId(cityId));
    }

    @Override
    public List<Line> findLinesByCityId(long cityId) {
        return runBlocking(() -> lineDao.findLinesByCityId(cityId));
    }

    @Override
    public List<PathDrawOrder> findPathDrawOrdersByCityId(long cityId) {
        return runBlocking(() -> pathDrawOrderDao.findPathDrawOrdersByCityId(cityId));
    }

    @Override
    public List<PathDraw> findPathDrawsByCityId(long cityId) {
        return runBlocking(() -> pathDrawDao.findPathDrawsByCityId(cityId));
    }

    @Override
    public List<QuadGradientConnection> findQuadGradientConnectionsByCityId(long cityId) {
        return runBlocking(() -> quadGradientConnectionDao.findQuadGradientConnectionsByCityId(cityId));
    }

    @Override
    public List<Quad> findQuadsByCityId(long cityId) {
        return runBlocking(() -> quadDao.findQuadsByCityId(cityId));
    }

    @Override
    public List<RelationSchemeIds> findRelationSchemeIdsByStationId(int stationId) {
        return runBlocking(() -> relationSchemeIdsDao.findRelationSchemeIdsByStationId(stationId));
    }

    /**
     * Both strings go to the DAO as given, including null. How they are matched is set by the DAO
     * query.
     */
    @Override
    public List<RelationSchemeIds> findRelationSchemeIdsByTwoOfficialTitles(String first, String second) {
        return runBlocking(() -> relationSchemeIdsDao.findRelationSchemeIdsByTwoOfficialTitles(first, second));
    }

    @Override
    public List<RelationsStationsAndEdges> findRelationsStationsAndEdgesByCityId(long cityId) {
        return runBlocking(() -> relationsStationsAndEdgesDao.findRelationsStationsAndEdgesByCityId(cityId));
    }

    @Override
    public List<RiverText> findRiverTextsByCityId(long cityId) {
        return runBlocking(() -> riverTextDao.findRiverTextsByCityId(cityId));
    }

    @Override
    public List<SignStation> findSignStationsByCityId(long cityId) {
        return runBlocking(() -> signStationDao.findSignStationsByCityId(cityId));
    }

    @Override
    public List<SpecialSign> findSpecialSignsByCityId(long cityId) {
        return runBlocking(() -> specialSignDao.findSpecialSignsByCityId(cityId));
    }

    /**
     * This is the single-row counterpart of findStationsByCityId, keyed on the pair (cityId,
     * actualId). It returns null when nothing matches or the query fails.
     */
    @Override
    public Station findStationByCityIdActualId(long cityId, int actualId) {
        return runBlocking(() -> stationDao.findStationByCityIdActualId(cityId, actualId));
    }

    /**
     * imgId is passed through unchanged, so a null key reaches the DAO as null.
     */
    @Override
    public StationInfo findStationInfoByImgId(String imgId) {
        return runBlocking(() -> stationInfoDao.findStationInfoByImgId(imgId));
    }

    @Override
    public List<Station> findStationsByCityId(long cityId) {
        return runBlocking(() -> stationDao.findStationsByCityId(cityId));
    }

    @Override
    public Text findTextByCityIdActualId(long cityId, int actualId) {
        return runBlocking(() -> textDao.findTextByCityIdActualId(cityId, actualId));
    }

    @Override
    public List<Text> findTextsByCityId(long cityId) {
        return runBlocking(() -> textDao.findTextsByCityId(cityId));
    }

    @Override
    public List<Transfer> findTransfersByCityId(long cityId) {
        return runBlocking(() -> transferDao.findTransfersByCityId(cityId));
    }

    /**
     * This is the only TranslationMap lookup that returns one object rather than a list, so it is
     * the one that yields null for a missing row.
     */
    @Override
    public TranslationMap findTranslationMapByKeyLanguageId(String key, int languageId) {
        return runBlocking(() -> translationMapDao.findTranslationMapByKeyLanguageId(key, languageId));
    }

    @Override
    public List<TranslationMap> findTranslationMapsByKey(String key) {
        return runBlocking(() -> translationMapDao.findTranslationMapsByKey(key));
    }

    @Override
    public List<TranslationMap> findTranslationMapsByLanguageId(int languageId) {
        return runBlocking(() -> translationMapDao.findTranslationMapsByLanguageId(languageId));
    }

    @Override
    public List<Wiki> findWikisByCityId(long cityId) {
        return runBlocking(() -> wikiDao.findWikisByCityId(cityId));
    }

    @Override
    public List<WorkingHours> findWorkingHoursByCityId(long cityId) {
        return runBlocking(() -> workingHoursDao.findWorkingHoursByCityId(cityId));
    }

    /**
     * The getAll methods take no filter argument but use the same blocking path. The worker is
     * busy for the whole read, so writes queued after it wait until it ends.
     */
    @Override
    public List<City> getAllCities() {
        return runBlocking(() -> cityDao.getAllCities());
    }

    @Override
    public List<Color> getAllColors() {
        return runBlocking(() -> colorDao.getAllColors());
    }

    @Override
    public List<Country> getAllCountries() {
        return runBlocking(() -> countryDao.getAllCountries());
    }

    @Override
    public List<RelationSchemeIds> getAllRelationSchemeIds() {
        return runBlocking(() -> relationSchemeIdsDao.getAllRelationSchemeIds());
    }

    @Override
    public List<StationInfo> getAllStationsInfo() {
        return runBlocking(() -> stationInfoDao.getAllStationsInfo());
    }

    @Override
    public List<Status> getAllStatuses() {
        return runBlocking(() -> statusDao.getAllStatuses());
    }

    /**
     * Both ids are longs and go to a single DAO call, so the lookup is not split into two queued
     * tasks.
     */
    @Override
    public Languages getLanguageByCountryAndId(long countryId, long languageId) {
        return runBlocking(() -> languageDao.getLanguageByCountryAndId(countryId, languageId));
    }

    /**
     * Like favouriteStationsByCityId, this bypasses the worker queue. What it emits after a queued
     * write depends on the DAO's stream, not on this class.
     */
    @Override
    public Flow<List<HistoryStation>> historyStationsByCityId(long cityId) {
        return historyStationDao.historyStationsByCityId(cityId);
    }

    /**
     * Bulk writes pass the same List object to the DAO later, on the worker. The caller must not
     * change the list until that task has run, or the DAO sees the changed contents.
     */
    @Override
    public void insertOrReplaceBranchNumbers(List<BranchNumber> entityBranchNumbers) {
        executor.execute(() -> branchNumberDao.insertOrReplaceBranchNumbers(entityBranchNumbers));
    }

    @Override
    public void insertOrReplaceBranches(List<Branch> entityBranches) {
        executor.execute(() -> branchDao.insertOrReplaceBranches(entityBranches));
    }

    @Override
    public void insertOrReplaceCircleGradientConnections(List<CircleGradientConnection> entityCircleGradientConnections) {
        executor.execute(() -> circleGradientConnectionDao.insertOrReplaceCircleGradientConnections(entityCircleGradientConnections));
    }

    @Override
    public void insertOrReplaceCircles(List<Circle> entityCircles) {
        executor.execute(() -> circleDao.insertOrReplaceCircles(entityCircles));
    }

    @Override
    public void insertOrReplaceCities(List<City> entityCities) {
        // The call returns immediately. To act once the write has finished, queue the follow-up
        // with runAsync, which runs after it on the same thread.
        executor.execute(() -> cityDao.insertOrReplaceCities(entityCities));
    }

    @Override
    public void insertOrReplaceColors(List<Color> entityColors) {
        executor.execute(() -> colorDao.insertOrReplaceColors(entityColors));
    }

    @Override
    public void insertOrReplaceConnections(List<Connection> entityConnections) {
        executor.execute(() -> connectionDao.insertOrReplaceConnections(entityConnections));
    }

    @Override
    public void insertOrReplaceCountries(List<Country> entityCountries) {
        executor.execute(() -> countryDao.insertOrReplaceCountries(entityCountries));
    }

    @Override
    public void insertOrReplaceCubicGradientConnections(List<CubicGradientConnection> entityCubicGradientConnections) {
        executor.execute(() -> cubicGradientConnectionDao.insertOrReplaceCubicGradientConnections(entityCubicGradientConnections));
    }

    @Override
    public void insertOrReplaceCubics(List<Cubic> entityCubics) {
        executor.execute(() -> cubicDao.insertOrReplaceCubics(entityCubics));
    }

    @Override
    public void insertOrReplaceExits(List<Exit> entityExits) {
        executor.execute(() -> exitDao.insertOrReplaceExits(entityExits));
    }

    /**
     * Favourites and history take varargs rather than a List. A call with no arguments still
     * queues a task, which hands the DAO an empty array.
     */
    @Override
    public void insertOrReplaceFavouriteStations(FavouriteStation... entityFavouriteStations) {
        executor.execute(() -> favouriteStationDao.insertOrReplaceFavouriteStations(entityFavouriteStations));
    }

    @Override
    public void insertOrReplaceHistoryStations(HistoryStation... entityHistoryStations) {
        executor.execute(() -> historyStationDao.insertOrReplaceHistoryStations(entityHistoryStations));
    }

    @Override
    public void insertOrReplaceHitboxes(List<Hitbox> entityHitboxes) {
        executor.execute(() -> hitboxDao.insertOrReplaceHitboxes(entityHitboxes));
    }

    /**
     * LanguageRules and Languages both go through languageDao but as separate queued tasks. A task
     * queued by another thread between the two calls runs between them.
     */
    @Override
    public void insertOrReplaceLanguageRules(List<LanguageRules> entityLanguageRules) {
        executor.execute(() -> languageDao.insertOrReplaceLanguageRules(entityLanguageRules));
    }

    @Override
    public void insertOrReplaceLanguages(List<Languages> entityLanguages) {
        executor.execute(() -> languageDao.insertOrReplaceLanguages(entityLanguages));
    }

    @Override
    public void insertOrReplaceLineGradientConnection(List<LineGradientConnection> entityLineGradientConnections) {
        executor.execute(() -> lineGradientConnectionDao.insertOrReplaceLineGradientConnection(entityLineGradientConnections));
    }

    @Override
    public void insertOrReplaceLines(List<Line> entityLines) {
        executor.execute(() -> lineDao.insertOrReplaceLines(entityLines));
    }

    @Override
    public void insertOrReplacePathDrawOrders(List<PathDrawOrder> entityPathDrawOrders) {
        executor.execute(() -> pathDrawOrderDao.insertOrReplacePathDrawOrders(entityPathDrawOrders));
    }

    @Override
    public void insertOrReplacePathDraws(List<PathDraw> entityPathDraws) {
        executor.execute(() -> pathDrawDao.insertOrReplacePathDraws(entityPathDraws));
    }

    @Override
    public void insertOrReplaceQuadGradientConnections(List<QuadGradientConnection> entityQuadGradientConnections) {
        executor.execute(() -> quadGradientConnectionDao.insertOrReplaceQuadGradientConnections(entityQuadGradientConnections));
    }

    @Override
    public void insertOrReplaceQuads(List<Quad> entityQuads) {
        executor.execute(() -> quadDao.insertOrReplaceQuads(entityQuads));
    }

    @Override
    public void insertOrReplaceRelationSchemeIds(List<RelationSchemeIds> entityRelationSchemeIds) {
        executor.execute(() -> relationSchemeIdsDao.insertOrReplaceRelationSchemeIds(entityRelationSchemeIds));
    }

    @Override
    public void insertOrReplaceRelationsStationsAndEdges(List<RelationsStationsAndEdges> entityRelationsStationsAndEdges) {
        executor.execute(() -> relationsStationsAndEdgesDao.insertOrReplaceRelationsStationsAndEdges(entityRelationsStationsAndEdges));
    }

    @Override
    public void insertOrReplaceRiverTexts(List<RiverText> entityRiverTexts) {
        executor.execute(() -> riverTextDao.insertOrReplaceRiverTexts(entityRiverTexts));
    }

    @Override
    public void insertOrReplaceSignStations(List<SignStation> entitySignStations) {
        executor.execute(() -> signStationDao.insertOrReplaceSignStations(entitySignStations));
    }

    @Override
    public void insertOrReplaceSpecialSigns(List<SpecialSign> entitySpecialSigns) {
        executor.execute(() -> specialSignDao.insertOrReplaceSpecialSigns(entitySpecialSigns));
    }

    /**
     * This overload hands the DAO a List. The next one hands over a varargs array, and both are
     * queued the same way.
     */
    @Override
    public void insertOrReplaceStationInfos(List<StationInfo> entityStationInfos) {
        executor.execute(() -> stationInfoDao.insertOrReplaceStationInfos(entityStationInfos));
    }

    /**
     * Java picks this overload for StationInfo arguments given one by one or as an array, and a
     * List argument goes to the previous overload. Calling it with no arguments queues a write of
     * an empty array.
     */
    @Override
    public void insertOrReplaceStationInfos(StationInfo... entityStationInfos) {
        executor.execute(() -> stationInfoDao.insertOrReplaceStationInfos(entityStationInfos));
    }

    @Override
    public void insertOrReplaceStations(List<Station> entityStations) {
        executor.execute(() -> stationDao.insertOrReplaceStations(entityStations));
    }

    @Override
    public void insertOrReplaceStatuses(List<Status> entityStatuses) {
        executor.execute(() -> statusDao.insertOrReplaceStatuses(entityStatuses));
    }

    @Override
    public void insertOrReplaceTexts(List<Text> entityTexts) {
        executor.execute(() -> textDao.insertOrReplaceTexts(entityTexts));
    }

    @Override
    public void insertOrReplaceTransfers(List<Transfer> entityTransfers) {
        executor.execute(() -> transferDao.insertOrReplaceTransfers(entityTransfers));
    }

    @Override
    public void insertOrReplaceTranslationMaps(List<TranslationMap> entityTranslationMaps) {
        executor.execute(() -> translationMapDao.insertOrReplaceTranslationMaps(entityTranslationMaps));
    }

    @Override
    public void insertOrReplaceWikis(List<Wiki> entityWikis) {
        executor.execute(() -> wikiDao.insertOrReplaceWikis(entityWikis));
    }

    @Override
    public void insertOrReplaceWorkingHours(List<WorkingHours> entityWorkingHours) {
        // Like every bulk write here, this gives the caller no signal when it completes and no
        // error result.
        executor.execute(() -> workingHoursDao.insertOrReplaceWorkingHours(entityWorkingHours));
    }

    /**
     * Unlike the other lookups, this returns plain strings rather than entities. The three ids go
     * to the DAO in the order cityId, stationId, languageId, and a failed query yields null.
     */
    @Override
    public List<String> nameStation(long cityId, int stationId, int languageId) {
        return runBlocking(() -> translationMapDao.nameStation(cityId, stationId, languageId));
    }

    /**
     * This Flow comes straight from stationDao. findStationsByCityId gives a one-off blocking
     * snapshot for the same cityId instead.
     */
    @Override
    public Flow<List<Station>> stationsByCityId(long cityId) {
        return stationDao.stationsByCityId(cityId);
    }
}
