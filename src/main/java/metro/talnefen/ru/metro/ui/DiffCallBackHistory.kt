/*
 * Does the same job as the favourites callback for history stations: updateLists stores both
 * snapshots as given, and each HistoryStation compares itself to the item at the new position.
 */
package metro.talnefen.ru.metro.ui

import androidx.recyclerview.widget.DiffUtil
import ru.talnefen.metro.database.entity.HistoryStation

class DiffCallBackHistory : DiffUtil.Callback() {

    private var oldItems: List<HistoryStation> = mutableListOf()
    private var newItems: List<HistoryStation> = mutableListOf()

    fun updateLists(oldList: List<HistoryStation>, newList: List<HistoryStation>) {
        this.oldItems = oldList
        this.newItems = newList
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * DiffUtil picks position pairs within the sizes reported above, so indexing stays in range
     * only while the stored lists are not changed during the diff.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: HistoryStation? = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem?.areItemsTheSame(newItem) ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: HistoryStation? = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem?.areContentsTheSame(newItem) ?: false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        oldItems[oldItemPosition].getChangePayload(newItems[newItemPosition])
}
