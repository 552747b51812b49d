/*
 * Receives a broadcast and reads the payload string extra from its intent, which yields null when
 * the extra is absent.
 */
package metro.talnefen.ru.metro.utils.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SilentPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Извлекаем payload из Intent
        intent.getStringExtra(".extra.payload");
    }
}
