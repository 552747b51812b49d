/*
 * Copies lists from a parsed server reply into the local database, one entity kind at a time, and
 * then refreshes the city cache. Each private helper takes a nullable list, converts it with the
 * entity's companion transform and hands the result to the matching Database write method. The two
 * public entry points differ only in which lists they write: one writes just stations and
 * statuses, the other writes every list a ServerResponse carries. Both end by calling
 * Cache.loadCities with the same database, after all their writes have been issued.
 */
package ru.talnefen.metro.runtime

import ru.talnefen.metro.database.Database
import ru.talnefen.metro.network.entities.Branch
import ru.talnefen.metro.network.entities.BranchNumber
import ru.talnefen.metro.network.entities.Circle
import ru.talnefen.metro.network.entities.CircleGradientConnection
import ru.talnefen.metro.network.entities.City
import ru.talnefen.metro.network.entities.Color
import ru.talnefen.metro.network.entities.Connection
import ru.talnefen.metro.network.entities.Country
import ru.talnefen.metro.network.entities.Cubic
import ru.talnefen.metro.network.entities.CubicGradientConnection
import ru.talnefen.metro.network.entities.Exit
import ru.talnefen.metro.network.entities.Hitbox
import ru.talnefen.metro.network.entities.LanguageRules
import ru.talnefen.metro.network.entities.Languages
import ru.talnefen.metro.network.entities.Line
import ru.talnefen.metro.network.entities.LineGradientConnection
import ru.talnefen.metro.network.entities.PathDraw
import ru.talnefen.metro.network.entities.PathOrder
import ru.talnefen.metro.network.entities.Quad
import ru.talnefen.metro.network.entities.QuadGradientConnection
import ru.talnefen.metro.network.entities.RelationSchemeIds
import ru.talnefen.metro.network.entities.RiverText
import ru.talnefen.metro.network.entities.ServerResponse
import ru.talnefen.metro.network.entities.SignStation
import ru.talnefen.metro.network.entities.SpecialSign
import ru.talnefen.metro.network.entities.Station
import ru.talnefen.metro.network.entities.StationAndEdges
import ru.talnefen.metro.network.entities.StationInfo
import ru.talnefen.metro.network.entities.Status
import ru.talnefen.metro.network.entities.Text
import ru.talnefen.metro.network.entities.Transfer
import ru.talnefen.metro.network.entities.TranslationMap
import ru.talnefen.metro.network.entities.Wiki
import ru.talnefen.metro.network.entities.WorkingHours

/**
 * Stateless singleton with no fields, so every call works only through the Database passed in and
 * the shared Cache it reloads.
 */
object DataProcessor {

  /**
   * Every helper below has this shape. A null list skips the write entirely, while an empty list
   * still goes through transform and reaches the database as an empty batch. The helper returns
   * nothing, so the caller cannot tell whether rows were written.
   */
  private fun insertStationAndEdges(items: List<StationAndEdges>?, database: Database) {
    items?.let {
      database.insertOrReplaceRelationsStationsAndEdges(StationAndEdges.transform(it))
    }
  }

  private fun insertStations(items: List<Station>?, database: Database) {
    items?.let {
      database.insertOrReplaceStations(Station.transform(it))
    }
  }

  private fun insertStationInfos(items: List<StationInfo>?, database: Database) {
    items?.let {
      database.insertOrReplaceStationInfos(StationInfo.transform(it))
    }
  }

  private fun insertStatuses(items: List<Status>?, database: Database) {
    items?.let {
      database.insertOrReplaceStatuses(Status.transform(it))
    }
  }

  private fun insertTexts(items: List<Text>?, database: Database) {
    items?.let {
      database.insertOrReplaceTexts(Text.transform(it))
    }
  }

  private fun insertTransfers(items: List<Transfer>?, database: Database) {
    items?.let {
      database.insertOrReplaceTransfers(Transfer.transform(it))
    }
  }

  private fun insertTranslationMaps(items: List<TranslationMap>?, database: Database) {
    items?.let {
      database.insertOrReplaceTranslationMaps(TranslationMap.transform(it))
    }
  }

  private fun insertWikis(items: List<Wiki>?, database: Database) {
    items?.let {
      database.insertOrReplaceWikis(Wiki.transform(it))
    }
  }

  private fun insertWorkingHours(items: List<WorkingHours>?, database: Database) {
    items?.let {
      database.insertOrReplaceWorkingHours(WorkingHours.transform(it))
    }
  }

  private fun insertBranchNumbers(items: List<BranchNumber>?, database: Database) {
    items?.let {
      database.insertOrReplaceBranchNumbers(BranchNumber.transform(it))
    }
  }

  private fun insertBranches(items: List<Branch>?, database: Database) {
    items?.let {
      database.insertOrReplaceBranches(Branch.transform(it))
    }
  }

  private fun insertCircles(items: List<Circle>?, database: Database) {
    items?.let {
      database.insertOrReplaceCircles(Circle.transform(it))
    }
  }

  private fun insertCircleGradientConnections(items: List<CircleGradientConnection>?, database: Database) {
    items?.let {
      database.insertOrReplaceCircleGradientConnections(CircleGradientConnection.transform(it))
    }
  }

  private fun insertCities(items: List<City>?, database: Database) {
    items?.let {
      database.insertOrReplaceCities(City.transform(it))
    }
  }

  private fun insertColors(items: List<Color>?, database: Database) {
    items?.let {
      database.insertOrReplaceColors(Color.transform(it))
    }
  }

  private fun insertConnections(items: List<Connection>?, database: Database) {
    items?.let {
      database.insertOrReplaceConnections(Connection.transform(it))
    }
  }

  private fun insertCountries(items: List<Country>?, database: Database) {
    items?.let {
      database.insertOrReplaceCountries(Country.transform(it))
    }
  }

  private fun insertCubics(items: List<Cubic>?, database: Database) {
    items?.let {
      database.insertOrReplaceCubics(Cubic.transform(it))
    }
  }

  private fun insertCubicGradientConnections(items: List<CubicGradientConnection>?, database: Database) {
    items?.let {
      database.insertOrReplaceCubicGradientConnections(CubicGradientConnection.transform(it))
    }
  }

  private fun insertExits(items: List<Exit>?, database: Database) {
    items?.let {
      database.insertOrReplaceExits(Exit.transform(it))
    }
  }

  private fun insertHitboxes(items: List<Hitbox>?, database: Database) {
    items?.let {
      database.insertOrReplaceHitboxes(Hitbox.transform(it))
    }
  }

  private fun insertLanguageRules(items: List<LanguageRules>?, database: Database) {
    items?.let {
      database.insertOrReplaceLanguageRules(LanguageRules.transform(it))
    }
  }

  private fun insertLanguages(items: List<Languages>?, database: Database) {
    items?.let {
      database.insertOrReplaceLanguages(Languages.transform(it))
    }
  }

  private fun insertLines(items: List<Line>?, database: Database) {
    items?.let {
      database.insertOrReplaceLines(Line.transform(it))
    }
  }

  /**
   * The database method called here has a singular name, insertOrReplaceLineGradientConnection,
   * unlike the plural names the other helpers call.
   */
  private fun insertLineGradientConnections(items: List<LineGradientConnection>?, database: Database) {
    items?.let {
      database.insertOrReplaceLineGradientConnection(LineGradientConnection.transform(it))
    }
  }

  private fun insertPathDraws(items: List<PathDraw>?, database: Database) {
    items?.let {
      database.insertOrReplacePathDraws(PathDraw.transform(it))
    }
  }

  /**
   * The entity type is PathOrder, while the helper and the database method are named for path draw
   * orders; storeServerResponse feeds it from pathOrderList.
   */
  private fun insertPathDrawOrders(items: List<PathOrder>?, database: Database) {
    items?.let {
      database.insertOrReplacePathDrawOrders(PathOrder.transform(it))
    }
  }

  private fun insertQuads(items: List<Quad>?, database: Database) {
    items?.let {
      database.insertOrReplaceQuads(Quad.transform(it))
    }
  }

  private fun insertQuadGradientConnections(items: List<QuadGradientConnection>?, database: Database) {
    items?.let {
      database.insertOrReplaceQuadGradientConnections(QuadGradientConnection.transform(it))
    }
  }

  private fun insertRelationSchemeIds(items: List<RelationSchemeIds>?, database: Database) {
    items?.let {
      database.insertOrReplaceRelationSchemeIds(RelationSchemeIds.transform(it))
    }
  }

  private fun insertRiverTexts(items: List<RiverText>?, database: Database) {
    items?.let {
      database.insertOrReplaceRiverTexts(RiverText.transform(it))
    }
  }

  private fun insertSignStations(items: List<SignStation>?, database: Database) {
    items?.let {
      database.insertOrReplaceSignStations(SignStation.transform(it))
    }
  }

  private fun insertSpecialSigns(items: List<SpecialSign>?, database: Database) {
    items?.let {
      database.insertOrReplaceSpecialSigns(SpecialSign.transform(it))
    }
  }

  /**
   * Partial refresh that writes stations first, then statuses, then reloads the city cache. Either
   * list may be null, and only that write is skipped; the cache reload always runs. For example,
   * passing a station list with null statuses writes only stations and then calls
   * Cache.loadCities.
   */
  fun storeStationsAndStatuses(stations: List<Station>?, statuses: List<Status>?, database: Database) {
    insertStations(stations, database)
    insertStatuses(statuses, database)
    // The reload comes after both writes, so it is given the database only once this call's rows
    // have been submitted.
    Cache.loadCities(database)
  }

  /**
   * Full refresh that walks the response's list fields in a fixed order, with each of the 33
   * helpers used exactly once. Null fields are skipped one by one, so a response that carries only
   * some lists writes only those. The writes run one after another on the caller's thread. If one
   * write throws, the exception propagates, and neither the later writes nor the cache reload run.
   */
  fun storeServerResponse(serverResponse: ServerResponse, database: Database) {
    // Statuses are written first and stations much later, after branches. This is the reverse of
    // storeStationsAndStatuses, which writes stations before statuses.
    insertStatuses(serverResponse.statusList, database)
    insertCities(serverResponse.cityList, database)
    insertCountries(serverResponse.countryList, database)
    insertCubics(serverResponse.cubicList, database)
    insertConnections(serverResponse.connectionList, database)
    insertSignStations(serverResponse.signStationList, database)
    insertSpecialSigns(serverResponse.specialSignList, database)
    insertWikis(serverResponse.wikiList, database)
    insertRiverTexts(serverResponse.riverTextList, database)
    insertLanguages(serverResponse.languagesList, database)
    insertLanguageRules(serverResponse.languageRulesList, database)
    insertWorkingHours(serverResponse.workingHoursList, database)
    insertColors(serverResponse.colorList, database)
    // Unlike the other fields, relationSchemeIds has no List suffix, but it goes to the same
    // helper that skips null.
    insertRelationSchemeIds(serverResponse.relationSchemeIds, database)
    insertStationInfos(serverResponse.stationInfoList, database)
    insertLines(serverResponse.lineList, database)
    insertExits(serverResponse.exitList, database)
    insertQuads(serverResponse.quadList, database)
    insertTexts(serverResponse.textList, database)
    insertPathDraws(serverResponse.pathList, database)
    insertCircles(serverResponse.circleList, database)
    insertHitboxes(serverResponse.hitboxList, database)
    insertBranches(serverResponse.branchList, database)
    insertStations(serverResponse.stationList, database)
    insertTransfers(serverResponse.transferList, database)
    insertPathDrawOrders(serverResponse.pathOrderList, database)
    insertBranchNumbers(serverResponse.branchNumberList, database)
    insertTranslationMaps(serverResponse.translationMapList, database)
    // The four gradient connection kinds are written last, after the quads, lines, cubics and
    // circles they are named after.
    insertStationAndEdges(serverResponse.stationAndEdgesList, database)
    insertQuadGradientConnections(serverResponse.quadGradientConnectionList, database)
    insertLineGradientConnections(serverResponse.lineGradientConnectionList, database)
    insertCubicGradientConnections(serverResponse.cubicGradientConnectionList, database)
    insertCircleGradientConnections(serverResponse.circleGradientConnectionList, database)
    // The reload follows the last write, so it runs once per response rather than once per entity
    // kind.
    Cache.loadCities(database)
  }

}
