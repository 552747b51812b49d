/*
 * Hosts the history list. An observer on the view model's history data feeds the adapter and shows
 * the clear button only when there are entries. Button listeners, row listeners and the observer
 * are attached in onResume and removed in onPause, so input and updates reach the list only while
 * the fragment is resumed. A tap on a route asks the host activity to open its station pair. A
 * long press or the clear button first confirms by dialog, and then the view model deletes one
 * entry or all of them.
 */
package metro.talnefen.ru.metro.ui.historyfragment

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

import metro.talnefen.ru.metro.databinding.FragmentHistoryBinding
import metro.talnefen.ru.metro.interfaces.ActivityCommunicator
import metro.talnefen.ru.metro.ui.MainViewModel
import metro.talnefen.ru.metro.utils.Utils

import ru.talnefen.metro.R
import ru.talnefen.metro.database.entity.HistoryStation

class HistoryFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use checks for null except the one
     * right after inflation.
     */
    private var binding: FragmentHistoryBinding? =null
    private var activityCommunicator: ActivityCommunicator? = null
    private var viewModel: MainViewModel? = null

    /**
     * Created once per fragment and outlives each view, so it is detached from the list in
     * onDestroyView.
     */
    private val adapter = HistoryAdapter()

    /**
     * A null list is treated as empty, which also hides the clear button.
     */
    private val dataObserver = Observer<List<HistoryStation>?> { historyList ->
        val list = historyList ?: emptyList()
        adapter.updateItems(list)

        if (list.isEmpty()) {
            binding?.fabClearHistory?.hide()
        } else {
            binding?.fabClearHistory?.show()
        }
    }

    private val historyClickListener = object : OnHistoryClickListener {
        override fun onItemClick(historyStation: HistoryStation?) {
            // Null arrives from rows with a closed station, so such taps open nothing.
            if (historyStation == null) return
            openStation(historyStation)
        }

        override fun onItemLongClick(historyStation: HistoryStation?) {
            if (historyStation == null) return
            showDeleteDialog(historyStation)
        }
    }

    private val clearClickListener = View.OnClickListener {
        // The dialog needs an attached context; without one the tap is ignored.
        context?.let { ctx ->
            val builder = AlertDialog.Builder(ctx, R.style.AlertDialogCustom)
            val confirmation = resources.getString(R.string.clear_history_confirmation)
            val confirm = resources.getString(R.string.confirm)
            val cancel = resources.getString(R.string.cancel)

            builder.setMessage(confirmation)
                .setPositiveButton(confirm) { _, _ -> viewModel?.deleteAllHistoryFromDB() }
                .setNegativeButton(cancel) { dialog, _ -> dialog.dismiss() }

            builder.create().show()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ActivityCommunicator, or this cast throws.
        activityCommunicator = context as ActivityCommunicator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = MainViewModel.getForFragment(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the old RecyclerView go while the adapter field stays.
        binding?.historyRecyclerView?.adapter = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        activityCommunicator = null
    }

    override fun onResume() {
        super.onResume()
        binding?.fabClearHistory?.setOnClickListener(clearClickListener)
        adapter.setOnHistoryClickListener(historyClickListener)
        // The view lifecycle owner exists here because onResume follows onViewCreated; the
        // observer is removed again in onPause.
        viewModel?.historyLiveData?.observe(viewLifecycleOwner, dataObserver)
    }

    override fun onPause() {
        super.onPause()
        binding?.fabClearHistory?.setOnClickListener(null)
        adapter.setOnHistoryClickListener(null)
        viewModel?.historyLiveData?.removeObserver(dataObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The design flag defaults to true when no preference is stored. True selects the
        // new-design theme attributes, with a white background and black icon as fallbacks; false
        // uses primary background and white icon fallbacks.
        val key = view.context.resources.getString(R.string.metro_is_new_design_of_popup_dialog)
        val clearIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_action_clear)
        val isNewDesignOfPopupDialog = view.context
            .getSharedPreferences("metro", Context.MODE_PRIVATE)
            .getBoolean(key, true)

        binding?.fabClearHistory?.let { fab ->
            fab.backgroundTintList = ColorStateList.valueOf(
                Utils.getThemeColor(
                    if (isNewDesignOfPopupDialog) R.attr.themeFabBgColorNewDesign else R.attr.themeFabBgColor,
                    fab.context,
                    if (isNewDesignOfPopupDialog) R.color.white else R.color.colorPrimary
                )
            )
            clearIcon!!.let {
                it.setColorFilter(
                    Utils.getThemeColor(
                        if (isNewDesignOfPopupDialog) R.attr.themeFabIconColorNewDesign else R.attr.themeFabIconColor,
                        fab.context,
                        if (isNewDesignOfPopupDialog) R.color.black else R.color.white
                    ),
                    PorterDuff.Mode.SRC_ATOP
                )
                fab.setImageDrawable(it)
            }
        }

        binding?.historyRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

            // The divider drawable comes from the theme attribute, falling back to
            // recycler_item_divider; if it cannot be loaded, no divider is added.
            val resId = Utils.getThemeResourceId(R.attr.themeRecyclerItemDividerDrawable, recyclerView.context, R.drawable.recycler_item_divider)
            val drawable = ContextCompat.getDrawable(recyclerView.context, resId)
            drawable?.let {
                val divider = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
                divider.setDrawable(it)
                recyclerView.addItemDecoration(divider)
            }
        }

        // The adapter is attached after the layout manager and divider are in place.
        binding?.historyRecyclerView?.adapter = adapter
    }

    /**
     * Returns null while the fragment has no view.
     */
    fun getRecyclerView(): RecyclerView? = binding?.historyRecyclerView

    fun showDeleteDialog(historyStation: HistoryStation) {
        // Dialogs are shown only while the fragment is added to an activity.
        if (!isAdded) return

        context?.let { ctx ->
            val builder = AlertDialog.Builder(ctx, R.style.AlertDialogCustom)
            val confirmation = resources.getString(R.string.delete_confirmation_history)
            val confirm = resources.getString(R.string.confirm)
            val cancel = resources.getString(R.string.cancel)

            builder.setMessage(confirmation)
                .setPositiveButton(confirm) { _, _ -> viewModel?.deleteHistoryStation2(historyStation) }
                .setNegativeButton(cancel) { dialog, _ -> dialog.dismiss() }

            builder.create().show()
        }
    }

    fun openStation(historyStation: HistoryStation) {
        // This needs an attached activity and both stations set. The adapter sends non-null routes
        // only for rows whose two stations exist and are open. The pair holds the stations'
        // actualId values, start first.
        activityCommunicator!!.notifyPairChanged(
            Pair(historyStation.startStation!!.actualId, historyStation.endStation!!.actualId),
            false
        )
    }

    companion object {
        private val TAG: String = HistoryFragment::class.java.simpleName
    }
}
