/*
 * Finds route options between two stations on a worker thread and passes them to the callback. It
 * asks the graph for alternative paths ranked by time and by transfers, and puts the best of each
 * first depending on how close their total times are. It then appends every other distinct path
 * without closed stations whose total time lies within timeWindow of the fastest, sorted by time.
 */
package metro.talnefen.ru.metro.thread;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ru.talnefen.metro.database.entity.Station;
import ru.talnefen.metro.database.objectshell.Graph;
import ru.talnefen.metro.database.objectshell.Path;

public class DijkstraAlgorithmThread extends Thread {

    private int timeWindow;

    private Station start;
    private Station end;
    private Graph graph;

    private DijkstraCallback callback;

    public DijkstraAlgorithmThread(Station start, Station end, Graph graph, DijkstraCallback callback, int timeWindow) {
        this.start = start;
        this.end = end;
        this.graph = graph;
        this.callback = callback;
        this.timeWindow = timeWindow;
    }

    @Override
    public void run() {
        List<Path> stochasticPaths = new LinkedList<>();
        List<Path> finalStochasticPaths = new LinkedList<>();

        List<Path> pathsSortedByTimeConsumedBySteps = graph.getAlternativePaths(start, end, Graph.AlgorithmType.SEARCH_BY_TIME);

        // No time-ranked paths means no route, so the callback gets null on this worker thread.
        if (pathsSortedByTimeConsumedBySteps == null) {
            callback.onPathsFound(null);
            return;
        }

        Path pathWithFewestSteps = pathsSortedByTimeConsumedBySteps.get(0);

        List<Path> pathsSortedByTransfers = graph.getAlternativePaths(start, end, Graph.AlgorithmType.SEARCH_BY_TRANSFERS);
        Path pathWithFewestTransfers = pathsSortedByTransfers.get(0);

        // Within 5 the fewest-transfers path leads: 32 against 30 lists it first. Beyond that the
        // fewest-steps path leads, and the other follows only within 15: 40 against 30 lists both,
        // while 50 against 30 lists only the fewest-steps path.
        if (Math.abs(pathWithFewestTransfers.getSumTime() - pathWithFewestSteps.getSumTime()) <= 5) {
            stochasticPaths.add(pathWithFewestTransfers);
            if (!pathWithFewestTransfers.equals(pathWithFewestSteps)) {
                stochasticPaths.add(pathWithFewestSteps);
            }
        } else {
            stochasticPaths.add(pathWithFewestSteps);

            if (Math.abs(pathWithFewestTransfers.getSumTime() - pathWithFewestSteps.getSumTime()) <= 15
                    && !pathWithFewestTransfers.equals(pathWithFewestSteps)) {
                stochasticPaths.add(pathWithFewestTransfers);
            }
        }

        // Appends the transfer-ranked paths onto the time-ranked list so one loop screens both;
        // the contains checks below drop duplicates and the paths already chosen.
        pathsSortedByTimeConsumedBySteps.addAll(pathsSortedByTransfers);

        for (Path path : pathsSortedByTimeConsumedBySteps) {
            if (!finalStochasticPaths.contains(path) && !stochasticPaths.contains(path)) {
                if (!path.containsTransferOnClosedStation() && !path.containsClosedStation()
                        && Math.abs(path.getSumTime() - pathWithFewestSteps.getSumTime()) <= timeWindow) {
                    finalStochasticPaths.add(path);
                }
            }
        }

        Collections.sort(finalStochasticPaths, Path.sortByTime);

        stochasticPaths.addAll(finalStochasticPaths);

        callback.onPathsFound(stochasticPaths);
    }

    public interface DijkstraCallback {
        void onPathsFound(List<Path> pathsList);
    }
}
