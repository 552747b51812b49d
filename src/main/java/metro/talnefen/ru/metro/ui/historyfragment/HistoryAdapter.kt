/*
 * Shows saved routes as rows with a start and an end station, each with branch-colored markers and
 * closed-station markers. New lists arrive through updateItems, which diffs them against the
 * current list and dispatches the row changes. onBindViewHolder reads the swapped-in list, so the
 * list must be replaced before dispatch. Row taps go to the listener set by
 * setOnHistoryClickListener. That listener may be null, and then taps do nothing.
 */
package metro.talnefen.ru.metro.ui.historyfragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import metro.talnefen.ru.metro.ui.DiffCallBackHistory
import metro.talnefen.ru.metro.utils.Utils
import metro.talnefen.ru.metro.utils.holders.HistoryStationViewHolder

import ru.talnefen.metro.R
import ru.talnefen.metro.database.Methods
import ru.talnefen.metro.database.entity.HistoryStation
import ru.talnefen.metro.database.entity.Station

class HistoryAdapter : RecyclerView.Adapter<HistoryStationViewHolder>() {

    /**
     * Holds the old and new lists for each diff, so updateLists must run before calculateDiff
     * reads it.
     */
    private val diffCallback = DiffCallBackHistory()
    private var clickListener: OnHistoryClickListener? = null

    /**
     * The list rows are bound from; it is replaced only inside updateItems.
     */
    private var items = emptyList<HistoryStation>()

    private val viewType = 0

    /**
     * Any exception during the update is dropped; if it comes before the swap, the old list stays
     * on screen unchanged.
     */
    fun updateItems(data: List<HistoryStation>) {
        try {
            diffCallback.updateLists(items, data)
            val list = DiffUtil.calculateDiff(diffCallback)
            items = emptyList()
            // The swap comes before dispatchUpdatesTo so that any rebinding it triggers reads the
            // new rows.
            items = data
            list.dispatchUpdatesTo(this)
        } catch (ignored: Exception) {
        }
    }

    fun setOnHistoryClickListener(listener: OnHistoryClickListener?) {
        clickListener = listener
    }

    /**
     * Every row reports the same type, so one layout serves all positions.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryStationViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return HistoryStationViewHolder(v)
    }

    override fun onBindViewHolder(holder: HistoryStationViewHolder, position: Int) {
        if (position < 0) return

        val historyStation = items[position]
        val startStation: Station? = historyStation.startStation
        val endStation: Station? = historyStation.endStation

        if (startStation != null && endStation != null) {
            holder.startTitle.text = Methods.getCorrectName(startStation.name)
            holder.endTitle.text = Methods.getCorrectName(endStation.name)

            val shapeTop: ImageView = holder.shapeTop
            val shapeBottom: ImageView = holder.shapeBottom
            applyBranchColors(startStation, endStation, shapeTop, shapeBottom)

            // Holders are reused across rows, so listeners left by an earlier route are cleared
            // before new ones are set.
            if (holder.container.hasOnClickListeners()) {
                holder.container.setOnClickListener(null)
            }
            holder.container.setOnLongClickListener(null)

            // A route with a closed station can't be opened, only deleted
            if (startStation.isClosed() || endStation.isClosed()) {
                // HistoryFragment ignores a null item, so a tap on a closed route does nothing,
                // while a long press still offers deletion.
                holder.container.setOnClickListener { clickListener?.onItemClick(null) }
                holder.container.setOnLongClickListener {
                    clickListener?.onItemLongClick(HistoryStation(historyStation))
                    true
                }
            } else {
                // Each tap passes a new HistoryStation built from this row's item, not the list
                // element itself.
                holder.container.setOnClickListener { clickListener?.onItemClick(HistoryStation(historyStation)) }
                holder.container.setOnLongClickListener {
                    clickListener?.onItemLongClick(HistoryStation(historyStation))
                    true
                }
            }

            // The closed marker is set separately for each end, so a route whose end station alone
            // is closed shows only the bottom marker.
            holder.shapeTopClosed.visibility = if (startStation.isClosed()) View.VISIBLE else View.GONE
            holder.shapeBottomClosed.visibility = if (endStation.isClosed()) View.VISIBLE else View.GONE
        } else {
            // A row without both stations shows nothing from the previous route bound to this holder.
            holder.startTitle.text = ""
            holder.endTitle.text = ""
            holder.shapeTop.clearColorFilter()
            holder.shapeBottom.clearColorFilter()
            holder.container.setOnClickListener(null)
            holder.container.setOnLongClickListener(null)
            holder.shapeTopClosed.visibility = View.GONE
            holder.shapeBottomClosed.visibility = View.GONE
        }
    }

    /**
     * A station with exactly two extra branch ids gets a gradient of both branch colors. Any other
     * count, such as one or three, falls back to a solid tint of its own idBranch. The start
     * station colors the top shape and the end station the bottom one.
     */
    private fun applyBranchColors(startStation: Station, endStation: Station, shapeStart: ImageView, shapeEnd: ImageView) {
        if (startStation.addBranchIds.size == 2) {
            Utils.applyGradientOverlay(
                shapeStart,
                Methods.getColorByBranchId(startStation.addBranchIds[0]),
                Methods.getColorByBranchId(startStation.addBranchIds[1])
            )
        } else {
            shapeStart.setColorFilter(Methods.getColorByBranchId(startStation.idBranch))
        }
        if (endStation.addBranchIds.size == 2) {
            Utils.applyGradientOverlay(
                shapeEnd,
                Methods.getColorByBranchId(endStation.addBranchIds[0]),
                Methods.getColorByBranchId(endStation.addBranchIds[1])
            )
        } else {
            shapeEnd.setColorFilter(Methods.getColorByBranchId(endStation.idBranch))
        }
    }

    override fun getItemCount(): Int = items.size
}
