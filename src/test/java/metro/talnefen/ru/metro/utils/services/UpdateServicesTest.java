package metro.talnefen.ru.metro.utils.services;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
 * starter enqueues them; the host's part (the system's job scheduler) hands each enqueued intent to the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateServicesTest.EnqueuedWork.class)
public class UpdateServicesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Host.forgetDatabase();
        app = RuntimeEnvironment.getApplication();
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    @After
    public void tearDown() throws Exception {
        if (App.database != null) {
            Host.forgetDatabase();
        }
    }

    @Test
    public void mapDataUpdateStoresChangedNameAndSchemeZipAndBroadcastsDone() throws Exception {
        run(startedUpdate(Constants.ACTION_LOAD_METRO_DATA));

        Database db = App.getDatabase();
        assertEquals(Collections.singletonList("Severny Vokzal"), db.nameStation(0, 1, 1));
        assertTrue(new File(app.getExternalFilesDir(null), "svg_6.zip").length() > 0);
        Intent done = lastBroadcast();
        assertEquals(Constants.ACTION_LOAD_METRO_DATA_DONE, done.getAction());
        assertTrue(done.getBooleanExtra("result", false));
        SharedPreferences prefs = app.getSharedPreferences("metro", Context.MODE_PRIVATE);
        assertTrue(prefs.getLong(app.getString(R.string.metro_timestamp_request_data_new_map), 0) > Constants.RELEASE_TIMESTAMP);
        assertTrue(prefs.getLong(app.getString(R.string.metro_timestamp_request_files), 0) > Constants.RELEASE_TIMESTAMP);
    }

    @Test
    public void statusUpdateStoresStationStatus() throws Exception {
        run(startedUpdate(Constants.ACTION_LOAD_METRO_STATUS));

        Database db = App.getDatabase();
        assertEquals(2, station(db.findStationsByCityId(0), 3).getStatusId());
        assertTrue(db.getAllStatuses().stream().anyMatch(s -> s.getStatusId() == 2));
        assertEquals(Constants.ACTION_LOAD_METRO_STATUS_DONE, lastBroadcast().getAction());
        assertTrue(lastBroadcast().getBooleanExtra("result", false));
    }

    @Test
    public void onA2gNetworkNothingIsRequestedAndTheUpdateFails() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        run(new Intent(Constants.ACTION_LOAD_METRO_DATA).putExtra("time", (long) Constants.RELEASE_TIMESTAMP));

        assertEquals(Collections.singletonList("Severnaya"), App.getDatabase().nameStation(0, 1, 1));
        assertFalse(lastBroadcast().getBooleanExtra("result", true));
        assertFalse(app.getSharedPreferences("metro", Context.MODE_PRIVATE)
                .contains(app.getString(R.string.metro_timestamp_request_data_new_map)));
    }

    @Test
    public void repairScheduleReplacesOfficialCloseInfo() throws Exception {
        StationInfo before = App.getDatabase().findStationInfoByImgId("2");
        before.setOfficialCloseInfo("Closed last year");
        App.getDatabase().insertOrReplaceStationInfos(before);
        LoadFromSiteJobIntentService service = Robolectric.setupService(LoadFromSiteJobIntentService.class);
        service.onHandleWork(startedUpdate(Constants.ACTION_LOAD_INFO_FROM_MOSMETRO));
        Host.settle(null);

        Database db = App.getDatabase();
        assertEquals("Центральная (3) 1–30 июня", db.findStationInfoByImgId("2").getOfficialCloseInfo());
        assertEquals("Эскалатор Восточная [12] до 1 сентября", db.findStationInfoByImgId("6").getOfficialCloseInfo());
    }

    @Test
    public void pushPayloadReachesSilentPushReceiver() {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("payload", "{\"update\":1}").build());

        Intent push = lastBroadcast();
        assertEquals("{\"update\":1}", push.getStringExtra(".extra.payload"));
        assertTrue(shadowOf(app).getReceiversForIntent(push).stream().anyMatch(r -> r instanceof SilentPushReceiver));
    }

    /** The intent with that action which the map screen's starter enqueued. */
    private Intent startedUpdate(String action) {
        EnqueuedWork.intents.clear();
        new MainViewModel(app).startUpdates();
        return EnqueuedWork.intents.stream().filter(i -> action.equals(i.getAction())).findFirst().orElseThrow();
    }

    private void run(Intent intent) throws Exception {
        UpdateMetroJobIntentService service = Robolectric.setupService(UpdateMetroJobIntentService.class);
        service.onHandleWork(intent);
        Host.settle(null);
    }

    private void network(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private Intent lastBroadcast() {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        return intents.get(intents.size() - 1);
    }

    private static Station station(List<Station> stations, long id) {
        return stations.stream().filter(s -> s.getId() == id).findFirst().orElseThrow();
    }

    /** Keeps the intents enqueued for JobIntentServices, which Robolectric's job scheduler only records. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> intents = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            intents.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }
}
