package metro.talnefen.ru.metro.thread;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Transfer;
import ru.talnefen.metro.database.objectshell.Edge;
import ru.talnefen.metro.database.objectshell.Graph;
import ru.talnefen.metro.database.objectshell.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Route rules on a small network built the way MapActivity.createGraph builds it: an edge from each
 * station to its next one with the station's time, a transfer edge per transfer (closed station: MAX_VALUE).
 * Line 1: 1-2-3-4 (legs of `leg` min); line 2: 11-12-13 (3 min); line 3: 21-22 (1 min); line 4 apart: 31-32;
 * transfers 2-12 (4 min), 4-13 (1 min), 1-21 (1 min), 22-13 (1 min).
 */
public class DijkstraAlgorithmThreadTest {

    private final List<Station> stations = new ArrayList<>();
    private Graph graph;

    private Station station(int id, int branch, int next, int time) {
        Station s = new Station((long) id, id, 1, new ArrayList<>(), next, time, false, branch, new ArrayList<>(), 0, 0, 0, 0, 0);
        s.setName("s" + id);
        stations.add(s);
        return s;
    }

    private Station find(int id) {
        for (Station s : stations) if (s.getActualId() == id) return s;
        return null;
    }

    private List<Path> route(int leg, int closedStation, int from, int to) {
        station(1, 1, 2, leg); station(2, 1, 3, leg); station(3, 1, 4, leg); station(4, 1, -1, 0);
        station(11, 2, 12, 3); station(12, 2, 13, 3); station(13, 2, -1, 0);
        station(21, 3, 22, 1); station(22, 3, -1, 0);
        station(31, 4, 32, 1); station(32, 4, -1, 0);
        if (closedStation > 0) find(closedStation).setIsClosed(1);
        List<Transfer> transfers = new ArrayList<>();
        transfers.add(new Transfer(1L, 2, 12, 0, 0, 4, "1", 1));
        transfers.add(new Transfer(2L, 4, 13, 0, 0, 1, "5", 1));
        transfers.add(new Transfer(3L, 1, 21, 0, 0, 1, "1", 1));
        transfers.add(new Transfer(4L, 22, 13, 0, 0, 1, "3", 1));
        List<Edge> edges = new ArrayList<>();
        for (Station s : stations) {
            Station next = find(s.getIdNextStation());
            if (next != null) edges.add(new Edge(s, next, s.getTime()));
        }
        for (Transfer t : transfers) {
            Station s = find(t.getStationId());
            Edge e = new Edge(s, find(t.getTargetStationId()), s.isClosed() ? Integer.MAX_VALUE : t.getTime());
            if (!edges.contains(e)) edges.add(e);
        }
        graph = new Graph(edges, transfers);
        return search(from, to);
    }

    /** Searches again on the graph of the last route, as the map screen does for each new pair. */
    private List<Path> search(int from, int to) {
        List<List<Path>> found = new ArrayList<>();
        new DijkstraAlgorithmThread(find(from), find(to), graph, found::add, 17).run();
        return found.get(0);
    }

    private static String ids(Path p) {
        StringBuilder sb = new StringBuilder();
        for (Station s : p.getPath()) sb.append(sb.length() == 0 ? "" : "-").append(s.getActualId());
        return sb.toString();
    }

    @Test
    public void fewerTransfersLeadWithinFiveMinutesElseFastestLeads() {
        // fastest 1-21-22-13 takes 3 min with 2 transfers; 1-2-3-4-13 takes 7 min with 1 transfer
        List<Path> paths = route(2, 0, 1, 13);
        assertEquals("1-2-3-4-13", ids(paths.get(0)));
        assertEquals(7, paths.get(0).getSumTime());
        assertEquals("1-21-22-13", ids(paths.get(1)));
        assertEquals(3, paths.get(1).getSumTime());
        assertTrue(ids(paths.get(2)), paths.stream().anyMatch(p -> ids(p).equals("1-2-12-13") && p.getSumTime() == 9));

        stations.clear();
        // 4 min legs: the fewest-transfer route 1-2-12-13 (11 min) is 8 min slower, so the fastest leads
        paths = route(4, 0, 1, 13);
        assertEquals("1-21-22-13", ids(paths.get(0)));
        assertEquals("1-2-12-13", ids(paths.get(1)));
        assertEquals(11, paths.get(1).getSumTime());
    }

    @Test
    public void aSearchLeavesTheTransferCostsForTheNextOne() {
        // with 4 min legs, 13 -> 1 also offers 13-4-3-2-1 (one transfer, 13 min)
        assertEquals("13-4-3-2-1", ids(route(4, 0, 13, 1).get(2)));
        // another pair searched on the same graph takes out and puts back the hops of its route
        search(12, 21);
        List<Path> again = search(13, 1);
        assertEquals(3, again.size());
        assertEquals("13-4-3-2-1", ids(again.get(2)));
    }

    @Test
    public void closedStationsAreAvoidedAndNoRouteGivesNull() {
        // 22 closed: its transfer to 13 costs MAX_VALUE, so no route may pass it
        List<Path> paths = route(2, 22, 1, 13);
        for (Path p : paths) assertTrue(ids(p), !ids(p).contains("22"));
        assertEquals("1-2-3-4-13", ids(paths.get(0)));

        stations.clear();
        assertNull(route(2, 0, 1, 31));
    }
}
