/*
 * Shows favourite stations in a RecyclerView, each row with the station name, a branch-colored
 * icon and a closed label. updateItems diffs the held list against the new one through the diff
 * callback, swaps the list and dispatches item-level changes. Bound rows send taps and long
 * presses to the listener last given to setClickListener. With no listener set, presses do
 * nothing.
 */
package metro.talnefen.ru.metro.ui.favouritefragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import metro.talnefen.ru.metro.ui.DiffCallBackFavorite
import metro.talnefen.ru.metro.utils.Utils
import metro.talnefen.ru.metro.utils.holders.StationViewHolder
import ru.talnefen.metro.R
import ru.talnefen.metro.database.Methods
import ru.talnefen.metro.database.entity.FavouriteStation
import ru.talnefen.metro.database.entity.Station

class FavouriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<FavouriteStation> = emptyList()
    private val diffCallback: DiffCallBackFavorite = DiffCallBackFavorite()
    /**
     * Only read by getItemViewType and never reassigned here, so every position reports type 0 and
     * a single holder type is created.
     */
    private var viewType: Int = 0
    private var clickListener: OnFavClickListener? = null

    /**
     * Tints [view] with both branch colors for a station on two branches,
     * otherwise with the color of the station's own branch.
     */
    private fun applyBranchColor(station: Station, view: ImageView) {
        // Exactly two ids use a gradient, e.g. [1, 3] blends the colors of branches 1 and 3; a
        // list of one or three ids falls back to idBranch.
        if (station.addBranchIds.size == 2) {
            Utils.applyGradientOverlay(
                view,
                Methods.getColorByBranchId(station.addBranchIds[0]),
                Methods.getColorByBranchId(station.addBranchIds[1])
            )
        } else {
            view.setColorFilter(Methods.getColorByBranchId(station.idBranch))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_station, parent, false)
        return StationViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StationViewHolder -> {
                if (position < 0) return
                val fav = items[position]
                val station = fav.station
                holder.itemTitle.text = Methods.getCorrectName(station.name)
                applyBranchColor(station, holder.circleIcon)
                holder.setHeaderVisibility(View.GONE)

                // Holders are recycled, so both listeners are cleared first; otherwise a closed
                // station could inherit a click handler bound to the favourite the holder showed
                // before.
                if (holder.contentLayout.hasOnClickListeners())
                    holder.contentLayout.setOnClickListener(null)

                holder.contentLayout.setOnLongClickListener(null)

                holder.closedLabel.visibility = if (station.isClosed()) View.VISIBLE else View.GONE

                // Closed stations get no tap handler, but the long press below still lets them be
                // deleted.
                if (!station.isClosed()) {
                    holder.contentLayout.setOnClickListener {
                        clickListener?.onFavClick(fav)
                    }
                }

                holder.contentLayout.setOnLongClickListener {
                    clickListener?.onFavLongClick(fav)
                    // Returning true consumes the long press, so no plain click follows it.
                    true
                }
            }
            else -> return
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(list: List<FavouriteStation>){
        try {
            val oldList = this.items
            val newList = list

            // The callback must hold both lists before calculateDiff runs. If the diff throws, the
            // exception is dropped and the old list stays in place.
            this.diffCallback.updateLists(oldList, newList)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // Assigned before dispatch so that rebinds triggered by the notifications read the new
            // list and its size.
            items = newList
            diffResult.dispatchUpdatesTo(this)
        } catch (e: Exception) {
        }
    }

    fun setClickListener(listener: OnFavClickListener?) {
        this.clickListener = listener
    }
}
