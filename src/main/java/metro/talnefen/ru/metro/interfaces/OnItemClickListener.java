/*
 * Click callback that receives the clicked view together with a station id.
 */
package metro.talnefen.ru.metro.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int stationId);
}
