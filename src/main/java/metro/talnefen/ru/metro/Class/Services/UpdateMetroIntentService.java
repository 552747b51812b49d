/*
 * Requests a data update from the app's API, stores each non-empty collection of the reply in the
 * local database, then fetches bundle files for the stations referenced in it. onHandleIntent
 * reads a "time" extra and passes it to loadFromServer, which calls the API and examines the
 * response at once. A usable payload goes through applyUpdate, which hands each list to a save
 * method; each save method converts the API objects to entities and passes them to the matching
 * DAO. finishUpdate then starts the tiles, svg and jst downloads for the station refs remembered
 * by saveStationPositions, stores a request timestamp on success and broadcasts the outcome.
 * pendingStations is the only state carried between these steps.
 */
package metro.talnefen.ru.metro.Class.Services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Database.Branch;
import metro.talnefen.ru.metro.Database.DaoSession;
import metro.talnefen.ru.metro.Database.Depot;
import metro.talnefen.ru.metro.Database.Exit;
import metro.talnefen.ru.metro.Database.Fare;
import metro.talnefen.ru.metro.Database.Holiday;
import metro.talnefen.ru.metro.Database.Language;
import metro.talnefen.ru.metro.Database.LineSchedule;
import metro.talnefen.ru.metro.Database.LineSegment;
import metro.talnefen.ru.metro.Database.Line;
import metro.talnefen.ru.metro.Database.MaintenanceInfo;
import metro.talnefen.ru.metro.Database.Note;
import metro.talnefen.ru.metro.Database.OpeningTime;
import metro.talnefen.ru.metro.Database.Platform;
import metro.talnefen.ru.metro.Database.RelationSchemeIdsDao;
import metro.talnefen.ru.metro.Database.RouteLink;
import metro.talnefen.ru.metro.Database.RouteVariant;
import metro.talnefen.ru.metro.Database.Schedule;
import metro.talnefen.ru.metro.Database.Section;
import metro.talnefen.ru.metro.Database.Sector;
import metro.talnefen.ru.metro.Database.Station;
import metro.talnefen.ru.metro.Database.StationGroup;
import metro.talnefen.ru.metro.Database.StationImage;
import metro.talnefen.ru.metro.Database.StationName;
import metro.talnefen.ru.metro.Database.StationRef;
import metro.talnefen.ru.metro.Database.StopName;
import metro.talnefen.ru.metro.Database.Terminal;
import metro.talnefen.ru.metro.Database.Category;
import metro.talnefen.ru.metro.Database.Timetable;
import metro.talnefen.ru.metro.Database.Track;
import metro.talnefen.ru.metro.Database.Train;
import metro.talnefen.ru.metro.Database.TransferLink;
import metro.talnefen.ru.metro.Database.Transfer;
import metro.talnefen.ru.metro.Database.Warning;
import metro.talnefen.ru.metro.Api.ApiBranch;
import metro.talnefen.ru.metro.Api.ApiCategory;
import metro.talnefen.ru.metro.Api.ApiDepot;
import metro.talnefen.ru.metro.Api.ApiExit;
import metro.talnefen.ru.metro.Api.ApiFare;
import metro.talnefen.ru.metro.Api.ApiHoliday;
import metro.talnefen.ru.metro.Api.ApiLine;
import metro.talnefen.ru.metro.Api.ApiLineSchedule;
import metro.talnefen.ru.metro.Api.ApiLineSegment;
import metro.talnefen.ru.metro.Api.ApiNote;
import metro.talnefen.ru.metro.Api.ApiOpeningTimes;
import metro.talnefen.ru.metro.Api.ApiPlatform;
import metro.talnefen.ru.metro.Api.ApiRouteLink;
import metro.talnefen.ru.metro.Api.ApiRouteVariant;
import metro.talnefen.ru.metro.Api.ApiSchedule;
import metro.talnefen.ru.metro.Api.ApiSection;
import metro.talnefen.ru.metro.Api.ApiSector;
import metro.talnefen.ru.metro.Api.ApiStation;
import metro.talnefen.ru.metro.Api.ApiStationGroup;
import metro.talnefen.ru.metro.Api.ApiStationImage;
import metro.talnefen.ru.metro.Api.ApiStationInfo;
import metro.talnefen.ru.metro.Api.ApiStationName;
import metro.talnefen.ru.metro.Api.ApiStationRef;
import metro.talnefen.ru.metro.Api.ApiStopName;
import metro.talnefen.ru.metro.Api.ApiTerminal;
import metro.talnefen.ru.metro.Api.ApiTimetable;
import metro.talnefen.ru.metro.Api.ApiTrack;
import metro.talnefen.ru.metro.Api.ApiTrain;
import metro.talnefen.ru.metro.Api.ApiTrainTime;
import metro.talnefen.ru.metro.Api.ApiTransfer;
import metro.talnefen.ru.metro.Api.ApiTransferLink;
import metro.talnefen.ru.metro.Api.ApiUpdate;
import metro.talnefen.ru.metro.Api.ApiWarning;

import okhttp3.ResponseBody;

/**
 * IntentService handles its intents one at a time on a single worker thread, so each update
 * reaches finishUpdate before the next begins and pendingStations never serves two updates at
 * once.
 */
public class UpdateMetroIntentService extends IntentService {

    public final String logTag = "UpdateMetroIntentService";
    /**
     * Null outside an update; saveStationPositions fills it with the refs it stores, and
     * finishUpdate uses it and then resets it.
     */
    private List<StationRef> pendingStations;


    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent!=null && intent.getAction()!=null && intent.getAction().equals("ru.talnefen.metro.ACTION_LOAD_METRO")){
            // 0 when the extra is missing; the value goes unchanged to loadFromServer as the
            // request time.
            long date=intent.getLongExtra("time",0L);
            loadFromServer(date);
        }
    }

    /**
     * Like every other save method here, this builds one entity per API object with the entity's
     * constructor for that type, then hands the whole list to a single call of the DAO's a.
     * applyUpdate skips null and empty collections, so these methods never receive one.
     */
    private void saveTransfers(List<ApiTransfer> apiTransfer){
        List<Transfer> dbTransfer = new ArrayList<>();
        for(ApiTransfer api:apiTransfer)
            dbTransfer.add(new Transfer(api));
        getDatabase().getTransferDao().a(dbTransfer);
    }

    private void saveLineSchedules(List<ApiLineSchedule> apiLineSchedule){
        List<LineSchedule> dbLineSchedule = new ArrayList<>();
        for(ApiLineSchedule api:apiLineSchedule)
            dbLineSchedule.add(new LineSchedule(api));
        getDatabase().getLineScheduleDao().a(dbLineSchedule);
    }

    /**
     * Train times are stored as Language entities through the Language DAO.
     */
    private void saveTrainTimes(List<ApiTrainTime> apiTrainTime){
        List<Language> dbTrainTime = new ArrayList<>();
        for(ApiTrainTime api:apiTrainTime)
            dbTrainTime.add(new Language(api));
        getDatabase().getLanguageDao().a(dbTrainTime);
    }

    private void saveExits(List<ApiExit> apiExit){
        List<Exit> dbExit = new ArrayList<>();
        for(ApiExit api:apiExit)
            dbExit.add(new Exit(api));
        getDatabase().getExitDao().a(dbExit);
    }

    /**
     * Stored through the RelationSchemeIdsDao, which refreshStations later queries by scheme id to
     * find each station's scheme code.
     */
    private void saveStationNames(List<ApiStationName> apiStationName){
        List<StationName> dbStationName = new ArrayList<>();
        for(ApiStationName api:apiStationName)
            dbStationName.add(new StationName(api));
        getDatabase().getRelationSchemeIdsDao().a(dbStationName);
    }

    /**
     * The parameter holds ApiStationInfo items, which are stored as MaintenanceInfo records.
     */
    private void saveStationInfos(List<ApiStationInfo> apiStationName){
        List<MaintenanceInfo> dbStationInfo = new ArrayList<>();
        for(ApiStationInfo api:apiStationName)
            dbStationInfo.add(new MaintenanceInfo(api));
        getDatabase().getStationInfoDao().a(dbStationInfo);
    }

    /**
     * For each pending ref, looks up the StationName with the same scheme id. When one is found,
     * it starts the tiles, svg and jst downloads for that name's scheme code. An exception for one
     * ref is swallowed, so the remaining refs are still processed.
     */
    private void refreshStations(){
        RelationSchemeIdsDao relationSchemeIdsDao = App.getDaoSession().getRelationSchemeIdsDao();
        // pendingStations is non-null here because finishUpdate checks it before calling this
        // method.
        for(StationRef stationRef :pendingStations){
            try {
                StationName stationName = relationSchemeIdsDao.g().a(RelationSchemeIdsDao.Properties.SchemeId.a(stationRef.getSchemeId())).c();
                if(stationName!=null) {
                    // Each of these calls registers a callback and returns; the file for each
                    // bundle is written from that callback.
                    downloadTiles(App.getContext(), stationName.getSchemeCode());
                    downloadSvg(App.getContext(), stationName.getSchemeCode());
                    downloadJst(App.getContext(), stationName.getSchemeCode());
                }
            }catch (Exception e){
            }
        }
    }

    private void saveStationGroups(List<ApiStationGroup> apiStationGroup){
        List<StationGroup> dbStationGroup = new ArrayList<>();
        for(ApiStationGroup api:apiStationGroup)
            dbStationGroup.add(new StationGroup(api));
        getDatabase().getStationGroupDao().a(dbStationGroup);
    }

    /**
     * Saves each collection in the fixed order below, and only when it is non-null and non-empty.
     * An exception in any save goes to loadFromServer, which reports failure; saves made before it
     * are not undone here. Several method names differ from the data they store: sections go to
     * saveVersions, sectors to saveSectionsList, opening times to saveMetroLines, stations to
     * saveTerminals, terminals to saveEvents and timetables to saveOpeningTimes.
     */
    private void applyUpdate(ApiUpdate update){
        if(update.getTransferLinks()!=null&&!update.getTransferLinks().isEmpty())
            saveTransferLinks(update.getTransferLinks());

        if(update.getLineSegments()!=null&&!update.getLineSegments().isEmpty())
            saveLineSegments(update.getLineSegments());

        if(update.getRouteLinks()!=null&&!update.getRouteLinks().isEmpty())
            saveRouteLinks(update.getRouteLinks());

        if(update.getWarnings()!=null&&!update.getWarnings().isEmpty())
            saveWarnings(update.getWarnings());

        if(update.getSchedules()!=null&&!update.getSchedules().isEmpty())
            saveSchedules(update.getSchedules());

        if(update.getNotes()!=null&&!update.getNotes().isEmpty())
            saveNotes(update.getNotes());

        if(update.getDepots()!=null&&!update.getDepots().isEmpty())
            saveDepots(update.getDepots());

        if(update.getStationGroups()!=null&&!update.getStationGroups().isEmpty()){
            saveStationGroups(update.getStationGroups());
        }

        if(update.getLines()!=null&&!update.getLines().isEmpty())
            saveLines(update.getLines());

        if(update.getTimetables()!=null&&!update.getTimetables().isEmpty())
            saveOpeningTimes(update.getTimetables());

        if(update.getCategories()!=null&&!update.getCategories().isEmpty())
            saveCategories(update.getCategories());

        if(update.getStopNames()!=null&&!update.getStopNames().isEmpty())
            saveStopNames(update.getStopNames());

        if(update.getSections()!=null&&!update.getSections().isEmpty())
            saveVersions(update.getSections());

        if(update.getSectors()!=null&&!update.getSectors().isEmpty())
            saveSectionsList(update.getSectors());

        if(update.getBranches()!=null&&!update.getBranches().isEmpty())
            saveBranches(update.getBranches());

        if(update.getOpeningTimes()!=null&&!update.getOpeningTimes().isEmpty())
            saveMetroLines(update.getOpeningTimes());

        if(update.getStations()!=null&&!update.getStations().isEmpty())
            saveTerminals(update.getStations());

        if(update.getTerminals()!=null&&!update.getTerminals().isEmpty())
            saveEvents(update.getTerminals());

        if(update.getPlatforms()!=null&&!update.getPlatforms().isEmpty())
            savePlatforms(update.getPlatforms());

        if(update.getTracks()!=null&&!update.getTracks().isEmpty())
            saveTracks(update.getTracks());

        if(update.getFares()!=null&&!update.getFares().isEmpty())
            saveFares(update.getFares());

        if(update.getTrains()!=null&&!update.getTrains().isEmpty())
            saveTrains(update.getTrains());

        if(update.getHolidays()!=null&&!update.getHolidays().isEmpty())
            saveHolidays(update.getHolidays());

        if(update.getStationImages()!=null&&!update.getStationImages().isEmpty())
            saveStationImages(update.getStationImages());

        if(update.getLineSchedules()!=null&&!update.getLineSchedules().isEmpty())
            saveLineSchedules(update.getLineSchedules());

        if(update.getTrainTimes()!=null&&!update.getTrainTimes().isEmpty())
            saveTrainTimes(update.getTrainTimes());

        if(update.getExits()!=null&&!update.getExits().isEmpty())
            saveExits(update.getExits());

        if(update.getRouteVariants()!=null&&!update.getRouteVariants().isEmpty())
            saveRouteVariants(update.getRouteVariants());

        if(update.getTransfers()!=null&&!update.getTransfers().isEmpty())
            saveTransfers(update.getTransfers());

        // Station names are stored before finishUpdate runs, so refreshStations can find names
        // delivered in the same update.
        if(update.getStationNames()!=null&&!update.getStationNames().isEmpty())
            saveStationNames(update.getStationNames());

        if(update.getStationInfos()!=null&&!update.getStationInfos().isEmpty())
            saveStationInfos(update.getStationInfos());

        // Only this collection sets pendingStations; when an update carries no station refs the
        // field stays null and no bundle downloads start.
        if(update.getStationRefs()!=null&&!update.getStationRefs().isEmpty())
            saveStationPositions(update.getStationRefs());
    }

    /**
     * Runs after every update attempt, successful or not.
     */
    private void finishUpdate(boolean result){
        System.out.println("UPDATE DONE");
        // Bundle downloads still start when result is false if the station refs were stored before
        // the failure.
        if(pendingStations!=null)
            refreshStations();
        // Cleared so that refs from this update are never reused by a later one.
        pendingStations=null;
        //check if update succeed and save timestamp for next request
        if (result)
            getSharedPreferences("metro", Context.MODE_PRIVATE).edit().putLong("timestampRequest", new Timestamp(System.currentTimeMillis()).getTime() / 1000).apply();
        // The broadcast carries the outcome under "result" and is sent whether or not the update
        // succeeded.
        Intent intent = new Intent("ru.talnefen.metro.ACTION_LOAD_METRO_DONE");
        intent.putExtra("result", result);
        sendBroadcast(intent);
    }

    /**
     * Copies the body into a file under the app's external files directory in 4 KB chunks,
     * overwriting any file of that name. Returns true after a full copy and flush, and false on a
     * read or write IOException. An IOException while closing replaces the pending true and
     * reaches the outer catch, so the method then returns false.
     */
    private boolean writeResponseToFile(Context context, ResponseBody body, String filename){
        try {
                // For example, downloadTiles with bundleCode "abc" passes the name
                // "tiles_abc.zip".
                File futureStudioIconFile = new File(context.getExternalFilesDir(null) + File.separator + filename);
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    byte[] fileReader = new byte[4096];
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(futureStudioIconFile);
                    while (true) {
                        int read = inputStream.read(fileReader);

                        if (read == -1) {
                            break;
                        }
                        // Writes only the bytes read in this pass, since the final read usually
                        // fills less than the whole buffer.
                        outputStream.write(fileReader, 0, read);
                    }
                    outputStream.flush();
                    return true;
                } catch (IOException e) {
                    return false;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                }
        } catch (IOException e) {

        }
        return false;
    }

    private DaoSession getDatabase(){
        return App.getDaoSession();
    }

    private void saveRouteLinks(List<ApiRouteLink> routeLinks){
        List<RouteLink> routeLinks1=new ArrayList<>();
        for(ApiRouteLink api:routeLinks)
            routeLinks1.add(new RouteLink(api));
        getDatabase().getRouteLinkDao().a(routeLinks1);
    }

    private void saveLineSegments(List<ApiLineSegment> segments){
        List<LineSegment> segments1=new ArrayList<>();
        for(ApiLineSegment api:segments)
            segments1.add(new LineSegment(api));
        getDatabase().getLineSegmentDao().a(segments1);
    }

    private void saveTransferLinks(List<ApiTransferLink> links){
        List<TransferLink> links1=new ArrayList<>();
        for(ApiTransferLink api:links)
            links1.add(new TransferLink(api));
        getDatabase().getTransferLinkDao().a(links1);
    }

    private void saveHolidays(List<ApiHoliday> stations){
        List<Holiday> stations1=new ArrayList<>();
        for(ApiHoliday api:stations)
            stations1.add(new Holiday(api));
        getDatabase().getHolidayDao().a(stations1);
    }

    private void saveSchedules(List<ApiSchedule> stations){
        List<Schedule> stations1=new ArrayList<>();
        for(ApiSchedule api:stations)
            stations1.add(new Schedule(api));
        getDatabase().getScheduleDao().a(stations1);
    }

    private void saveDepots(List<ApiDepot> depots){
        List<Depot> depots1=new ArrayList<>();
        for(ApiDepot api:depots)
            depots1.add(new Depot(api));
        getDatabase().getDepotDao().a(depots1);
    }

    private void saveTrains(List<ApiTrain> trains){
        List<Train> trains1=new ArrayList<>();
        for(ApiTrain api:trains)
            trains1.add(new Train(api));
        getDatabase().getTrainDao().a(trains1);
    }

    private void saveFares(List<ApiFare> fares){
        List<Fare> fares1=new ArrayList<>();
        for(ApiFare api:fares)
            fares1.add(new Fare(api));
        getDatabase().getFareDao().a(fares1);
    }

    private void saveTracks(List<ApiTrack> tracks){
        List<Track> tracks1=new ArrayList<>();
        for(ApiTrack api:tracks)
            tracks1.add(new Track(api));
        getDatabase().getTrackDao().a(tracks1);
    }

    private void savePlatforms(List<ApiPlatform> platforms){
        List<Platform> platforms1=new ArrayList<>();
        for(ApiPlatform api:platforms)
            platforms1.add(new Platform(api));
        getDatabase().getPlatformDao().a(platforms1);
    }

    private void saveNotes(List<ApiNote> notes){
        List<Note> notes1=new ArrayList<>();
        for(ApiNote api:notes)
            notes1.add(new Note(api));
        getDatabase().getNoteDao().a(notes1);
    }

    private void saveWarnings(List<ApiWarning> warnings){
        List<Warning> warnings1=new ArrayList<>();
        for(ApiWarning api:warnings)
            warnings1.add(new Warning(api));
        getDatabase().getWarningDao().a(warnings1);
    }

    private void saveEvents(List<ApiTerminal> events){
        List<Terminal> terminals1=new ArrayList<>();
        for(ApiTerminal api:events)
            terminals1.add(new Terminal(api));
        getDatabase().getTerminalDao().a(terminals1);
    }

    private void saveMetroLines(List<ApiOpeningTimes> metrolines){
        List<OpeningTime> metrolines1=new ArrayList<>();
        for(ApiOpeningTimes api:metrolines)
            metrolines1.add(new OpeningTime(api));
        getDatabase().getOpeningTimeDao().a(metrolines1);
    }

    private void saveTerminals(List<ApiStation> terminals){
        List<Station> terminals1=new ArrayList<>();
        for(ApiStation api:terminals)
            terminals1.add(new Station(api));
        getDatabase().getStationDao().a(terminals1);
    }

    private void saveBranches(List<ApiBranch> branches){
        List<Branch> branches1=new ArrayList<>();
        for(ApiBranch api:branches)
            branches1.add(new Branch(api));
        getDatabase().getBranchDao().a(branches1);
    }

    private void saveSectionsList(List<ApiSector> sections){
        List<Sector> sections1=new ArrayList<>();
        for(ApiSector api:sections)
            sections1.add(new Sector(api));
        getDatabase().getSectorDao().a(sections1);
    }

    private void saveVersions(List<ApiSection> versions){
        List<Section> versions1=new ArrayList<>();
        for(ApiSection api:versions)
            versions1.add(new Section(api));
        getDatabase().getSectionDao().a(versions1);
    }

    private void saveStopNames(List<ApiStopName> names){
        List<StopName> stationNames=new ArrayList<>();
        for(ApiStopName api:names)
            stationNames.add(new StopName(api));
        getDatabase().getStopNameDao().a(stationNames);
    }

    private void saveStationImages(List<ApiStationImage> api){
        List<StationImage> api1=new ArrayList<>();
        for(ApiStationImage api2:api)
            api1.add(new StationImage(api2));
        getDatabase().getStationImageDao().a(api1);
    }

    private void saveCategories(List<ApiCategory> categories){
        List<Category> categories1=new ArrayList<>();
        for(ApiCategory api:categories)
            categories1.add(new Category(api));
        getDatabase().getCategoryDao().a(categories1);
    }

    private void saveOpeningTimes(List<ApiTimetable> timetables){
        List<Timetable> timetables1=new ArrayList<>();
        for(ApiTimetable api:timetables)
            timetables1.add(new Timetable(api));
        getDatabase().getTimetableDao().a(timetables1);
    }

    private void saveLines(List<ApiLine> lines){
        List<Line> dbLines=new ArrayList<>();
        for(ApiLine api:lines)
            dbLines.add(new Line(api));
        getDatabase().getLineDao().a(dbLines);
    }

    /**
     * Replaces pendingStations with a new list rather than appending to it, and stores that same
     * list through the StationRef DAO, so refreshStations sees exactly the refs saved in this
     * update.
     */
    private void saveStationPositions(List<ApiStationRef> groups){
        pendingStations =new ArrayList<>();
        for(ApiStationRef api:groups)
            pendingStations.add(new StationRef(api));
        getDatabase().getStationRefDao().a(pendingStations);
    }

    private void saveRouteVariants(List<ApiRouteVariant> variants){
        List<RouteVariant> variants1=new ArrayList<>();
        for(ApiRouteVariant api:variants)
            variants1.add(new RouteVariant(api));
        getDatabase().getRouteVariantDao().a(variants1);
    }

    /**
     * finishUpdate runs on success or on an exception. When the response is unsuccessful, has an
     * error body or has an empty payload, finishUpdate runs with false.
     */
    public void loadFromServer(long time){
        System.out.println("UPDATE FINISH SEND REQUEST");
        System.out.println("SEND REQUEST TIME - "+time);
        try {
            // The first argument is a fixed value. The response is examined here on the worker
            // thread, so applyUpdate and finishUpdate both finish before onHandleIntent returns.
            b.r<ApiUpdate> response = App.getApi().getUpdate(4,time).a();
            // ApiUpdate supplies its own isEmpty, which decides whether a non-null payload is
            // applied.
            if(response.c()&&response.e()==null&&response.d()!=null&&!response.d().isEmpty()) {
                applyUpdate(response.d());
                finishUpdate(true);
            } else {
                finishUpdate(false);
            }
        }catch (Exception e){
            finishUpdate(false);
        }
    }

    /**
     * Registers a callback on the getTiles call for the bundle code. A response for which c()
     * holds and whose body is non-null is written to "tiles_" plus the code plus ".zip". The
     * failure callback does nothing, so no file is touched when the call fails.
     */
    public void downloadTiles(final Context context, final String bundleCode) {
        App.getApi().getTiles(bundleCode).a(new b.d<ResponseBody>() {
            @Override
            public void a(b.b_2<ResponseBody> call, b.r<ResponseBody> response) {
                if (response.c() && response.d() != null) {
                    writeResponseToFile(context, response.d(), "tiles_" + bundleCode + ".zip");
                } else if (response.c()) {
                    response.d();
                }
            }

            @Override
            public void a(b.b_2<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same pattern as downloadTiles, writing the body to "svg_" plus the code plus ".zip".
     */
    public void downloadSvg(final Context context, final String bundleCode) {
        App.getApi().getSvg(bundleCode).a(new b.d<ResponseBody>() {
            @Override
            public void a(b.b_2<ResponseBody> call, b.r<ResponseBody> response) {
                if (response.c() && response.d() != null) {
                    writeResponseToFile(context, response.d(), "svg_" + bundleCode + ".zip");
                } else if (response.c()) {
                    response.d();
                }
            }

            @Override
            public void a(b.b_2<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same pattern as downloadTiles, writing the body to "jst_" plus the code plus ".zip".
     */
    public void downloadJst(final Context context, final String bundleCode) {
        App.getApi().getJst(bundleCode).a(new b.d<ResponseBody>() {
            @Override
            public void a(b.b_2<ResponseBody> call, b.r<ResponseBody> response) {
                if (response.c() && response.d() != null) {
                    writeResponseToFile(context, response.d(), "jst_" + bundleCode + ".zip");
                } else if (response.c()) {
                    response.d();
                }
            }

            @Override
            public void a(b.b_2<ResponseBody> call, Throwable t) {

            }
        });
    }



    /**
     * The class name becomes the worker thread's name, as in LoadFromSiteIntentService.
     */
    public UpdateMetroIntentService() {
        super(UpdateMetroIntentService.class.getName());
    }
}
