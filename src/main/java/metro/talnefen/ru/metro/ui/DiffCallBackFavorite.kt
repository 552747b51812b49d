/*
 * Feeds DiffUtil two snapshots of favourite stations and lets each FavouriteStation decide
 * identity, content equality and payload against its counterpart. Call updateLists with both
 * snapshots before computing the diff; until then both lists are empty, so both sizes are zero.
 */
package metro.talnefen.ru.metro.ui

import androidx.recyclerview.widget.DiffUtil
import ru.talnefen.metro.database.entity.FavouriteStation

class DiffCallBackFavorite : DiffUtil.Callback() {

    private var oldItems: List<FavouriteStation> = mutableListOf()
    private var newItems: List<FavouriteStation> = mutableListOf()

    fun updateLists(oldList: List<FavouriteStation>, newList: List<FavouriteStation>) {
        this.oldItems = oldList
        this.newItems = newList
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: FavouriteStation? = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem?.areItemsTheSame(newItem) ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: FavouriteStation? = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem?.areContentsTheSame(newItem) ?: false
    }

    /**
     * DiffUtil asks for a payload only for a pair judged to be the same item with changed
     * contents, letting the row rebind partially.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        oldItems[oldItemPosition].getChangePayload(newItems[newItemPosition])
}
