/*
 * Declares the two callbacks the history adapter uses to report taps and long presses; either may
 * receive null.
 */
package metro.talnefen.ru.metro.ui.historyfragment

import ru.talnefen.metro.database.entity.HistoryStation

interface OnHistoryClickListener {
    fun onItemClick(historyStation: HistoryStation?)
    fun onItemLongClick(historyStation: HistoryStation?)
}
