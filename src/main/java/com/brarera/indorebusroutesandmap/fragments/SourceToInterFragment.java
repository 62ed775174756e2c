/*
 * Lists the buses whose stop groups contain both the source and the intermediate point.
 * onCreateView takes the two points from the "bundle" parcelable in the host activity's intent,
 * logs them, and hands them to findBusNames. That method walks the shared static lists in
 * MapsActivity, where routeStopGroups.get(i) holds the stops of the bus named routeNames.get(i),
 * and returns the matching names in route order.
 */
package com.brarera.indorebusroutesandmap.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarera.indorebusroutesandmap.R;
import com.brarera.indorebusroutesandmap.adapters.BusListAdapter;
import com.brarera.indorebusroutesandmap.activities.MapsActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SourceToInterFragment extends Fragment {

    //region Global variables
    private RecyclerView recyclerView;
    //endregion

    //region Functions
    public List<String> findBusNames(LatLng source, LatLng destination) {
        List<String> busNames = new ArrayList<>();
        // If routeStopGroups is empty the loop does nothing, and an empty list is returned, which
        // gives an empty RecyclerView.
        for(int i=0; i<MapsActivity.routeStopGroups.size(); i++) {
            List<LatLng> busStopsOfBusi = MapsActivity.routeStopGroups.get(i);
            // Matching is by exact LatLng equality through List.contains, so nearby but unequal
            // coordinates don't count.
            boolean fromExistsInRouteStoppingGroupi = busStopsOfBusi.contains(source);
            boolean toExistsInRouteStoppingGroupi = busStopsOfBusi.contains(destination);

            if(fromExistsInRouteStoppingGroupi && toExistsInRouteStoppingGroupi){
                // Each index adds at most one name, but two routes with the same name would both
                // appear.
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
        View rootView = inflater.inflate(R.layout.fragment_source_to_inter, container, false);
        Bundle bundle = getActivity().getIntent().getParcelableExtra("bundle");
        LatLng sourceLatLngObj = bundle.getParcelable("source");
        LatLng intermediateLatLngObj = bundle.getParcelable("intermediate");
        Log.d("SourceToInterFragment",  "onCreateView: source = " + sourceLatLngObj);
        Log.d("SourceToInterFragment",  "onCreateView: intermediate = " + intermediateLatLngObj);

        recyclerView = rootView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The source point is passed as the first argument and the intermediate point as the
        // second; findBusNames treats both arguments the same way.
        List<String> busNames = findBusNames(sourceLatLngObj, intermediateLatLngObj);
        BusListAdapter busListAdapter = new BusListAdapter(busNames);

        recyclerView.setAdapter(busListAdapter);
        return rootView;
    }
    //endregion
}
