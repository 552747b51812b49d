/*
 * Stand-in for the AppMetrica push SDK's MetricaMessagingService, which no registry serves.
 * Only the member the app calls: processPush hands the "payload" data of a message to the app's
 * silent-push receiver (action <package>.action.ym.SILENT_PUSH_RECEIVE, extra ".extra.payload").
 */
package com.yandex.metrica.push.firebase;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

public class MetricaMessagingService {

    public void processPush(Context context, RemoteMessage message) {
        String payload = message.getData().get("payload");
        if (payload != null) {
            context.sendBroadcast(new Intent(context.getPackageName() + ".action.ym.SILENT_PUSH_RECEIVE")
                    .setPackage(context.getPackageName())
                    .putExtra(".extra.payload", payload));
        }
    }
}
