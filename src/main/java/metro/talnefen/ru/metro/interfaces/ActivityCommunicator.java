/*
 * Single callback passing an integer pair and an isChanging flag to implementers.
 */
package metro.talnefen.ru.metro.interfaces;

import android.util.Pair;

public interface ActivityCommunicator {
    void notifyPairChanged(Pair<Integer, Integer> newPair, boolean isChanging);
}
