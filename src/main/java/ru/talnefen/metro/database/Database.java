/*
 * Declares one data-access surface for the map data. For each stored type there is a bulk
 * insert-or-replace that takes a list, plus one or more finders, most of them keyed by a city id.
 * User state (favourite and history stations) is written with varargs and can also be deleted.
 * Favourites, history and stations each have a Flow-returning variant beside their one-shot list
 * finder. Methods.java calls methods with these same names on AppDatabaseImpl.getInstance(): it
 * reads branches by city and actual id, then reads the colour or translation that the branch
 * points at.
 */
package ru.talnefen.metro.database;

import androidx.annotation.Keep;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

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
public interface Database {
    // === City ===
    void insertOrReplaceCities(List<City> cityList);

    /**
     * Returns every city row with no filter, whereas the finders below that take a city id narrow
     * the result to one city.
     */
    List<City> getAllCities();

    City findCityById(long cityId);

    // === Country ===
    void insertOrReplaceCountries(List<Country> countryList);

    List<Country> getAllCountries();

    // === Branch ===
    void insertOrReplaceBranches(List<Branch> branchList);

    /**
     * BranchDao declares a query with this name that also returns rows named 'black' or 'white'
     * from any city, not only the given one.
     */
    List<Branch> findBranchesByCityId(long cityId);

    /**
     * Methods.getColorByBranchId passes the current map id here. On an empty list it repeats the
     * call with city id 0. Callers only ever take the first element, so several matches for one
     * pair are not told apart.
     */
    List<Branch> findBranchesByCityIdActualId(long cityId, int actualId);

    // === Color ===
    void insertOrReplaceColors(List<Color> colorList);

    List<Color> getAllColors();

    /**
     * Methods.getColorByBranchId passes a branch's colour id here and checks the result for null,
     * returning -1 in that case.
     */
    Color findColorById(long colorId);

    // === Connection ===
    void insertOrReplaceConnections(List<Connection> connectionList);

    List<Connection> findConnectionsByCityId(long cityId);

    // === Circle ===
    void insertOrReplaceCircles(List<Circle> circleList);

    List<Circle> findCirclesByCityId(long cityId);

    // === CircleGradientConnection ===
    void insertOrReplaceCircleGradientConnections(List<CircleGradientConnection> circleGradConList);

    List<CircleGradientConnection> findCircleGradientConnectionsByCityId(long cityId);

    // === Cubic ===
    void insertOrReplaceCubics(List<Cubic> cubicList);

    List<Cubic> findCubicsByCityId(long cityId);

    // === CubicGradientConnection ===
    void insertOrReplaceCubicGradientConnections(List<CubicGradientConnection> cubicGradConList);

    List<CubicGradientConnection> findCubicGradientConnectionsByCityId(long cityId);

    // === Exit ===
    void insertOrReplaceExits(List<Exit> exitList);

    List<Exit> findExitsByCityId(long cityId);

    // === FavouriteStation ===
    void insertOrReplaceFavouriteStations(FavouriteStation... favoriteStations);

    /**
     * One-shot read of the favourites for a city; the next method has the same filter but returns
     * a Flow.
     */
    List<FavouriteStation> findFavouriteStationsByCityId(long cityId);

    /**
     * Same city filter as the finder above, but returned as a kotlinx Flow that callers collect
     * instead of as a one-time list.
     */
    Flow<List<FavouriteStation>> favouriteStationsByCityId(long cityId);

    /**
     * Has the same varargs shape as the insert, so a caller can pass back the objects it read from
     * the finders above.
     */
    void deleteFavouriteStations(FavouriteStation... favoriteStations);

    // === HistoryStation ===
    void insertOrReplaceHistoryStations(HistoryStation... HistoryStations);

    List<HistoryStation> findHistoryStationsByCityId(long cityId);

    /**
     * Flow form of the history finder above, with the same city filter.
     */
    Flow<List<HistoryStation>> historyStationsByCityId(long cityId);

    void deleteHistoryStation(HistoryStation... historyStations);

    void deleteHistoryStationIfExists(HistoryStation... historyStations);

    /**
     * Unlike the neighbouring finders, this takes a map id, a station actual id and a language id,
     * and it returns plain strings. Methods passes Storage's map id in the cityId position of
     * findBranchesByCityIdActualId, so map ids and city ids share one value space there.
     */
    List<String> nameStation(long mapId, int actualId, int currentLanguageId);

    /**
     * Takes no city argument, unlike the city-scoped history finders above.
     */
    void clearAllHistoryStations();

    // === Hitbox ===
    void insertOrReplaceHitboxes(List<Hitbox> hitboxList);

    List<Hitbox> findHitboxesByCityId(long cityId);

    /**
     * Takes int ids for both station and city, while findHitboxesByCityId takes a long city id.
     */
    List<Hitbox> findHitboxesByStationIdCityId(int actualStationId, int actualCityId);

    // === LanguageRules ===
    void insertOrReplaceLanguageRules(List<LanguageRules> languageRulesList);

    List<LanguageRules> findLanguageRulesByCountryId(int countryId);

    // === Languages ===
    void insertOrReplaceLanguages(List<Languages> languagesList);

    /**
     * Matches on both country and id, whereas findLanguageById below matches on the id alone.
     */
    Languages getLanguageByCountryAndId(long countryId, long id);

    Languages findLanguageById(long id);

    // === Line ===
    void insertOrReplaceLines(List<Line> lineList);

    List<Line> findLinesByCityId(long cityId);

    // === LineGradientConnection ===
    void insertOrReplaceLineGradientConnection(List<LineGradientConnection> lineGradientConnectionList);

    List<LineGradientConnection> findLineGradientConnectionsByCityId(long cityId);

    // === Wiki ===
    void insertOrReplaceWikis(List<Wiki> wikiList);

    List<Wiki> findWikisByCityId(long cityId);

    // === PathDraw ===
    void insertOrReplacePathDraws(List<PathDraw> pathDrawList);

    List<PathDraw> findPathDrawsByCityId(long cityId);

    // === PathDrawOrder ===
    void insertOrReplacePathDrawOrders(List<PathDrawOrder> pathDrawOrderList);

    List<PathDrawOrder> findPathDrawOrdersByCityId(long cityId);

    // === Quad ===
    void insertOrReplaceQuads(List<Quad> quadList);

    List<Quad> findQuadsByCityId(long cityId);

    // === QuadGradientConnection ===
    void insertOrReplaceQuadGradientConnections(List<QuadGradientConnection> quadGradientConnectionList);

    List<QuadGradientConnection> findQuadGradientConnectionsByCityId(long cityId);

    // === RelationSchemeIds ===
    void insertOrReplaceRelationSchemeIds(List<RelationSchemeIds> relationSchemeIdsList);

    List<RelationSchemeIds> getAllRelationSchemeIds();

    /**
     * Filters by a station id passed as an int rather than by city.
     */
    List<RelationSchemeIds> findRelationSchemeIdsByStationId(int stationId);

    /**
     * Matches on two station titles given as strings rather than on numeric ids.
     */
    List<RelationSchemeIds> findRelationSchemeIdsByTwoOfficialTitles(String station1, String station2);

    // === RelationsStationsAndEdges ===
    void insertOrReplaceRelationsStationsAndEdges(List<RelationsStationsAndEdges> relationsStationsAndEdgesList);

    List<RelationsStationsAndEdges> findRelationsStationsAndEdgesByCityId(long cityId);

    // === RiverText ===
    void insertOrReplaceRiverTexts(List<RiverText> riverTextList);

    List<RiverText> findRiverTextsByCityId(long cityId);

    // === SignStation ===
    void insertOrReplaceSignStations(List<SignStation> signStationList);

    List<SignStation> findSignStationsByCityId(long cityId);

    // === SpecialSign ===
    void insertOrReplaceSpecialSigns(List<SpecialSign> SpecialSignList);

    List<SpecialSign> findSpecialSignsByCityId(long cityId);

    // === Station ===
    void insertOrReplaceStations(List<Station> stationList);

    List<Station> findStationsByCityId(long cityId);

    /**
     * Flow form of findStationsByCityId, with the same city filter.
     */
    Flow<List<Station>> stationsByCityId(long cityId);

    /**
     * Returns a single Station for a city and actual id pair, not a list.
     */
    Station findStationByCityIdActualId(long cityId, int actualStationId);

    // === Text ===
    void insertOrReplaceTexts(List<Text> textList);

    List<Text> findTextsByCityId(long cityId);

    /**
     * Returns a single Text for a city and station actual id, mirroring
     * findStationByCityIdActualId.
     */
    Text findTextByCityIdActualId(long cityId, int stationActualId);

    // === Transfer ===
    void insertOrReplaceTransfers(List<Transfer> transferList);

    List<Transfer> findTransfersByCityId(long cityId);

    // === TranslationMap ===
    void insertOrReplaceTranslationMaps(List<TranslationMap> translationMapList);

    List<TranslationMap> findTranslationMapsByLanguageId(int languageId);

    /**
     * Returns one translation for a key and a language id. Methods.getNameByBranchId passes a
     * branch's name as the key and Storage's selected language, then calls getTranslation directly
     * on the result.
     */
    TranslationMap findTranslationMapByKeyLanguageId(String key, int languageId);

    /**
     * Returns the entries for one key across all languages, the counterpart of the language-only
     * finder two lines above.
     */
    List<TranslationMap> findTranslationMapsByKey(String key);

    // === WorkingHours ===
    void insertOrReplaceWorkingHours(List<WorkingHours> workingHoursList);

    List<WorkingHours> findWorkingHoursByCityId(long cityId);

    // === Status ===
    void insertOrReplaceStatuses(List<Status> statusList);

    /**
     * Returns every status with no city filter.
     */
    List<Status> getAllStatuses();

    // === BranchNumber ===
    void insertOrReplaceBranchNumbers(List<BranchNumber> branchNumberList);

    List<BranchNumber> findBranchNumbersByCityId(long cityId);

    // === StationInfo ===
    void insertOrReplaceStationInfos(List<StationInfo> stationInfoList);

    /**
     * Varargs overload of the list insert above, for writing one or a few StationInfo objects.
     */
    void insertOrReplaceStationInfos(StationInfo... stationInfo);

    List<StationInfo> getAllStationsInfo();

    /**
     * Looks up by a string image id rather than by a numeric id.
     */
    StationInfo findStationInfoByImgId(String imgId);
}
