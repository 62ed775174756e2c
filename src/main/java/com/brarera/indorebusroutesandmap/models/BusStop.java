package com.brarera.indorebusroutesandmap.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A POJO class to represent every single bus stop.
 */
public class BusStop {

    //region Global variables
    private String stopName;
    /**
     * Stored as separate latitude and longitude columns; insertBusStop needs it to be non-null.
     */
    private LatLng location;
    //endregion

    //region Constructors
    public BusStop(String stopName, LatLng location) {
        this.stopName = stopName;
        this.location = location;
    }
    //endregion

    //region Getters
    public String getStopName() {
        return stopName;
    }

    public LatLng getLocation() {
        return location;
    }
    //endregion
}
