/*
 * Builds two adjacency maps over the same stations and edges and runs Dijkstra on them to find a
 * route and its alternatives. In graph each edge weighs its travel time. In maxTimeTransferGraph
 * transfer edges weigh their transfer time plus TRANSFER_TIME, so searches there favour fewer
 * transfers. dist keeps raw edge times, indexed by position in keysList, and is used to stamp
 * times on a route's stations. A search writes distances and predecessors into the shared Vertex
 * objects and then reads the route back from the target, so getPath and getNewPath reflect only
 * the latest matching dijkstra call. Alternatives come from removing each hop of the best route in
 * turn, searching again and restoring the hop.
 */
package ru.talnefen.metro.database.objectshell;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

import ru.talnefen.metro.common.Constants;
import ru.talnefen.metro.common.Storage;
import ru.talnefen.metro.common.exception.GraphCreatingException;
import ru.talnefen.metro.common.utils.ArrayUtils;
import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.entity.Transfer;

@Keep
public class Graph {
    public static final String TAG = "Graph";

    public enum AlgorithmType {
        SEARCH_BY_TIME,
        SEARCH_BY_TRANSFERS
    }

    /**
     * Added to each transfer's own time in maxTimeTransferGraph, so a 3-minute transfer weighs
     * 1003 and outweighs any ride shorter than 1000.
     */
    public static final int TRANSFER_TIME = 1000;

    /**
     * Edge weights are plain travel times; used by the time-based search.
     */
    private final HashMap<Station, Vertex> graph = new HashMap<>();
    /**
     * Same vertices and edges as graph, but transfer edges carry the penalised weight; used by the
     * transfer-based search.
     */
    private final HashMap<Station, Vertex> maxTimeTransferGraph = new HashMap<>();

    private final Set<Transfer> transfers;

    private List<Station> keysList;
    /**
     * dist[i][j] is the direct edge time between keysList.get(i) and keysList.get(j): 0 on the
     * diagonal and MAX_VALUE where no edge exists.
     */
    private int[][] dist;

    /**
     * mIsUseMCD is the user's setting, while mIsCurrentSearchUseMCD is what the relaxation loop
     * checks and can be forced on per search.
     */
    private boolean mIsUseMCD = true;
    private boolean mIsCurrentSearchUseMCD = true;

    /**
     * Resets every vertex before searching: the source gets distance 0 and itself as predecessor,
     * and all others get MAX_VALUE and null. Each vertex enters the sorted set only after its
     * distance is set.
     */
    public void dijkstra(Station source) {
        Station tmpSource = new Station(source);
        if (!graph.containsKey(tmpSource)) {
            System.err.printf("Graph doesn't contain start vertex \"id = %s\"\n", tmpSource.getId());
            return;
        }

        Vertex s = graph.get(tmpSource);
        final NavigableSet<Vertex> q = new TreeSet<>();

        for (Vertex v : graph.values()) {
            v.setPrevious(v == s ? s : null);
            v.setDist(v == s ? 0 : Integer.MAX_VALUE);
            q.add(v);
        }

        dijkstra(q);
    }

    public void newDijkstra(Station source) {
        if (!maxTimeTransferGraph.containsKey(source)) {
            System.err.printf("Graph doesn't contain start vertex \"id = %s\"\n", source.getId());
            return;
        }

        Vertex s = maxTimeTransferGraph.get(source);
        final NavigableSet<Vertex> q = new TreeSet<>();

        for (Vertex v : maxTimeTransferGraph.values()) {
            v.setPrevious(v == s ? s : null);
            v.setDist(v == s ? 0 : Integer.MAX_VALUE);
            q.add(v);
        }

        dijkstra(q);
    }

    /**
     * Relaxation shared by both graphs; results stay in the vertices for getPath and getNewPath to
     * read.
     */
    private void dijkstra(final NavigableSet<Vertex> q) {
        Vertex u, v;
        while (!q.isEmpty()) {
            u = q.pollFirst();
            // A polled vertex still at MAX_VALUE was never reached, so the loop stops there.
            if (u.getDist() == Integer.MAX_VALUE) break;

            for (Map.Entry<Vertex, Integer> entry: u.getNeighbours().entrySet()) {
                v = entry.getKey();

                // With MCD excluded, neighbours on those branches are never relaxed and stay
                // unreachable for this search.
                if (!mIsCurrentSearchUseMCD && ArrayUtils.contains(Constants.MOSCOW_MCD_BRANCHES, v.getStation().getIdBranch()))
                    continue;

                // Summed as long: a closed transfer weighs MAX_VALUE and must stay unusable
                // instead of wrapping round to a negative distance.
                final long alternativeDist = (long) u.getDist() + entry.getValue();
                if (alternativeDist < v.getDist()) {
                    // The vertex is taken out before its distance changes and put back after, so
                    // the TreeSet never holds an element whose state changed while inside it.
                    q.remove(v);
                    v.setDist((int) alternativeDist);
                    v.setPrevious(u);
                    q.add(v);
                }
            }
        }
    }

    /**
     * Returns null for an unknown station; otherwise the route ends at the target and follows
     * predecessors from the last dijkstra run.
     */
    public Path getPath(Station target) {
        Station tmpTarget = new Station(target);
        if (!graph.containsKey(tmpTarget)) {
            System.err.printf("Graph doesn't contain end vertex \"%s\"\n", tmpTarget.getId());
            return null;
        }
        return graph.get(tmpTarget).printPath();
    }

    public Path getNewPath(Station target) {
        Station tmpTarget = new Station(target);
        if (!maxTimeTransferGraph.containsKey(tmpTarget)) {
            System.err.printf("Graph doesn't contain end vertex \"%s\"\n", tmpTarget.getId());
            return null;
        }
        return maxTimeTransferGraph.get(tmpTarget).printPath();
    }

    /**
     * Any failure while building, including a lookup miss, is rethrown as GraphCreatingException
     * carrying only the original message.
     */
    public Graph(List<Edge> edges, List<Transfer> transfers) {
        try {
            for (Edge e: edges) {
                Station firstStation = e.getFirstStation(), secondStation = e.getSecondStation();

                // The first pass creates vertices in both maps so that the second pass can look up
                // both ends of every edge.
                if(!graph.containsKey(firstStation))
                    graph.put(new Station(firstStation), new Vertex(firstStation));
                if(!graph.containsKey(secondStation))
                    graph.put(new Station(secondStation), new Vertex(secondStation));

                if (!maxTimeTransferGraph.containsKey(firstStation))
                    maxTimeTransferGraph.put(new Station(firstStation), new Vertex(firstStation));
                if (!maxTimeTransferGraph.containsKey(secondStation))
                    maxTimeTransferGraph.put(new Station(secondStation), new Vertex(secondStation));
            }

            // Each edge is added in both directions, so both graphs are undirected.
            for (Edge e: edges) {
                graph.get(e.getFirstStation()).addNeighbour(graph.get(e.getSecondStation()), e.getDist());
                graph.get(e.getSecondStation()).addNeighbour(graph.get(e.getFirstStation()), e.getDist());

                maxTimeTransferGraph.get(e.getFirstStation()).addNeighbour(maxTimeTransferGraph.get(e.getSecondStation()), e.getDist());
                maxTimeTransferGraph.get(e.getSecondStation()).addNeighbour(maxTimeTransferGraph.get(e.getFirstStation()), e.getDist());
            }

            // keysList fixes one order of the stations and gives each station its index into dist.
            keysList = new ArrayList<>(graph.keySet());
            dist = new int[graph.size()][graph.size()];

            for (int i = 0; i < graph.size(); i++) {
                for (int j = 0; j < graph.size(); j++) {
                    if (i == j) dist[i][j] = 0;
                    else dist[i][j] = Integer.MAX_VALUE;
                }
            }

            this.transfers = new HashSet<>(transfers);

            // In the transfer-minimizing graph every transfer edge gets a large extra cost
            for (Transfer t : transfers) {
                // For each transfer, every neighbour link in the penalised graph is checked. A
                // match by actual id counts in either direction, so both directions of a transfer
                // edge are raised.
                for (Map.Entry<Station, Vertex> entry : maxTimeTransferGraph.entrySet()) {
                    Station station = entry.getKey();
                    Vertex vertex = entry.getValue();

                    for (Vertex nv : vertex.getNeighbours().keySet()) {
                        Station neighbour = nv.getStation();

                        if ((station.getActualId() == t.getStationId() && neighbour.getActualId() == t.getTargetStationId())
                                || (neighbour.getActualId() == t.getStationId() && station.getActualId() == t.getTargetStationId())) {
                            vertex.setDistToNeighbour(neighbour.getActualId(), t.getTime() + TRANSFER_TIME);
                        }
                    }
                }
            }

            // Fills dist from the edges symmetrically. A station pair given twice keeps the later
            // edge's time.
            for (int i = 0; i < edges.size(); i++) {
                Station s1 = edges.get(i).getFirstStation(), s2 = edges.get(i).getSecondStation();

                int from = keysList.indexOf(s1);
                int to = keysList.indexOf(s2);

                dist[from][to] = edges.get(i).getDist();
                dist[to][from] = edges.get(i).getDist();
            }
        } catch (Exception e) {
            throw new GraphCreatingException(e.getMessage());
        }
    }

    public List<Path> getAlternativePaths(Station source, Station target, AlgorithmType algorithmType) {
        // On map 0, a search that starts or ends on an MCD branch always allows MCD branches;
        // otherwise the user's setting applies.
        if (Storage.INSTANCE.getMapId() == 0 && (ArrayUtils.contains(Constants.MOSCOW_MCD_BRANCHES, source.getIdBranch()) || ArrayUtils.contains(Constants.MOSCOW_MCD_BRANCHES, target.getIdBranch())))
            mIsCurrentSearchUseMCD = true;
        else mIsCurrentSearchUseMCD = mIsUseMCD;

        if (algorithmType == AlgorithmType.SEARCH_BY_TIME)
            return getAlternativeTimePaths(source, target);
        else return getAlternativeTransferPaths(source, target);
    }

    /**
     * Returns null when either station is missing from graph. The best route is mapped from
     * stations back to vertices so its hops can be removed and restored.
     */
    private List<Path> getAlternativeTimePaths(Station source, Station target) {
        Station tmpSource = new Station(source), tmpTarget = new Station(target);
        if (!graph.containsKey(tmpSource) || !graph.containsKey(tmpTarget)) return null;

        dijkstra(source);
        Path defPath = getPath(target);

        List<Vertex> path = new ArrayList<>();
        for (Station s : defPath.getPath()) {
            path.add(graph.get(s));
        }

        return getOtherTimePaths(path);
    }

    private List<Path> getAlternativeTransferPaths(Station source, Station target) {
        Station tmpSource = new Station(source), tmpTarget = new Station(target);
        if (!maxTimeTransferGraph.containsKey(tmpSource) || !maxTimeTransferGraph.containsKey(tmpTarget)) return null;

        newDijkstra(source);
        Path defPath = getNewPath(target);

        List<Vertex> path = new ArrayList<>();
        for (Station s : defPath.getPath()) {
            path.add(maxTimeTransferGraph.get(s));
        }

        return getOtherTransferPaths(path);
    }

    /**
     * Each pass removes one hop of the best route, reruns the search from the start and keeps the
     * new route if it is not already collected (by Path.equals). A route A→B→C gives two reruns:
     * one without A→B and one without B→C.
     */
    private List<Path> getOtherTimePaths(List<Vertex> defPath) {
        if (defPath == null || defPath.get(0) == null) return null;

        Station s, f;

        s = defPath.get(0).getStation();
        f = defPath.get(defPath.size() - 1).getStation();

        List<Path> paths = new ArrayList<>();

        Path defPathTime = new Path();

        Station firstOfDefPath = new Station(s);
        firstOfDefPath.setTime(0);
        defPathTime.addPointToEnd(firstOfDefPath);

        for (int i = 0; i < defPath.size() - 1; i++) {
            // The hop time comes from dist rather than from the vertex, so the best route's
            // stations carry raw ride times.
            int time = dist[keysList.indexOf(defPath.get(i).getStation())][keysList.indexOf(defPath.get(i + 1).getStation())];

            Station st = new Station(defPath.get(i + 1).getStation());
            st.setTime(time);

            defPathTime.addPointToEnd(st);

            // Only the forward direction is removed, since the search runs from the start and the
            // route used that direction.
            defPath.get(i).removeNeighbour(defPath.get(i + 1));

            dijkstra(s);
            Path path = getPath(f);

            if (path.getPath().get(0).getActualId() != -1 && !paths.contains(path))
                paths.add(path);

            // Restores the edge with its time from dist, the weight this graph uses.
            defPath.get(i).addNeighbour(defPath.get(i + 1), time);
        }

        // The best route is added last and then sorted together with the alternatives by time.
        paths.add(defPathTime);

        Collections.sort(paths, Path.sortByTime);
        return paths;
    }

    /**
     * Works like getOtherTimePaths on the penalised graph. Hops with a dist time of 0 are kept in
     * the listed route but never removed.
     */
    private List<Path> getOtherTransferPaths(List<Vertex> defPath) {
        Station s, f;

        s = defPath.get(0).getStation();
        f = defPath.get(defPath.size() - 1).getStation();

        List<Path> paths = new ArrayList<>();

        Path defPathTime = new Path();

        Station firstOfDefPath = new Station(s);
        firstOfDefPath.setTime(0);
        defPathTime.addPointToEnd(firstOfDefPath);

        for (int i = 0; i < defPath.size() - 1; i++) {
            int time = dist[keysList.indexOf(defPath.get(i).getStation())][keysList.indexOf(defPath.get(i + 1).getStation())];

            Station st = new Station(defPath.get(i + 1).getStation());
            st.setTime(time);

            defPathTime.addPointToEnd(st);

            if (time == 0) continue;

            // The current weight is saved before removal because a transfer edge carries its
            // penalised weight, not the dist value, and must be restored exactly.
            int weight = defPath.get(i).getNeighbours().get(defPath.get(i + 1));
            defPath.get(i).removeNeighbour(defPath.get(i + 1));

            newDijkstra(s);
            Path path = getNewPath(f);

            if (path.getPath().get(0).getActualId() != -1 && !paths.contains(path))
                paths.add(resetTimeToTransfers(path));

            defPath.get(i).addNeighbour(defPath.get(i + 1), weight);
        }

        paths.add(defPathTime);

        Collections.sort(paths, Path.sortByTransfers);
        return paths;
    }

    /**
     * Collects transfers between the two stations in either direction; none gives null. With one
     * match, or with neither neighbour known, the first match is returned. Records that name both
     * a previous and a next station win only on an exact match of both. A record naming one of
     * them replaces the fallback when that one matches. Otherwise the first match is returned, and
     * transfers is a HashSet, so "first" follows its iteration order.
     */
    private Transfer getTransfer(Station from, Station to, Station prev, Station next) {
        Station tmpFrom = from, tmpTo = to, tmpPrev = prev, tmpNext = next;

        List<Transfer> result = new LinkedList<>();
        for (Transfer t: transfers) {
            if ((t.getStationId() == tmpFrom.getActualId() && t.getTargetStationId() == tmpTo.getActualId())
                    || (t.getTargetStationId() == tmpFrom.getActualId() && t.getStationId() == tmpTo.getActualId())) {
                result.add(t);
            }
        }

        if (result.isEmpty()) return null;
        if ((tmpPrev == null && tmpNext == null) || result.size() == 1) return result.get(0);

        Transfer tmpResult = result.get(0);

        for (Transfer r: result) {
            if (r.getPrevStationId() > 0 && r.getNextStationId() > 0) {
                if (tmpPrev != null && tmpNext != null) {
                    if (r.getPrevStationId() == tmpPrev.getActualId() && r.getNextStationId() == tmpNext.getActualId()) return r;
                }
                continue;
            }

            if ((r.getPrevStationId() > 0 && tmpPrev != null && tmpPrev.getActualId() == r.getPrevStationId())
                    || (r.getNextStationId() > 0 && tmpNext != null && r.getNextStationId() == tmpNext.getActualId())) {
                tmpResult = r;
            }
        }

        return tmpResult;
    }

    private boolean isTransfer(Station s1, Station s2) {
        return s1.getIdBranch() != s2.getIdBranch();
    }

    /**
     * Copies the route station by station. Where a hop matches a transfer, the arriving station's
     * time is set to that transfer's time. For [A, B, C, D], the hop B→C uses prev A and next D,
     * and the hop C→D has no next.
     */
    private Path resetTimeToTransfers(Path path) {
        List<Station> stations = path.getPath();

        Path result = new Path();
        result.addPointToEnd(new Station(stations.get(0)));

        for (int i = 0; i < stations.size() - 1; i++) {
            Station prev = i == 0 ? null: stations.get(i - 1);
            Station next = i + 2 <= stations.size() - 1 ? stations.get(i + 2) : null;

            Transfer transfer = getTransfer(stations.get(i), stations.get(i + 1), prev, next);

            if (transfer != null) {
                Station station = new Station(stations.get(i + 1));
                station.setTime(transfer.getTime());

                result.addPointToEnd(station);
            } else result.addPointToEnd(new Station(stations.get(i + 1)));
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Station v : graph.keySet()) {
            result.append(v).append("\n").append(graph.get(v)).append("\n\n");
        }
        return result.toString();
    }

    /**
     * Sets both flags so that searches started directly through dijkstra or newDijkstra also
     * follow the setting.
     */
    public void setUsedMCDBranches(boolean isUsed) {
        mIsUseMCD = isUsed;
        mIsCurrentSearchUseMCD = mIsUseMCD;
    }

    public int getSize() {
        return graph.size();
    }
}
