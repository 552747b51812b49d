/*
 * Callback receiving a station's layer-number pair and its id when it is clicked.
 */
package metro.talnefen.ru.metro.interfaces;

import android.util.Pair;

public interface SearchStationClickListener {
    void onStationClick(Pair<Integer, Integer> stationLayerNumber, int stationId);
}
