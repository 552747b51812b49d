/*
 * Carries the display data for a change between two stations of a route: a matching colour, name,
 * branch id and preformatted time for the station left and the station reached, the transfer time
 * as an int, and both Station objects with the Branch of the end one. Car and exit numbers and
 * four position flags are filled in after construction through setters. Of the other fields, only
 * the end branch and the two scheme flags can still change.
 */
package ru.talnefen.metro.database.objectshell.detailpathobjects;

import androidx.annotation.Keep;

import ru.talnefen.metro.database.entity.Branch;
import ru.talnefen.metro.database.entity.Station;

/**
 * Класс перехода между двумя станциями маршрута
 */
@Keep
public class TransferPathDetail {
    private int firstColor;
    private int secondColor;

    private String firstStationName;
    private String secondStationName;

    private int firstBranchId;
    private int secondBranchId;

    private String firstTime;
    private String secondTime;

    /**
     * Like the first-station detail, these start empty, and the getters return the stored array
     * itself rather than a copy.
     */
    private int[] cars; // вагоны
    private int[] exits; // выходы

    /**
     * Held as an int, while the two per-station times arrive as preformatted strings.
     */
    private int timeOfTransfer;

    /**
     * Both start false and change only through setFirst and setLast; the class keeps no rule tying
     * them to each other.
     */
    private boolean isFirst;
    private boolean isLast;

    /**
     * These also start false; isLastInTriple can be set without isTriple, since nothing here
     * checks the two together.
     */
    private boolean isTriple;
    private boolean isLastInTriple;

    private Station startStation;
    private Station endStation;
    /**
     * Only the end station's Branch is kept; the start side is described by firstBranchId and
     * firstColor alone.
     */
    private Branch endBranch; // ветка конечной станции

    private boolean isStartSchemeExists;
    private boolean isEndSchemeExists;


    /**
     * Fourteen arguments, many in pairs of the same type (two int colours, two int branch ids, two
     * name strings, two time strings), so a swapped pair compiles without error; each pair lists
     * the first station, then the second.
     */
    public TransferPathDetail(int firstColor, int secondColor, int firstBranchId, int secondBranchId, String firstStationName, String secondStationName, String firstTime, String secondTime, int timeOfTransfer, Station startStation, Station endStation, Branch endBranch, boolean isStartSchemeExists, boolean isEndSchemeExists) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;

        this.firstStationName = firstStationName;
        this.secondStationName = secondStationName;

        this.firstBranchId = firstBranchId;
        this.secondBranchId = secondBranchId;

        this.firstTime = firstTime;
        this.secondTime = secondTime;

        this.cars = new int[0];
        this.exits = new int[0];

        this.timeOfTransfer = timeOfTransfer;

        this.isFirst = false;
        this.isLast = false;

        this.isTriple = false;
        this.isLastInTriple = false;

        this.startStation = startStation;
        this.endStation = endStation;
        this.endBranch = endBranch;

        this.isStartSchemeExists = isStartSchemeExists;
        this.isEndSchemeExists = isEndSchemeExists;
    }

    public int[] getCars() {
        return cars;
    }

    public Branch getEndBranch() {
        return endBranch;
    }

    public Station getEndStation() {
        return endStation;
    }

    public int[] getExits() {
        return exits;
    }

    public int getFirstBranchId() {
        return firstBranchId;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public String getFirstStationName() {
        return firstStationName;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public int getSecondBranchId() {
        return secondBranchId;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public String getSecondStationName() {
        return secondStationName;
    }

    public String getSecondTime() {
        return secondTime;
    }

    public Station getStartStation() {
        return startStation;
    }

    public int getTimeOfTransfer() {
        return timeOfTransfer;
    }

    public boolean isEndSchemeExists() {
        return isEndSchemeExists;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isLastInTriple() {
        return isLastInTriple;
    }

    public boolean isStartSchemeExists() {
        return isStartSchemeExists;
    }

    public boolean isTriple() {
        return isTriple;
    }

    public void setCars(int[] cars) {
        this.cars = cars;
    }

    public void setEndBranch(Branch endBranch) {
        this.endBranch = endBranch;
    }

    public void setExits(int[] exits) {
        this.exits = exits;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setLastInTriple(boolean lastInTriple) {
        isLastInTriple = lastInTriple;
    }

    public void setTriple(boolean triple) {
        isTriple = triple;
    }
}
