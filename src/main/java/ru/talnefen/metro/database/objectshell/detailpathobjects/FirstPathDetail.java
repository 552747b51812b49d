/*
 * Carries the display data for the opening station of a route: branch colour, name and branch id,
 * the Station and Branch objects, and whether a scheme exists for it. Car and exit numbers are not
 * constructor arguments; they are filled in afterwards through setCars and setExits.
 */
package ru.talnefen.metro.database.objectshell.detailpathobjects;

import androidx.annotation.Keep;

import ru.talnefen.metro.database.entity.Branch;
import ru.talnefen.metro.database.entity.Station;

/**
 * Класс первой станции маршрута
 */
@Keep
public class FirstPathDetail {
    private int color;
    private String stationName;
    private int idBranch;
    private Station station;
    private Branch branch;
    private boolean isSchemeExists;

    /**
     * Both arrays start empty in the constructor, so the getters return a non-null array unless a
     * setter stores null, and they return the stored array itself, not a copy.
     */
    private int[] cars; // вагоны
    private int[] exits; // выходы

    public FirstPathDetail(int color, String stationName, int idBranch, Station station, Branch branch, boolean isSchemeExists) {
        this.color = color;
        this.stationName = stationName;
        this.cars = new int[0];
        this.exits = new int[0];
        this.idBranch = idBranch;
        this.station = station;
        this.branch = branch;
        this.isSchemeExists = isSchemeExists;
    }

    public Branch getBranch() {
        return branch;
    }

    public int[] getCars() {
        return cars;
    }

    public int getColor() {
        return color;
    }

    public int[] getExits() {
        return exits;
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

    public boolean isSchemeExists() {
        return isSchemeExists;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public void setCars(int[] cars) {
        this.cars = cars;
    }

    public void setExits(int[] exits) {
        this.exits = exits;
    }

    public void setSchemeExists(boolean schemeExists) {
        isSchemeExists = schemeExists;
    }
}
