/*
 * Builds a four-station route from the seeded database of city 0 and runs
 * FillDetailPathObjectsThread on it synchronously. The route boards at 4, rides to 5, transfers to
 * 2 and rides to 3. The test then checks the three detail objects handed to the callback: first,
 * transfer and last, with boarding cars, exits and clock times. Each station's time is the leg
 * that ends at it, so the copies get their times before the thread reads them.
 */
package metro.talnefen.ru.metro.thread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import metro.talnefen.ru.metro.App;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.detailpathobjects.FirstPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.LastPathDetail;
import ru.talnefen.metro.database.objectshell.detailpathobjects.TransferPathDetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FillDetailPathObjectsThreadTest {

    /**
     * Only the first five characters, "hh:mm", are read, so any suffix is dropped; "12:59" gives
     * 12 * 60 + 59 = 779 minutes.
     */
    private static int minutes(String hhmm) {
        String[] p = hhmm.substring(0, 5).split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    @Test
    public void seedRouteGivesFirstTransferLastWithBoardingCarsExitsAndRunningTimes() {
        // Storage is a shared singleton that can outlive a test, so the map id is set here rather
        // than taken from whatever ran before.
        Storage.INSTANCE.setMapId(0);
        // seed city 0: line 1 is 1-2-3, line 2 is 4-5-6, transfer 2-5 (3 min, car 4), exit of 3 after 2 near car 1
        List<Station> path = new ArrayList<>();
        int[] ids = {4, 5, 2, 3};
        // legs[i] becomes the time of ids[i]: 0 for the boarding station 4, 2 for the ride to 5, 3
        // for the transfer to 2 and 2 for the ride to 3.
        int[] legs = {0, 2, 3, 2};
        for (int i = 0; i < ids.length; i++) {
            for (Station s : App.getDatabase().findStationsByCityId(0)) {
                if (s.getActualId() == ids[i]) {
                    // The time is set on a Station built from s, not on the object the database
                    // query returned.
                    Station copy = new Station(s);
                    copy.setTime(legs[i]);
                    path.add(copy);
                }
            }
        }
        List<List> found = new ArrayList<>();
        // run() is called instead of start(), so the callback has already filled found before the
        // next line reads it.
        new FillDetailPathObjectsThread(RuntimeEnvironment.getApplication(), path, found::add).run();

        List details = found.get(0);
        assertEquals(3, details.size());
        FirstPathDetail first = (FirstPathDetail) details.get(0);
        TransferPathDetail transfer = (TransferPathDetail) details.get(1);
        LastPathDetail last = (LastPathDetail) details.get(2);
        assertEquals(4, first.getStation().getActualId());
        assertArrayEquals(new int[]{4}, first.getCars());
        assertEquals(Arrays.asList(5, 2), Arrays.asList(transfer.getStartStation().getActualId(), transfer.getEndStation().getActualId()));
        assertEquals(3, transfer.getTimeOfTransfer());
        assertArrayEquals(new int[]{1}, transfer.getExits());
        assertEquals(3, last.getStation().getActualId());
        // times run on from the first leg: +3 for the transfer, +2 more to the last station
        // (on a 12-hour clock "12:59" comes before "01:04", so differences are taken modulo 12 hours)
        int start = minutes(transfer.getFirstTime());
        // Example: a first time of "12:59" and a second of "01:02" give 62 - 779 + 720 = 3, which
        // is 3 after % 720.
        assertEquals(3, (minutes(transfer.getSecondTime()) - start + 720) % 720);
        assertEquals(5, (minutes(last.getTime()) - start + 720) % 720);
    }
}
