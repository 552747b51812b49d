/*
 * Holds the app's shared constant values: analytics event and parameter names, profile attribute
 * keys, request and view-type codes, draw-thread message codes, broadcast action strings, network
 * labels, geographic math constants and pieces of share links. Most members are compile-time
 * consts, so they are inlined wherever they are used. The array and computed members are marked
 * @JvmField so Java code reads them as plain static fields. Some values are derived from others,
 * so changing a base value also moves the values built on it.
 */
package ru.talnefen.metro.common

import android.Manifest
import androidx.annotation.Keep
import kotlin.jvm.JvmField

/**
 * Keep stops code shrinking from removing or renaming this object and its fields.
 */
@Keep
object Constants {

    // metrica events
    const val DESIGN_CHANGE_TO_NEW = "design_change_to_new"
    const val DESIGN_CHANGE_TO_OLD = "design_change_to_old"
    const val DARK_THEME_ACTIVATE = "dark_theme_activated"
    const val DARK_THEME_DEACTIVATE = "dark_theme_deactivated"
    const val DARK_THEME_CLICK = "dark_theme_click"
    const val OLD = "old"
    const val NEW = "new"

    // burger
    const val BURGER_OPENED = "burger_opened"
    const val BURGER_CLOSED = "burger_closed"

    const val METRICA_VOICE_RECOGNITION_EVENT = "usage_microphone"

    // profile attributes
    const val PROFILE_ATTR_GEO_IS_ACTIVE = "geo_is_active"
    const val PROFILE_ATTR_GEO_NOTIFICATIONS_IS_ACTIVE = "geo_notifications_is_active"
    const val PROFILE_ATTR_BUILT_ROUTES = "built_routes"
    const val PROFILE_ATTR_LEFT_BUTTONS_IS_ACTIVE = "left_buttons_is_active"
    const val PROFILE_ATTR_DARK_THEME_IS_ACTIVE = "dark_theme_is_active"
    const val PROFILE_ATTR_ZOOM_BUTTONS_IS_ACTIVE = "zoom_buttons_is_active"
    const val PROFILE_ATTR_VIEWED_SCHEMES = "viewed schemes"
    const val PROFILE_ATTR_NEW_DESIGN_IS_ACTIVE = "new_design_is_active"
    const val PROFILE_ATTR_ROUTES_WITH_MCD_IS_ACTIVE = "routes_with_mcd_is_active"
    const val PROFILE_ATTR_METRO_PLUS_IS_ACTIVE = "metro_plus_is_active"

    // events
    const val STATION_CHOSEN = "station_chosen"
    const val STATION_FROM = "station_from"
    const val STATION_TO = "station_to"
    const val ENTER_NAVIGATION = "enter_navigation"
    const val ENTER_SETTINGS = "enter_settings"

    const val MAKE_FAVOURITE = "make_favourite"
    const val CLEAN_HISTORY = "clean_history"
    const val HELLO_SCREEN_CLOSED = "hello_close"

    const val FIX_DISAPPEARED_MAP = "FIX_DISAPPEARED_MAP"

    // share route events
    const val CHOOSE = "choose_"
    const val ROUTE_SHOWN = "major_route_is_shown"
    const val ALTERNATIVE_ROUTE = "alternative_route_"
    const val OPENED_APP_VIA_SHARE_LINK = "route_message"
    const val CLICK_SHARE_ROUTE = "click_share_route"
    const val CLICK_SHARE_ROUTE_FROM_DETAILS = "from_details"
    const val CLICK_SHARE_ROUTE_FROM_MAIN_SCREEN = "from_main_screen"

    // error events
    const val ERROR_MESSAGE = "error_message"
    const val VERSION = "version"

    const val OPENED_NIGHT_POPUP = "opened_night_popup"

    const val WC_SHOWED = "wc_showed"
    const val WC_HIDDEN = "wc_hidden"
    const val CLICK_PSY_LINK = "click_psy_link"

    // handler msgs
    const val DRAW_THREAD_MODE_INITIAL = 100
    const val DRAW_THREAD_MODE_PATH = DRAW_THREAD_MODE_INITIAL + 100
    const val DRAW_THREAD_MODE_GEO_STATION = DRAW_THREAD_MODE_PATH + 100
    const val DRAW_THREAD_MODE_TEXT = DRAW_THREAD_MODE_GEO_STATION + 100
    const val DRAW_THREAD_MODE_TOILETS = DRAW_THREAD_MODE_TEXT + 100

    // activities requests
    const val REQUEST_SELECT_FROM = 1
    const val REQUEST_SELECT_TO = 2
    const val REQUEST_SELECT_FAVOURITE = 3

    // permissions requests
    const val REQUEST_FIRST_LOCATION_PERMISSIONS = 10
    const val REQUEST_LOCATION_PERMISSIONS = 11
    // settings
    const val SETTINGS_PERMISSION_REQUEST_CODE = 2000

    // types of viewholders
    const val VIEW_TYPE_FAVOURITE = 7
    const val VIEW_TYPE_HISTORY = 8
    const val VIEW_TYPE_SEARCH = 9

    const val VIEW_TYPE_FAVOURITE_HEADER = 10
    const val VIEW_TYPE_HISTORY_HEADER = 11

    const val API_VERSION = 8

    /**
     * An array cannot be a const, so it is a JvmField val. The array is still mutable, and every
     * caller shares this one instance.
     */
    @JvmField
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // networks
    const val NETWORK_2G = "2G"
    const val NETWORK_3G = "3G"
    const val NETWORK_4G = "4G"
    const val UNKNOWN = "unknown"

    // constants
    const val DEGREES_2_RADIANS = 3.141592653589793 / 180.0 // 1 degree * 2 * pi / 360 degrees
    /**
     * 6378.137 is the WGS 84 equatorial radius in kilometres, so distances computed with it come
     * out in kilometres.
     */
    const val EARTH_RADIUS = 6378.137
    const val MIN_DIFFERENCE_BETWEEN_ROUTES: Short = 17
    const val STATIONS_TO_PATH: Int = 4

    // data update
    const val STATUSES_TIMESTAMP: Int = 1530576000
    const val RELEASE_TIMESTAMP: Int = 1694596147
    const val ZIP_OF_TILES_PREFIX = "tiles_"
    const val ZIP_OF_SVG_PREFIX = "svg_"
    const val ZIP_OF_3D_PREFIX = "jst_"
    /**
     * Action names start with the app package name, which keeps them apart from other apps'
     * broadcasts; each load action has a matching name ending in _DONE.
     */
    const val ACTION_LOAD_METRO_DATA_DONE: String =
        "ru.talnefen.metro.ACTION_LOAD_METRO_DATA_DONE"
    const val ACTION_LOAD_METRO_STATUS_DONE: String =
        "ru.talnefen.metro.ACTION_LOAD_METRO_STATUS_DONE"
    const val ACTION_LOAD_METRO_DATA: String = "ru.talnefen.metro.ACTION_LOAD_METRO_DATA"
    const val ACTION_LOAD_METRO_STATUS: String = "ru.talnefen.metro.ACTION_LOAD_METRO_STATUS"
    const val BASE_URL: String = "https://app.transit.example/"

    // special actions sources
    const val ACTION_LOAD_INFO_FROM_MOSMETRO = "ru.talnefen.metro.LOAD_INFO_FROM_MOSMETRO"
    const val ACTION_LOAD_METRO_RESTART_APP = "ru.talnefen.metro.ACTION_LOAD_METRO_RESTART_APP"


    // static links
    const val MOSMETRO_GRAFIK_URL = "https://mosmetro.ru/info/grafik-remontov/"

    // params
    const val PARAM = "param"
    const val FROM_CLICK_POPUP = "from_click_popup"
    const val TO_CLICK_POPUP= "to_click_popup"
    const val FROM_CLICK_BOTTOM= "from_click_bottom"
    const val TO_CLICK_BOTTOM = "to_click_bottom"
    const val ACTIVATED = "activated"
    const val ACTIVATION = "activation"
    const val DEACTIVATED = "deactivated"
    const val STATION = "station"



    // publications
    const val HELLO_SCREEN = "hello_screen"
    const val SPLASH_SCREEN = "splash_screen"
    const val SHARED_ROUTE = "shared_route"
    const val WIKI_CLICK = "wiki_click"
    const val SCHEMA_STATION_OPENED = "opened_station_schema"
    const val SCHEMA_STATION_OPENED_FROM_DETAILS = "opened_station_schema_from_details"
    const val SCHEMA_3D_STATION_OPENED = "opened_station_schema_3d"

    // details of route
    @JvmField
    val MOSCOW_MCD_BRANCHES = intArrayOf(19, 20)
    const val DETAILS_OF_ROUTE_ANIM_DURATION = 800
    /**
     * The delay works out to 800 / 2 + 100 = 500.
     */
    const val DETAILS_OF_ROUTE_ANIM_DELAY = DETAILS_OF_ROUTE_ANIM_DURATION / 2 +
            DRAW_THREAD_MODE_INITIAL
    /**
     * This value is computed when the object is initialized rather than inlined: 500 * 14 = 7000.
     */
    @JvmField
    val TOOLTIP_SHARE_ROUTE_VISIBILITY_MILLIS = DETAILS_OF_ROUTE_ANIM_DELAY * 14

    // popup rate
    const val POPUPRATE_SHOWED = "PopUpRate_Showed"
    const val POPUPRATE_LIKE_CLICK = "PopUpRate_LikeClick"
    const val POPUPRATE_READY_TO_PUT_5 = "PopUpRate_ImReadyToPut5"
    const val POPUPRATE_GIVE_FEEDBACK_CLICK = "PopUpRate_GiveFeedbackClick"
    const val POPUPRATE_NOT_LIKE_CLICK = "PopUpRate_NotLikeClick"

    // station states
    const val STATION_STATUS_INFO_MAX_LINES = 8

    // passed routes with mcd
    const val ROUTES_WITH_MCD = "routes_with_mcd"

    // conditions
    const val TOOLTIP_SHARE_ROUTE_MAX_COUNTER = 1

    // started activity options
    const val ROUTES_ADAPTER_POS = "routes_adapter_pos"

    // links builder
    const val LINK_PATH_BUILD_ROUTE = "/build_route"
    const val LINK_BUILD_QP_CITY = "city"
    const val LINK_BUILD_QP_ROUTE_NUM = "route_num"
    const val LINK_BUILD_QP_FROM = "from"
    const val LINK_BUILD_QP_TO = "to"
    /**
     * The URL already ends in '?', so query parameters named by the LINK_BUILD_QP_ keys can be
     * appended to it directly.
     */
    const val LINK_BUILD_URL = "https://routes.transit.example/build_route?"

}
