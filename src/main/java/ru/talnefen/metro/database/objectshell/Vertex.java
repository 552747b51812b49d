/*
 * Holds one node of a weighted station graph for a shortest-path search: a private copy of a
 * Station, the best distance found so far, the predecessor on that route, and edge weights to
 * neighbours. A search updates dist and previous through the setters, and printPath walks the
 * previous chain back to build a Path.
 */
package ru.talnefen.metro.database.objectshell;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import ru.talnefen.metro.database.entity.Station;

@Keep
public class Vertex implements Comparable<Vertex> {
    private final Station station;
    /**
     * Integer.MAX_VALUE marks a vertex not yet reached; any lower value is the best total found so
     * far.
     */
    private int dist = Integer.MAX_VALUE;
    private Vertex previous = null;
    private final Map<Vertex, Integer> neighbours = new HashMap<>();

    public Vertex(Station station) {
        this.station = new Station(station);
    }
    
    public void addNeighbour(Vertex neighbour, int distance) {
        neighbours.put(neighbour, distance);
    }

    @Override
    public int compareTo(@NonNull Vertex other) {
        // When distances are equal, the station ordering decides, so vertices with the same dist
        // still get a definite order.
        if (dist == other.dist) return station.compareTo(other.station);

        return dist > other.dist ? 1 : dist < other.dist ? -1 : 0;
    }

    public int getDist() {
        return dist;
    }

    public int getDist(Vertex n) {
        return neighbours.get(n) == null ? 0 : neighbours.get(n);
    }

    public Map<Vertex, Integer> getNeighbours() {
        return neighbours;
    }

    public Vertex getPrevious() {
        return previous;
    }

    public Station getStation() {
        return station;
    }

    /**
     * Восстанавливает путь до этой вершины по цепочке предыдущих вершин
     *
     * @return Путь со станциями и временем перехода между ними
     */
    public Path printPath() {
        Path path = new Path();
        // A vertex whose previous is itself is treated as the start, so the search must set this
        // on the source vertex for the chain to end on a real station.
        if (this == previous) {
            path.addPointToEnd(station);
        } else if (previous == null) {
            // A null previous means the vertex was never reached, and the path holds only a
            // placeholder new Station().
            path.addPointToEnd(new Station());
        } else {
            path = previous.printPath();
            Station tmp = new Station(station);
            // Each step's time is the difference of cumulative distances: previous at 5 and this
            // vertex at 9 give a time of 4.
            tmp.setTime(dist - previous.getDist());
            path.addPointToEnd(tmp);
        }
        return path;
    }

    public void removeNeighbour(Vertex v) {
        neighbours.remove(v);
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    /**
     * Updates every neighbour whose station has this actualId, so several entries may change, or
     * none if no station matches.
     */
    public void setDistToNeighbour(int actualId, int distance) {
        for (Map.Entry<Vertex, Integer> entry : neighbours.entrySet()) {
            Vertex vertex = entry.getKey();
            Station station = vertex.getStation();
            if(station.getActualId() == actualId) neighbours.put(vertex, distance);
        }
    }

    public void setPrevious(Vertex previous) {
        this.previous = previous;
    }

    public String toString() {
        return "Vertex (" + station.getId() + ", " + station.getTime() + ")";
    }

}
