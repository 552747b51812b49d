/*
 * Copies every city's map and station rows from Database into an in-memory map keyed by city id,
 * and getCityData then answers lookups from that map. loadCities must run first: until it does, or
 * when the id is unknown, getCityData returns null. A later call to loadCities overwrites the
 * entries for cities it returns again and leaves entries for any other cities untouched.
 */
package ru.talnefen.metro.runtime

import ru.talnefen.metro.database.Database
import ru.talnefen.metro.database.entity.Branch
import ru.talnefen.metro.database.entity.BranchNumber
import ru.talnefen.metro.database.entity.Circle
import ru.talnefen.metro.database.entity.CircleGradientConnection
import ru.talnefen.metro.database.entity.Color
import ru.talnefen.metro.database.entity.Connection
import ru.talnefen.metro.database.entity.Cubic
import ru.talnefen.metro.database.entity.CubicGradientConnection
import ru.talnefen.metro.database.entity.Exit
import ru.talnefen.metro.database.entity.Hitbox
import ru.talnefen.metro.database.entity.Line
import ru.talnefen.metro.database.entity.LineGradientConnection
import ru.talnefen.metro.database.entity.PathDraw
import ru.talnefen.metro.database.entity.PathDrawOrder
import ru.talnefen.metro.database.entity.Quad
import ru.talnefen.metro.database.entity.QuadGradientConnection
import ru.talnefen.metro.database.entity.RelationsStationsAndEdges
import ru.talnefen.metro.database.entity.RiverText
import ru.talnefen.metro.database.entity.SignStation
import ru.talnefen.metro.database.entity.SpecialSign
import ru.talnefen.metro.database.entity.Station
import ru.talnefen.metro.database.entity.Text
import ru.talnefen.metro.database.entity.Wiki

/**
 * Кэш, который держит данные базы в оперативной памяти, сгруппированные по городам.
 */
object Cache {

    /**
     * Holds one city's rows, each list coming from the matching findXByCityId query. The color
     * field is the only one not filtered by city, so every city carries the full colour list.
     */
    data class CityData(
        val lines: List<Line>,
        val quads: List<Quad>,
        val lineGradientConnections: List<LineGradientConnection>,
        val circles: List<Circle>,
        val circleGradientConnections: List<CircleGradientConnection>,
        val quadGradientConnections: List<QuadGradientConnection>,
        val cubicGradientConnections: List<CubicGradientConnection>,
        val specialSigns: List<SpecialSign>,
        val texts: List<Text>,
        val relationsStationsAndEdges: List<RelationsStationsAndEdges>,
        val pathDraws: List<PathDraw>,
        val pathDrawOrders: List<PathDrawOrder>,
        val signStations: List<SignStation>,
        val wikis: List<Wiki>,
        val hitboxes: List<Hitbox>,
        val cubics: List<Cubic>,
        val connections: List<Connection>,
        val riverTexts: List<RiverText>,
        val branchNumbers: List<BranchNumber>,
        val branches: List<Branch>,
        val stations: List<Station>,
        val exits: List<Exit>,
        val color: List<Color>
    )

    /**
     * The map is keyed by city id and is written only by loadCities.
     */
    private val cityDataById = hashMapOf<Long, CityData>()

    /** Функция, получающая данные из кэша по идентификатору города [id]. */
    fun getCityData(id: Long) = cityDataById[id]

    /**
     * Функция, загружающая во внутреннюю память (кэш) все данные по всем городам.
     *
     * @param database база данных
     */
    fun loadCities(database: Database) {
        // For each city, twenty-two city queries and one getAllColors call run one after another.
        // With 3 cities that makes 69 calls after getAllCities.
        database.getAllCities().forEach { city ->
            val id = city.id

            // An exception from any query leaves loadCities. Cities stored before it stay in the
            // map, and the current and later cities are absent.
            val data = CityData(
                lines = database.findLinesByCityId(id),
                quads = database.findQuadsByCityId(id),
                lineGradientConnections = database.findLineGradientConnectionsByCityId(id),
                circles = database.findCirclesByCityId(id),
                circleGradientConnections = database.findCircleGradientConnectionsByCityId(id),
                quadGradientConnections = database.findQuadGradientConnectionsByCityId(id),
                cubicGradientConnections = database.findCubicGradientConnectionsByCityId(id),
                specialSigns = database.findSpecialSignsByCityId(id),
                texts = database.findTextsByCityId(id),
                relationsStationsAndEdges = database.findRelationsStationsAndEdgesByCityId(id),
                pathDraws = database.findPathDrawsByCityId(id),
                pathDrawOrders = database.findPathDrawOrdersByCityId(id),
                signStations = database.findSignStationsByCityId(id),
                wikis = database.findWikisByCityId(id),
                hitboxes = database.findHitboxesByCityId(id),
                cubics = database.findCubicsByCityId(id),
                connections = database.findConnectionsByCityId(id),
                riverTexts = database.findRiverTextsByCityId(id),
                branchNumbers = database.findBranchNumbersByCityId(id),
                branches = database.findBranchesByCityId(id),
                stations = database.findStationsByCityId(id),
                exits = database.findExitsByCityId(id),
                color = database.getAllColors()
            )
            // If two cities share an id, the later one replaces the earlier entry.
            cityDataById[id] = data
        }
    }
}
