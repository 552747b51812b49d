/*
 * Keeps the favourite, history and station lists of the current map for the map screen and its
 * fragments. startUpdates launches three coroutines that collect database flows for the map id in
 * Storage, fill in each station name for the selected language, and publish the results to
 * StateFlows that are exposed as LiveData. It also queues background work that refreshes map data,
 * station statuses and site info. stopUpdates and onCleared cancel the collectors through their
 * stored jobs. Add methods write through the app-wide scope, while delete methods run on the
 * caller's thread.
 */
package metro.talnefen.ru.metro.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import metro.talnefen.ru.metro.App
import metro.talnefen.ru.metro.ui.map.MapActivity
import metro.talnefen.ru.metro.utils.Utils
import metro.talnefen.ru.metro.utils.services.UpdateMetroJobIntentService
import metro.talnefen.ru.metro.utils.services.LoadFromSiteJobIntentService
import ru.talnefen.metro.R
import ru.talnefen.metro.common.Constants
import ru.talnefen.metro.common.Storage
import ru.talnefen.metro.database.entity.FavouriteStation
import ru.talnefen.metro.database.entity.HistoryStation
import ru.talnefen.metro.database.entity.Station

class MainViewModel(application: Application): AndroidViewModel(application) {

    companion object{
        /**
         * Both enqueueUpdate calls reuse this id for the same service class, as JobIntentService
         * expects a fixed id per service.
         */
        private const val UPDATE_JOB_ID = 1001
        private const val SCHEDULE_JOB_ID = 1002

        /**
         * The activity is the store owner, so a fragment that calls getForFragment with its host
         * activity gets this same instance.
         */
        fun getInstance(activity: MapActivity): MainViewModel{
            return ViewModelProvider(activity).get(MainViewModel::class.java)
        }

        fun getForFragment(fragmentActivity: FragmentActivity): MainViewModel{
            return ViewModelProvider(fragmentActivity).get(MainViewModel::class.java)
        }
    }

    /**
     * Non-null only while a collector started by observerFavourite may be running; the cancel
     * helpers reset it to null.
     */
    private var favouriteJob: Job? = null
        get() = field
        set(value) {field = value}

    private var stationsJob: Job? = null
        get() = field
        set(value) {field = value}

    private var historyJob: Job? = null
        get() = field
        set(value) {field = value}

    /**
     * StateFlow drops a value equal to the current one, so a new list with equal contents does not
     * reach observers.
     */
    private var favourites = MutableStateFlow<List<FavouriteStation>>(ArrayList())
    private var stations = MutableStateFlow<List<Station>>(ArrayList())
    private var history = MutableStateFlow<List<HistoryStation>>(ArrayList())

    private fun cancelFavouriteJob(){
        favouriteJob?.cancel()
        favouriteJob = null
    }

    private fun cancelHistoryJob(){
        historyJob?.cancel()
        historyJob = null
    }

    private fun cancelStationsJob(){
        stationsJob?.cancel()
        stationsJob = null
    }

    /**
     * The selected language is read once per emitted list, so a language change shows only when
     * the database emits again.
     */
    private suspend fun handleNameFavouriteStation(list: List<FavouriteStation>){
        val languageId = App.getSelectedLanguage().id.toInt()
        val temp = arrayListOf<FavouriteStation>()
        for (favouriteStation in list){
            val names = nameStations(
                favouriteStation.station.cityId.toLong(),
                favouriteStation.station.actualId,
                languageId
            )
            // Only the first name found is used. For example, a lookup returning two names uses
            // the first, and an empty lookup leaves an empty name.
            favouriteStation.station.name = if (names.isNotEmpty()) names[0] else ""
            temp.add(favouriteStation)
        }
        // The whole list is published in one step after every name is set, so observers never see
        // a half-named list.
        favourites.value = temp
    }

    private suspend fun handleNameHistoryStation(list: List<HistoryStation>){
        val languageId = App.getSelectedLanguage().id.toInt()
        val temp = arrayListOf<HistoryStation>()
        for (historyStation in list){
            val startNames = nameStations(
                historyStation.startStation.cityId.toLong(),
                historyStation.startStation.actualId,
                languageId
            )
            val endNames = nameStations(
                historyStation.endStation.cityId.toLong(),
                historyStation.endStation.actualId,
                languageId
            )
            // The start and end stations are looked up separately and may belong to different
            // cities.
            historyStation.startStation.name = if (startNames.isNotEmpty()) startNames[0] else ""
            historyStation.endStation.name = if (endNames.isNotEmpty()) endNames[0] else ""
            temp.add(historyStation)
        }
        history.value = temp
    }

    private suspend fun handleNameStation(list: List<Station>){
        val languageId = App.getSelectedLanguage().id.toInt()
        val temp = arrayListOf<Station>()
        for (station in list){
            val names = nameStations(
                station.cityId.toLong(),
                station.actualId,
                languageId
            )
            station.name = if (names.isNotEmpty()) names[0] else ""
            temp.add(station)
        }
        stations.value = temp
    }

    private suspend fun nameStations(cityId: Long, actualId: Int, languageId: Int): List<String>{
        // The lookup runs inside the caller's coroutine and completes before the next station is
        // handled, so names are fetched one at a time.
        return coroutineScope { App.getDatabase().nameStation(cityId, actualId, languageId) }
    }

    private fun observerFavourite(id: Long){
        // A negative id starts nothing and leaves the job field as it was.
        if (id > -1L) {
            favouriteJob = viewModelScope.launch(Dispatchers.IO) {
                // The job is assigned when the coroutine is launched, so a stopUpdates call made
                // just after startUpdates cancels it. Collection runs in viewModelScope, so it also
                // stops when the view model is cleared.
                App.getDatabase()
                    .favouriteStationsByCityId(id)
                    .onEach {
                        // The list is copied, and the items are then renamed in place before
                        // publishing.
                        handleNameFavouriteStation(it.toList())
                    }
                    .flowOn(Dispatchers.IO)
                    .catch {
                        // catch sits after onEach, so an error in the query or in naming ends this
                        // collector. The list stays as last published until startUpdates runs
                        // again.
                        it.printStackTrace()
                    }
                    .launchIn(this)
            }
        }
    }

    private fun observerHistory(cityId: Long){
        if (cityId > -1L){
            historyJob = viewModelScope.launch(Dispatchers.IO) {
                App.getDatabase()
                    .historyStationsByCityId(cityId)
                    .onEach {
                        // Each emission overwrites the names of both ends of every history entry.
                        handleNameHistoryStation(it.toList())
                    }
                    .flowOn(Dispatchers.IO)
                    .catch {
                        it.printStackTrace()
                    }
                    .launchIn(this)
            }
        }
    }

    private fun observerStations(cityId: Long){
        if (cityId > -1L){
            stationsJob = viewModelScope.launch(Dispatchers.IO) {
                App.getDatabase()
                    .stationsByCityId(cityId)
                    .onEach {
                        // The emitted list is passed as is, unlike the other two observers, which
                        // copy it first.
                        handleNameStation(it)
                    }
                    .flowOn(Dispatchers.IO)
                    .catch {
                        it.printStackTrace()
                    }
                    .launchIn(this)
            }
        }
    }

    /**
     * All three lists are driven by the same Storage.mapId, read once at call time. Calling again
     * without stopUpdates starts additional collectors. The map data and station statuses are
     * requested from the server since the times stored by the last successful updates.
     */
    fun startUpdates(){
        // The id is converted once per observer. All three read the same stored value.
        observerFavourite(Storage.mapId.toLong())
        observerStations(Storage.mapId.toLong())
        observerHistory(Storage.mapId.toLong())
        val context: Context = getApplication()
        // If a timestamp has never been stored, the release or statuses constant is sent instead.
        val prefs = context.getSharedPreferences("metro", Context.MODE_PRIVATE)
        enqueueUpdate(context, Constants.ACTION_LOAD_METRO_DATA, prefs.getLong(
            context.getString(R.string.metro_timestamp_request_data_new_map), Constants.RELEASE_TIMESTAMP.toLong()))
        enqueueUpdate(context, Constants.ACTION_LOAD_METRO_STATUS, prefs.getLong(
            context.getString(R.string.metro_timestamp_request_statuses_new_map), Constants.STATUSES_TIMESTAMP.toLong()))
        // The site load goes to a separate service with its own job id, so it is queued apart from
        // the two map updates.
        JobIntentService.enqueueWork(context, LoadFromSiteJobIntentService::class.java, SCHEDULE_JOB_ID,
            Intent(Constants.ACTION_LOAD_INFO_FROM_MOSMETRO))
    }

    private fun enqueueUpdate(context: Context, action: String, time: Long){
        // The service receives the action and reads the start time from the "time" extra.
        JobIntentService.enqueueWork(context, UpdateMetroJobIntentService::class.java, UPDATE_JOB_ID,
            Intent(action).putExtra("time", time))
    }

    /**
     * Only the collectors stop. Work already queued with the services keeps running.
     */
    fun stopUpdates(){
        cancelFavouriteJob()
        cancelStationsJob()
        cancelHistoryJob()
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is already cancelled at this point. These calls also null the job fields.
        cancelStationsJob()
        cancelFavouriteJob()
        cancelHistoryJob()
    }

    fun addFavourite(station: FavouriteStation){
        // The app-wide scope lets the insert finish after this view model is cleared. The event is
        // reported only if the insert does not throw.
        App.getAppScope().launch{
            App.getDatabase().insertOrReplaceFavouriteStations(station)
            Utils.reportEvent("make_favourite", null)
        }
    }

    fun addToHistory(history: HistoryStation?){
        // A null entry is ignored without any write.
        if (history == null)
            return
        App.getAppScope().launch {
            App.getDatabase().insertOrReplaceHistoryStations(history)
        }
    }

    fun deleteAllHistoryFromDB(){
        // The event is reported after the table is cleared.
        App.getAppScope().launch {
            App.getDatabase().clearAllHistoryStations()
            Utils.reportEvent("clean_history", null)
        }
    }

    fun deleteFavourite(station: FavouriteStation){
        // Unlike the add methods, this runs synchronously on the calling thread.
        App.getDatabase().deleteFavouriteStations(station)
    }

    fun deleteHistoryStation2(historyStation: HistoryStation){
        App.getDatabase().deleteHistoryStation(historyStation)
        // Deleting one entry reports the same event name as clearing all history.
        Utils.reportEvent("clean_history", null)
    }

    /**
     * One LiveData per list, so an observer added in onResume is the one removed in onPause.
     */
    val favouritesLiveData: LiveData<List<FavouriteStation>> = favourites.asLiveData()

    /**
     * Created once, like favouritesLiveData. asLiveData keeps collecting for a short timeout after
     * the last observer leaves, so a quick re-observe does not restart it.
     */
    val historyLiveData: LiveData<List<HistoryStation>> = history.asLiveData()

    /**
     * Each read builds a new LiveData that starts with the current list, so its value can be read
     * without an observer.
     */
    val stationsLiveData: LiveData<List<Station>>
        get() = stations.asLiveData()

}
