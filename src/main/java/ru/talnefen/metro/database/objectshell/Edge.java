/*
 * Models an undirected, weighted link between two metro stations, and provides a Room type
 * converter that stores a list of such links in one text column. Equality ignores direction, so
 * A–B equals B–A. The converter writes each station as 14 slash-separated fields. It joins the two
 * stations and the distance with dots and ends every edge with a comma. Decoding walks the same
 * layout back, so the field order in stationToString and parseStation must stay in step.
 */
package ru.talnefen.metro.database.objectshell;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.talnefen.metro.database.converters.ListOfIntsConverter;
import ru.talnefen.metro.database.entity.Station;

@Keep
public class Edge {
    private Station firstStation;
    private Station secondStation;
    private int dist;
    /**
     * Builds new Station objects from the arguments, so the edge does not hold the caller's
     * Station references.
     */
    public Edge(Station firstStation, Station secondStation, int dist) {
        this.firstStation = new Station(firstStation);
        this.secondStation = new Station(secondStation);
        this.dist = dist;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Edge) {
            // Matches in the same orientation first, then falls back to the reversed pair, making
            // the comparison direction-free.
            if (firstStation.equals(((Edge) obj).firstStation) && secondStation.equals(((Edge) obj).secondStation))
                return true;
            else return firstStation.equals(((Edge) obj).secondStation) && secondStation.equals(((Edge) obj).firstStation);
        }
        return false;
    }

    public int getDist() {
        return dist;
    }

    public Station getFirstStation() {
        return firstStation;
    }

    public Station getSecondStation() {
        return secondStation;
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    @NonNull
    @Override
    public String toString() {
        return firstStation.getActualId() + " -> " + secondStation.getActualId() + " (" + dist + ")";
    }

    public static class EdgeConverter {
        ListOfIntsConverter intListConverter = new ListOfIntsConverter();

        /**
         * Reverses stationToString: null gives null, and the 14 fields are read by position. Fewer
         * fields throws ArrayIndexOutOfBoundsException, and malformed numbers throw
         * NumberFormatException. Fields 3 and 8 are integer lists handled by ListOfIntsConverter,
         * and fields 10 and 11 are the coordinates.
         */
        private Station parseStation(String encode) {
            Station result;

            if (encode == null)
                return null;

            String[] fields = encode.split("/");
            result = new Station(Long.parseLong(fields[0]),
                    Integer.parseInt(fields[1]),
                    Integer.parseInt(fields[2]),
                    intListConverter.convertToEntityProperty(fields[3]),
                    Integer.parseInt(fields[4]),
                    Integer.parseInt(fields[5]),
                    Boolean.parseBoolean(fields[6]),
                    Integer.parseInt(fields[7]),
                    intListConverter.convertToEntityProperty(fields[8]),
                    Integer.parseInt(fields[9]),
                    Double.parseDouble(fields[10]),
                    Double.parseDouble(fields[11]),
                    Integer.parseInt(fields[12]),
                    Integer.parseInt(fields[13]));

            return result;
        }

        private String stationToString(Station station) {
            String result = null;

            if (station == null)
                return null;

            // The field order here defines the indices parseStation reads. The transfer value at
            // index 6 is read back with Boolean.parseBoolean, which yields false for any text
            // other than "true".
            result = station.getId()
                    + "/" + station.getActualId()
                    + "/" + station.getCityId()
                    + "/" + intListConverter.convertToDatabaseValue(station.getPathId())
                    + "/" + station.getIdNextStation()
                    + "/" + station.getTime()
                    + "/" + station.getTransfer()
                    + "/" + station.getIdBranch()
                    + "/" + intListConverter.convertToDatabaseValue(station.getAddBranchIds())
                    + "/" + station.getStatusId()
                    + "/" + station.getLatitude()
                    + "/" + station.getLongitude()
                    + "/" + station.getToiletExists()
                    + "/" + station.getIsClosed();

            return result;
        }

        @TypeConverter
        public String convertToDatabaseValue(List<Edge> value) {
            // A null list gives null, and an empty list gives "", which convertToEntityProperty
            // turns back into an empty list.
            StringBuilder result = new StringBuilder();

            if (value == null)
                return null;
            
            // Latitude and longitude are written as doubles, whose text contains "."; the reader
            // therefore locates the edge separators by position instead of splitting on ".".
            for (Edge edge: value) {
                result.append(stationToString(edge.getFirstStation())).append(".").append(stationToString(edge.getSecondStation())).append(".").append(edge.getDist()).append(",");
            }
            
            return result.toString();
        }

        @TypeConverter
        public List<Edge> convertToEntityProperty(String encode) {
            List<Edge> result = new ArrayList<>();

            if (encode == null)
                return null;

            // String.split drops trailing empty strings, so the comma after the last edge adds no
            // element. An input of "" still yields one empty chunk, which the check below skips.
            List<String> listOfEncode = Arrays.asList(encode.split(","));

            Station firstStation, secondStation;

            String[] fields;

            for (String str: listOfEncode) {
                if (str.isEmpty())
                    continue;

                // The distance is an int and has no dot, so the last dot in the chunk is the one
                // in front of it.
                int distSep = str.lastIndexOf('.');
                int slash = -1;
                // Thirteen slashes separate the first station's 14 fields, and the loop leaves
                // slash on the thirteenth. From there the next dot is the one after the integer
                // isClosed field. For "…/0/1.5/…/0/0.120", that dot is the one after "1", and
                // "120" is the distance.
                for (int i = 0; i < 13; i++)
                    slash = str.indexOf('/', slash + 1);
                int stationSep = str.indexOf('.', slash);
                fields = new String[] {str.substring(0, stationSep),
                        str.substring(stationSep + 1, distSep),
                        str.substring(distSep + 1)};
                firstStation = parseStation(fields[0]);
                secondStation = parseStation(fields[1]);

                Edge edge = new Edge(firstStation, secondStation, Integer.valueOf(fields[2]));

                result.add(edge);
            }

            return result;
        }
    }
}
