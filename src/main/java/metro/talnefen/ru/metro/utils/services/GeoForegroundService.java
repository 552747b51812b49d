/*
 * Runs a foreground location service that follows the user along a chosen route and keeps one
 * notification, id 1, telling them which route station they are at and which comes next. A client
 * binds through LocalBinder and calls startTracking with the route, which enters the foreground
 * state and registers the service with MetroLocator; the client then toggles setLocationActive.
 * Each location fix reaches onLocationResult, which finds the nearest route station within 1500
 * metres and rewrites the notification only when that station changes. Reaching the last station
 * posts a dismissible arrival notice and leaves the foreground state.
 */
package metro.talnefen.ru.metro.utils.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.List;

import metro.talnefen.ru.metro.ui.map.MapActivity;
import metro.talnefen.ru.metro.utils.MetroLocator;
import metro.talnefen.ru.metro.utils.Utils;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.Path;

import timber.log.Timber;

public class GeoForegroundService extends Service implements MetroLocator.LocationResultListener {

    public static final String TAG = "GeoForegroundService";

    // Текущий маршрут
    private Path path;

    // Последняя определённая станция
    private Station lastStation;

    // Источник местоположения
    private MetroLocator locator;

    // Intent для открытия карты по нажатию на уведомление
    private Intent contentIntent;

    private NotificationManager mNotificationManager;
    /**
     * onBind hands this same binder to every client, so all callers share one service instance
     * with its path and state.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Fixes that arrive while this is false are ignored; it starts false, so nothing is shown
     * until a client calls setLocationActive(true).
     */
    private boolean locationActive = false;

    /**
     * Lets a client bound in the same process call startTracking and setLocationActive directly on
     * the service object.
     */
    public class LocalBinder extends Binder {
        public GeoForegroundService getService() {
            // Возвращаем текущий экземпляр сервиса
            return GeoForegroundService.this;
        }
    }

    private void createNotificationChannel() {
        // Каналы уведомлений нужны начиная с Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id passed to every NotificationCompat.Builder below, or
            // notifications on Android O and later go to a channel that does not exist and are not
            // shown.
            String CHANNEL_ID = "ForegroundServiceChannel";
            CharSequence name = getString(R.string.next_station_notification_channel_name);

            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT);

            // Зарегистрируйте канал в системе
            mNotificationManager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * Определение ближайшей станции
     * @param mLatitude широта
     * @param mLongitude долгота
     * @return Station Ближайшая станция в path. Если маршрута нет или расстояние не меньше 1500 - вернет null
     */
    private Station findNearestStation(double mLatitude, double mLongitude) {
        // Определение первого расстояние
        if (path == null) return null;
        List<Station> stations = path.getPath();
        // The path must hold at least one station, since get(0) is read before the loop; the first
        // station's distance seeds the minimum, so with <= below that station can still become the
        // match.
        double minDistance = Utils.haversineDistanceMeters(mLatitude, mLongitude, stations.get(0).getLatitude(), stations.get(0).getLongitude()),
                calcDistance;
        Station minStation = null;
        for (Station station : stations) {
            // A station with a zero latitude or longitude is treated as having no coordinates and
            // is skipped.
            if ((station.getLatitude() != 0 && station.getLongitude() !=0)) {
                calcDistance = Utils.haversineDistanceMeters(mLatitude, mLongitude, station.getLatitude(), station.getLongitude());
                // Using <= lets a later station win a tie: distances 900, 400, 400 pick the third
                // station with minDistance 400, and since 400 is under 1500 that station is
                // returned.
                if (calcDistance <= minDistance) {
                    minDistance = calcDistance;
                    minStation = station;
                }
            }
        }
        // 1500 is in the units returned by Utils.haversineDistanceMeters (metres). At that distance or more,
        // there is no match.
        if (minDistance < 1500) return minStation;
        return null;
    }

    /**
     * Метод для получения следующей станции
     * @param station станция, для которой необходимо получить следующую
     * @return следующая станция
     */
    private Station getNextStation(Station station) {
        // indexOf relies on Station.equals; the caller never passes the last station, so index+1
        // stays inside the list.
        int index = path.getPath().indexOf(station);
        return path.getPath().get(index+1);
    }

    private void showNotification(String title, String text, boolean ongoing) {
        // FLAG_IMMUTABLE exists from API 23; below that no flag is passed.
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with the same map intent gives a matching PendingIntent on every call;
        // contentIntent has to be set by startTracking first.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, flag);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ForegroundServiceChannel")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.notification)
                .setContentIntent(pendingIntent);
        // Ongoing notices cannot be swiped away and stay quiet at low priority; arrival and error
        // notices are dismissible and request the default sound, vibration and lights.
        if (ongoing) {
            notificationBuilder.setOngoing(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        } else {
            notificationBuilder.setOngoing(false);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        // Id 1 is the foreground notification's id, so each call replaces that notice instead of
        // adding another; the manager is null until startTracking runs, and until then nothing is
        // posted.
        if (mNotificationManager != null) mNotificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    public void onLocationResult(Location location) {
        if (locationActive) {
            Timber.tag(TAG).d("onLocationReceived");
            Station mMinStation = findNearestStation(location.getLatitude(), location.getLongitude());
            if (mMinStation != null) {
                // Repeated fixes at the same station post nothing, so the notification changes
                // only when the nearest station changes.
                if (!mMinStation.equals(lastStation)) {
                    lastStation = mMinStation;
                    // The last element of the path is the destination, and arriving there is the
                    // only case that calls stopForeground.
                    if (mMinStation.equals(path.getPath().get(path.getPath().size()-1))) {
                        showNotification(getString(R.string.you_have_arrived, mMinStation.getName()), getString(R.string.press_to_open_app), false);
                        // false keeps the arrival notification on screen while the service leaves
                        // the foreground state.
                        stopForeground(false);
                    } else {
                        Station mNextStation = getNextStation(mMinStation);
                        showNotification(getString(R.string.station, mMinStation.getName()), getString(R.string.next_station, mNextStation.getName()), true);
                    }
                }
            } else {
                // This is shown on every fix with no match, and lastStation is cleared so the next
                // match updates again.
                lastStation = null;
                showNotification(getString(R.string.unable_to_determine_nearest_station), getString(R.string.press_to_open_app), true);
            }
        }
    }

    @Override
    public void onLocationUnavailable() {
        Timber.tag(TAG).d("onGPSTurnedOff");
        // lastStation is left as it was, so a following fix at the same station does not replace
        // this notice; only a different station does.
        showNotification(getString(R.string.ask_fro_gps), getString(R.string.press_to_open_app), false);
    }

    @Override
    public void onPermissionDenied() {
        Timber.tag(TAG).d("permissionsRequired");
        showNotification(getString(R.string.ask_for_geolocation), getString(R.string.press_to_open_app), false);
    }

    public void setLocationActive(boolean locationActive) {
        this.locationActive = locationActive;
    }

    /**
     * Call once the service is bound and before fixes matter: it sets the path, the notification
     * manager and contentIntent that the other methods read.
     */
    public void startTracking(Path path) {
        this.path = path;

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Timber.tag(TAG).d("onStartCommand");
        locator = MetroLocator.getInstance();
        // The service becomes a listener before requestLocationUpdates is called at the end of
        // this method.
        locator.addListener(this);

        contentIntent = new Intent(this, MapActivity.class);
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, flag);
        // The channel has to exist before startForeground posts the first notification on Android
        // O and later.
        createNotificationChannel();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ForegroundServiceChannel")
                .setContentTitle(getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.notification)
                .setContentIntent(pendingIntent);
        // Below Android O there are no channels, so priority and defaults are set on the
        // notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        // Запуск в режиме foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q the location service type is passed, which the system expects from a
            // foreground service that reads location.
            startForeground(1, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(1, notificationBuilder.build());
        }
        locator.requestLocationUpdates(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Timber.tag(TAG).d("onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Timber.tag(TAG).d("onDestroy");
        // locator is set only by startTracking, so a service destroyed before tracking began has
        // nothing to unregister.
        if (locator != null) {
            locator.removeListener(this);
        }
        super.onDestroy();
    }
}
