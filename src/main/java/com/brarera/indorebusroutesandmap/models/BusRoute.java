package com.brarera.indorebusroutesandmap.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A POJO class to represent every single bus route.
 */
public class BusRoute {

    //region Global variables
    private String busName;                     // The name of the bus.
    /**
     * Both lists are kept as passed in, not copied, so later changes to the caller's lists show up
     * here and in the getters.
     */
    private ArrayList<LatLng> route;            // List of LatLngs to represent the route.
    private ArrayList<LatLng> polyline;         // List of LatLngs stored as the route's polyline.
    //endregion

    //region Constructors
    public BusRoute(String busName, ArrayList<LatLng> route, ArrayList<LatLng> polyline) {
        this.busName = busName;
        this.route = route;
        this.polyline = polyline;
    }
    //endregion

    //region Getters

    public String getName() {
        return busName;
    }

    public ArrayList<LatLng> getRoute() {
        return route;
    }

    public ArrayList<LatLng> getPolyline() {
        return polyline;
    }

    //endregion
}
