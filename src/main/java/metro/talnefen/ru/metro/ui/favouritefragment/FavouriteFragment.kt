/*
 * Lists the user's favourite stations from a MainViewModel obtained for the host activity. The
 * favourites LiveData feeds the adapter through stationsObserver. A tap asks the host activity to
 * show the station, a long press asks for confirmation before deleting, and the floating button
 * opens a search sheet whose pick is added as a favourite. The observer and all listeners are
 * attached in onResume and removed in onPause, so the list only reacts while the fragment is
 * resumed. The host must implement ActivityCommunicator.
 */
package metro.talnefen.ru.metro.ui.favouritefragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import metro.talnefen.ru.metro.databinding.FragmentFavouriteBinding
import metro.talnefen.ru.metro.interfaces.ActivityCommunicator
import metro.talnefen.ru.metro.interfaces.SearchStationClickListener
import metro.talnefen.ru.metro.ui.MainViewModel
import metro.talnefen.ru.metro.ui.map.bottomfragment.BottomSheetSearchFragment
import metro.talnefen.ru.metro.utils.Utils
import ru.talnefen.metro.R
import ru.talnefen.metro.common.Storage
import ru.talnefen.metro.database.entity.FavouriteStation
import ru.talnefen.metro.database.entity.Station

class FavouriteFragment : Fragment() {
    private var binding: FragmentFavouriteBinding? = null
    private var activityCommunicator: ActivityCommunicator? = null
    private var viewModel: MainViewModel? = null
    /**
     * Lives as long as the fragment, not its view, so it keeps its items across view recreation
     * and is reattached in onViewCreated.
     */
    private val adapter = FavouriteAdapter()
    /**
     * Kept as one instance so onPause can remove exactly this observer. A null list empties the
     * adapter.
     */
    private val stationsObserver = Observer<List<FavouriteStation>?> { newList ->
        adapter.updateItems(newList ?: emptyList())
    }

    private var favClickListener: OnFavClickListener = object : OnFavClickListener {
        override fun onFavClick(station: FavouriteStation?) {
            if (station == null) return
            showStationOnMap(station)
        }

        override fun onFavLongClick(station: FavouriteStation?) {
            if (station == null) return
            showDeleteConfirmation(station)
        }
    }

    /**
     * Adds nothing unless the pair's first element is an Int that matches a loaded station's
     * actualId.
     */
    private val searchClickListener = SearchStationClickListener { stationPair, mapId ->
        stationPair?.let {
            val stationId = it.first
            (stationId as? Int)?.let { id ->
                val station = findStationById(id.toLong())
                if (station != null) {
                    viewModel?.addFavourite(FavouriteStation(station, Storage.mapId))
                }
            }
        }
    }

    private val fabClickListener = View.OnClickListener {
        val bottomSheetFavouriteSearchFragment = BottomSheetSearchFragment.newInstance(true, 3)
        bottomSheetFavouriteSearchFragment.setStationClickListener(searchClickListener)
        // Uses the child fragment manager, so the sheet belongs to this fragment rather than the
        // activity.
        bottomSheetFavouriteSearchFragment.show(childFragmentManager, BottomSheetSearchFragment::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedStateViewModel = MainViewModel.getForFragment(requireActivity())
        viewModel = sharedStateViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFavouriteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding?.favouriteRecyclerView?.adapter = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        activityCommunicator = null
    }

    override fun onResume() {
        super.onResume()
        binding?.fabAddFav?.setOnClickListener(fabClickListener)
        adapter.setClickListener(favClickListener)

        // Observing again on each resume makes LiveData deliver its current value, so the list
        // refreshes every time the screen returns.
        viewModel?.favouritesLiveData?.observe(viewLifecycleOwner, stationsObserver)
    }

    override fun onPause() {
        super.onPause()
        viewModel?.favouritesLiveData?.removeObserver(stationsObserver)
        binding?.fabAddFav?.setOnClickListener(null)
        adapter.setClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defaults to true when the preference is unset. It selects both the theme attributes and
        // the fallback colors for the button and its icon.
        val prefKey = view.context.resources.getString(R.string.metro_is_new_design_of_popup_dialog)
        val isNewDesignOfPopupDialog = view.context.getSharedPreferences("metro", Context.MODE_PRIVATE)
                .getBoolean(prefKey, true)

        binding?.apply {
            fabAddFav.backgroundTintList = ColorStateList.valueOf(
                Utils.getThemeColor(
                    if (isNewDesignOfPopupDialog) R.attr.themeFabBgColorNewDesign else R.attr.themeFabBgColor,
                    fabAddFav.context,
                    if (isNewDesignOfPopupDialog) R.color.white else R.color.colorPrimary
                )
            )

            // If the drawable cannot be loaded, the chain yields null and the button's image is
            // cleared.
            ContextCompat.getDrawable(view.context, R.drawable.ic_fab_add)?.apply {
                setColorFilter(
                    Utils.getThemeColor(
                        if (isNewDesignOfPopupDialog) R.attr.themeFabIconColorNewDesign else R.attr.themeFabIconColor,
                        fabAddFav.context,
                        if (isNewDesignOfPopupDialog) R.color.black else R.color.white
                    ),
                    PorterDuff.Mode.SRC_ATOP
                )
            }.also {
                fabAddFav.setImageDrawable(it)
            }
        }

        binding?.favouriteRecyclerView?.apply {
           layoutManager = LinearLayoutManager(context)

            // Resolves the divider from the theme and falls back to recycler_item_divider when the
            // attribute is missing.
            val dividerDrawable = Utils.getThemeResourceId(
                R.attr.themeRecyclerItemDividerDrawable,
                context,
                R.drawable.recycler_item_divider
            ).let { drawableResId ->
                ContextCompat.getDrawable(context, drawableResId)
            }

            dividerDrawable?.let { drawable ->
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(drawable)
                }
            }.also {
                // The decoration is only added when a divider drawable was resolved.
                it ?: return@also
                addItemDecoration(it)
            }
        }
        binding?.favouriteRecyclerView?.adapter = adapter
    }

    /**
     * Null whenever the fragment has no view.
     */
    val recyclerView: RecyclerView? get() = binding?.favouriteRecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement ActivityCommunicator.
        activityCommunicator = context as ActivityCommunicator
    }

    fun showDeleteConfirmation(favouriteStation: FavouriteStation) {
        // Reading resources needs an attached fragment, so a late long press is ignored.
        if (!this.isAdded) return
        context?.also { thisContext ->
            val builder = AlertDialog.Builder(thisContext, R.style.AlertDialogCustom)
            val messageString = this.resources.getString(R.string.delete_confirmation_favourite)
            val confirmText = this.resources.getString(R.string.confirm)
            val cancelText = this.resources.getString(R.string.cancel)
            builder.setMessage(messageString)
                .setPositiveButton(confirmText)
                { dialog, _ ->
                    viewModel?.deleteFavourite(favouriteStation)
                }
                .setNegativeButton(cancelText)
                { dialog, _ ->
                    dialog?.dismiss()
                }
            val dialog = builder.create()
            dialog.show()
        }
    }

    fun showStationOnMap(favouriteStation: FavouriteStation) {
        // Sends the station's actualId as the first element of the pair.
        activityCommunicator?.notifyPairChanged(Pair(favouriteStation.station.actualId, -1), false)
    }

    // Finds a station by its actual id among the stations held by the view model.
    private fun findStationById(id: Long): Station? {
        // Returns null if the view model or its station list is not loaded yet. actualId is
        // widened to Long to match the searched id.
        return viewModel?.stationsLiveData?.value?.find { it.actualId.toLong() == id }
    }
}
