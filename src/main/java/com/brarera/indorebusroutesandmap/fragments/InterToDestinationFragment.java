/*
 * Shows the buses that can carry a rider from the intermediate point to the destination.
 * onCreateView reads both points from the "bundle" extra of the host activity's intent, passes
 * them to findBusNames, and shows the result through BusListAdapter in a vertical RecyclerView.
 * findBusNames relies on MapsActivity.routeStopGroups and MapsActivity.routeNames being filled
 * beforehand and matched by index.
 */
package com.brarera.indorebusroutesandmap.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarera.indorebusroutesandmap.R;
import com.brarera.indorebusroutesandmap.adapters.BusListAdapter;
import com.brarera.indorebusroutesandmap.activities.MapsActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class InterToDestinationFragment extends Fragment {

    //region Variables
    private RecyclerView recyclerView;
    //endregion

    //region Functions
    public List<String> findBusNames(LatLng source, LatLng destination) {
        List<String> busNames = new ArrayList<>();
        for(int i=0; i<MapsActivity.routeStopGroups.size(); i++) {
            List<LatLng> busStopsOfBusi = MapsActivity.routeStopGroups.get(i);
            // contains uses LatLng equality, so a point matches only if its coordinates exactly
            // equal those of a stored stop.
            boolean fromExistsInRouteStoppingGroupi = busStopsOfBusi.contains(source);
            boolean toExistsInRouteStoppingGroupi = busStopsOfBusi.contains(destination);

            // Only membership is checked, not which point comes first, so a bus is listed even if
            // it reaches the destination before the intermediate point.
            if(fromExistsInRouteStoppingGroupi && toExistsInRouteStoppingGroupi){
                busNames.add(MapsActivity.routeNames.get(i));
            }
        }
        return busNames;
    }
    //endregion

    //region Override functions
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_inter_to_destination, container, false);

        // If the intent has no "bundle" extra this is null, and the next line throws.
        Bundle bundle = getActivity().getIntent().getParcelableExtra("bundle");
        LatLng destinationLatLngObj = bundle.getParcelable("destination");
        LatLng interLatLngObj = bundle.getParcelable("intermediate");

        recyclerView = rootView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);

        List<String> busNames = findBusNames(interLatLngObj, destinationLatLngObj);
        BusListAdapter busListAdapter = new BusListAdapter(busNames);
        recyclerView.setAdapter(busListAdapter);
        return rootView;
    }
    //endregion
}
