/*
 * Receives Firebase Cloud Messaging pushes and passes each message to AppMetrica Push, while token
 * refreshes go only to the Firebase base class.
 */
package metro.talnefen.ru.metro.utils.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.push.firebase.MetricaMessagingService;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The default Firebase handling runs first, before the AppMetrica handoff.
        super.onMessageReceived(remoteMessage);
        // Hand the incoming message over to AppMetrica Push as well
        new MetricaMessagingService().processPush(this, remoteMessage);
    }
    @Override
    public void onNewToken(String s) {
        // The new token is not stored or forwarded here.
        super.onNewToken(s);
    }}
