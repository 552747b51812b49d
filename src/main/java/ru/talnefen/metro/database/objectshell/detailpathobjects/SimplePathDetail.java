/*
 * Carries the display data for an ordinary station inside a route, with the same fields as the
 * last-station detail: colour, name, branch id, preformatted time, Station, Branch and scheme
 * flag.
 */
package ru.talnefen.metro.database.objectshell.detailpathobjects;

import androidx.annotation.Keep;

import ru.talnefen.metro.database.entity.Branch;
import ru.talnefen.metro.database.entity.Station;

@Keep
public class SimplePathDetail {
    private int color;
    private String stationName;
    private String time;
    private int idBranch;
    private Station station;
    private Branch branch;
    private boolean isSchemeExists;

    /**
     * The argument order is colour, name, branch id, time, station, branch, flag; color and
     * idBranch are both int, so the compiler does not catch a swap.
     */
    public SimplePathDetail(int color, String stationName, int idBranch, String time, Station station, Branch branch, boolean isSchemeExists) {
        this.color = color;
        this.stationName = stationName;
        this.time = time;
        this.idBranch = idBranch;
        this.station = station;
        this.branch = branch;
        this.isSchemeExists = isSchemeExists;
    }

    public Branch getBranch() {
        return branch;
    }

    public int getColor() {
        return color;
    }

    public int getIdBranch() {
        return idBranch;
    }

    public Station getStation() {
        return station;
    }

    public String getStationName() {
        return stationName;
    }

    public String getTime() {
        return time;
    }

    public boolean isSchemeExists() {
        return isSchemeExists;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public void setSchemeExists(boolean schemeExists) {
        isSchemeExists = schemeExists;
    }
}
