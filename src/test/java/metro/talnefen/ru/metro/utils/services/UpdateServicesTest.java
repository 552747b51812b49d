/*
 * Robolectric tests of the background update jobs. Each test starts StubServer and forgets the
 * database so it opens fresh from the seed. MainViewModel.startUpdates enqueues the work, and
 * Host.settle lets the shadowed scheduler run it. The tests check the stored station data, the
 * downloaded scheme file, the done broadcasts and their result extra, and the request timestamps.
 * They also check that no work happens on a 2G network and that a push payload is rebroadcast to
 * SilentPushReceiver.
 */
package metro.talnefen.ru.metro.utils.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Host;
import metro.talnefen.ru.metro.StubServer;
import metro.talnefen.ru.metro.ui.MainViewModel;
import metro.talnefen.ru.metro.utils.broadcastreceiver.SilentPushReceiver;
import ru.talnefen.metro.R;
import ru.talnefen.metro.common.Constants;
import ru.talnefen.metro.database.Database;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.StationInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update jobs run against the stub server (stubs/data) and are read back from the database. The map screen's
 * starter enqueues them; the host's part (the system's job scheduler, {@link Host.JobRunner}) hands each to its service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.JobRunner.class)
public class UpdateServicesTest {
    /**
     * The Robolectric application, set in setUp for each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a running stub server, a database reopened from the seed, and a Wi-Fi
        // network, which a test can override before calling update().
        StubServer.start();
        Host.forgetDatabase();
        app = RuntimeEnvironment.getApplication();
        Host.network(app, ConnectivityManager.TYPE_WIFI, 0);
        // JobIntentService keeps the scheduler it first met for the process (Robolectric keeps statics between tests)
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    @After
    public void tearDown() throws Exception {
        // App.database is null when nothing opened the database during the test.
        if (App.database != null) {
            Host.forgetDatabase();
        }
    }

    @Test
    public void mapDataUpdateStoresChangedNameAndSchemeZipAndBroadcastsDone() throws Exception {
        update();

        // The seed name of this station is "Severnaya", as the 2G test shows. The server's data
        // replaces it.
        assertEquals(Collections.singletonList("Severny Vokzal"), App.getDatabase().nameStation(0, 1, 1));
        assertTrue(new File(app.getExternalFilesDir(null), "svg_6.zip").length() > 0);
        assertTrue(broadcast(Constants.ACTION_LOAD_METRO_DATA_DONE).getBooleanExtra("result", false));
        SharedPreferences prefs = app.getSharedPreferences("metro", Context.MODE_PRIVATE);
        // Both request timestamps are written only after a successful update and are later than
        // the build's release timestamp.
        assertTrue(prefs.getLong(app.getString(R.string.metro_timestamp_request_data_new_map), 0) > Constants.RELEASE_TIMESTAMP);
        assertTrue(prefs.getLong(app.getString(R.string.metro_timestamp_request_files), 0) > Constants.RELEASE_TIMESTAMP);
    }

    @Test
    public void statusUpdateStoresStationStatus() throws Exception {
        update();

        Database db = App.getDatabase();
        // The stub data gives station 3 of city 0 the status id 2, and that status is also stored
        // in the status table.
        assertEquals(2, station(db.findStationsByCityId(0), 3).getStatusId());
        assertTrue(db.getAllStatuses().stream().anyMatch(s -> s.getStatusId() == 2));
        assertTrue(broadcast(Constants.ACTION_LOAD_METRO_STATUS_DONE).getBooleanExtra("result", false));
    }

    @Test
    public void onA2gNetworkNothingIsRequestedAndTheUpdateFails() throws Exception {
        Host.network(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        // On an EDGE mobile connection the jobs make no request, so the seed name stays in place.
        update();

        assertEquals(Collections.singletonList("Severnaya"), App.getDatabase().nameStation(0, 1, 1));
        // The default of true means this check passes only when the broadcast explicitly carries
        // false.
        assertFalse(broadcast(Constants.ACTION_LOAD_METRO_DATA_DONE).getBooleanExtra("result", true));
        assertFalse(app.getSharedPreferences("metro", Context.MODE_PRIVATE)
                .contains(app.getString(R.string.metro_timestamp_request_data_new_map)));
    }

    @Test
    public void repairScheduleReplacesOfficialCloseInfo() throws Exception {
        StationInfo before = App.getDatabase().findStationInfoByImgId("2");
        // A stale value is stored first, so the assertions below can only pass if the update
        // overwrites it.
        before.setOfficialCloseInfo("Closed last year");
        App.getDatabase().insertOrReplaceStationInfos(before);
        update();

        Database db = App.getDatabase();
        assertEquals("Центральная (3) 1–30 июня", db.findStationInfoByImgId("2").getOfficialCloseInfo());
        assertEquals("Эскалатор Восточная [12] до 1 сентября", db.findStationInfoByImgId("6").getOfficialCloseInfo());
    }

    @Test
    public void pushPayloadReachesSilentPushReceiver() {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        // The message carries a data entry "payload", which the service forwards in a broadcast.
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("payload", "{\"update\":1}").build());

        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        // The service's broadcast is taken to be the most recent one sent by the application.
        Intent push = intents.get(intents.size() - 1);
        assertEquals("{\"update\":1}", push.getStringExtra(".extra.payload"));
        // The intent must resolve to a registered SilentPushReceiver, not just be sent.
        assertTrue(shadowOf(app).getReceiversForIntent(push).stream().anyMatch(r -> r instanceof SilentPushReceiver));
    }

    /** What the map screen does when it starts; the host's scheduler then runs the enqueued work. */
    private void update() throws Exception {
        new MainViewModel(app).startUpdates();
        Host.settle(null);
    }

    private Intent broadcast(String action) {
        // Keeps the last broadcast with the given action, and throws NoSuchElementException when
        // there is none.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).reduce((a, b) -> b).orElseThrow();
    }

    private static Station station(List<Station> stations, long id) {
        // Throws NoSuchElementException when no station has the id.
        return stations.stream().filter(s -> s.getId() == id).findFirst().orElseThrow();
    }
}
