/*
 * Callbacks for a tap and a long press on a favourite row.
 */
package metro.talnefen.ru.metro.ui.favouritefragment

import ru.talnefen.metro.database.entity.FavouriteStation

interface OnFavClickListener {
    fun onFavClick(station: FavouriteStation?)
    fun onFavLongClick(station: FavouriteStation?)
}
