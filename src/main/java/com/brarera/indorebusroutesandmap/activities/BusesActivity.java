package com.brarera.indorebusroutesandmap.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.brarera.indorebusroutesandmap.R;
import com.brarera.indorebusroutesandmap.adapters.BusListAdapter;
import com.brarera.indorebusroutesandmap.adapters.IndirectBusAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/*
* This class finds the routes between source, destination stop selected by user
 */


public class BusesActivity extends AppCompatActivity {

    private Toolbar toolbar; //For setting title of Activity and providing as action title for settings
    private RecyclerView busList; //For displaying route names or connecting stops found between two stops

    private LatLng sourceLatLng, destinationLatLng; //LatLng of two bus stops entered by user
    private String sourceName, destinationName; //Names of two bus stops entered by user


    // Boolean value representing whether bus stop has been selected by user from the dropdown
    private boolean sourceSelected = false;
    /**
     * displayBuses runs only when both flags are true. Each listener sets its own flag and then
     * checks the other one.
     */
    private boolean destinationSelected = false;

    private LinearLayout emptyView;
    // Method for finding routes directly connecting the two stops chosen by user
    private void displayBuses() {

        // Routes connecting the two stops, stored in a List of String
        List<String> routes = findRoutes(sourceLatLng, destinationLatLng);

        // If the above List is empty, therefore no direct routes connect the two stops
        // Find and filter out the most probable intermediate stop
        if (routes.isEmpty()) {

            // This is the one-change fallback. It finds the stops inside the square built on the
            // source–destination diagonal, then keeps only those with a direct route from the
            // source and another on to the destination.
            List<LatLng> possibleIntermediateStops = findIntermediateStops(sourceLatLng, destinationLatLng);

            List<String> possibleIntermediateStopsName = new ArrayList<>();

            for (int i=0;i<possibleIntermediateStops.size();i++) {
                LatLng latLng1 = possibleIntermediateStops.get(i);
                // The candidates come from stopLocations itself, so indexOf always finds a match.
                // stopNames is indexed in parallel with stopLocations.
                int pos = MapsActivity.stopLocations.indexOf(latLng1);
                String name = MapsActivity.stopNames.get(pos);

                possibleIntermediateStopsName.add(name);
            }

            List<String> selectedIntermediateStopName = new ArrayList<>();
            List<LatLng> selectedIntermediateStopLatLng = new ArrayList<>();

            for (int i = 0; i < possibleIntermediateStops.size(); i++) {
                LatLng latLng = possibleIntermediateStops.get(i);
                String name = possibleIntermediateStopsName.get(i);

                // Each candidate costs two full scans over routeStopGroups. For example, 10
                // candidates and 50 routes give 1000 group checks, and each contains call is
                // itself a linear scan.
                if (!findRoutes(sourceLatLng, latLng).isEmpty()
                        && !findRoutes(latLng, destinationLatLng).isEmpty()) {

                    // If a stop shares a route with the source and a route with the destination stop, add it to the selected intermediate stops list
                    Log.d("BusesActivity", "displayBuses: selected intermediate stop added = " + name + " ,latlng = " + latLng);
                    // Names and LatLngs are added together, so index N matches in both lists, as
                    // IndirectBusAdapter expects.
                    selectedIntermediateStopLatLng.add(latLng);
                    selectedIntermediateStopName.add(name);
                }
            }

            if (!selectedIntermediateStopLatLng.isEmpty()) {

                // At least one connecting stop was found, so the list replaces the empty view.
                emptyView.setVisibility(View.GONE);
                busList.setVisibility(View.VISIBLE);

                Log.d("BusesActivity", "displayBuses: source latlng = " + sourceLatLng);
                Log.d("BusesActivity", "displayBuses: destination latlng = " + destinationLatLng);

                IndirectBusAdapter indirectBusAdapter = new IndirectBusAdapter(
                        this,
                        selectedIntermediateStopName,
                        sourceName,
                        destinationName,
                        selectedIntermediateStopLatLng,
                        sourceLatLng,
                        destinationLatLng
                );


                busList.setAdapter(indirectBusAdapter);
            } else {
                // Display View with the images for empty routes
                emptyView.setVisibility(View.VISIBLE);
                busList.setVisibility(View.GONE);

            }
        } else { // In case direct routes exist

            // Hide the Empty View
            emptyView.setVisibility(View.GONE);
            // Make Visible the Recycler View
            busList.setVisibility(View.VISIBLE);

            // Populate the Recycler View with List of names of routes
            BusListAdapter adapter = new BusListAdapter(routes);
            busList.setAdapter(adapter); //Adding and Setting up Adapter with RecyclerView


        }

        // To remove the focus of EditText that was just filled by user
        // Otherwise the cursor can be seen to be still blinking in EditText box
        findViewById(R.id.myId).requestFocus();

        // hideKeyboard does nothing when no view has focus. Moving focus to myId just above gives
        // it a view whose window token it can use.
        hideKeyboard();

    }

    // This method finds the intermediate stops to be displayed in case
    // no direct route exist between the two selected stops
    // This method is called only when no direct routes exist between the stops

    private List<LatLng> findIntermediateStops(LatLng sourceLatLng, LatLng destinationLatLng) {

        // We need to find the four vertices of the square whose diagonal
        // joins the two stops

        double x1 = sourceLatLng.longitude;
        double y1 = sourceLatLng.latitude;
        double x2 = destinationLatLng.longitude;
        double y2 = destinationLatLng.latitude;

        double x3 = (x1 + x2) / 2; // x-coordinate of midpoint of both stops
        double y3 = (y1 + y2) / 2; // y-coordinate of midpoint of both stops

        // Rotating the half-diagonal by 90 degrees about the midpoint gives the other two corners.
        // For example, source (0,0) and destination (2,2), written as LatLng arguments, give
        // point1 (0,2) and point2 (2,0).
        double halfDx = (x1 - x2) / 2;
        double halfDy = (y1 - y2) / 2;

        LatLng point1 = new LatLng(y3 + halfDx, x3 - halfDy); // latlng of first remaining vertex of square
        LatLng point2 = new LatLng(y3 - halfDx, x3 + halfDy); // latlng of second remaining vertex of square

        // Polygon options for the square of the stops (not drawn)
        PolygonOptions squareOptions = new PolygonOptions()
                .add(sourceLatLng)
                .add(point1)
                .add(destinationLatLng)
                .add(point2)
                .strokeColor(Color.RED)
                .fillColor(Color.BLUE);

        List<LatLng> points = new ArrayList<>();

        // The order source, point1, destination, point2 walks around the square's edge. Putting
        // the two diagonal ends next to each other would trace a crossed shape instead.
        points.add(sourceLatLng);
        points.add(point1);
        points.add(destinationLatLng);
        points.add(point2);

        // Now we have four vertices ready for finding the nearest possible intermediate stops
        // We go through all stop locations, and filter the ones which lie inside the square

        List<LatLng> filteredLatLngs = new ArrayList<>();

        for (LatLng latLng : MapsActivity.stopLocations) {

            boolean insideSquare = com.google.maps.android.PolyUtil.containsLocation(latLng, points, true);

            if (insideSquare) { //If the stop lies inside the square
                filteredLatLngs.add(latLng);
            }
        }

        // Remove the source and destination stops from the filtered List
        filteredLatLngs.remove(sourceLatLng);
        // List.remove(Object) drops only the first equal entry and does nothing when the entry is
        // absent.
        filteredLatLngs.remove(destinationLatLng);

        // Now we have the stops with their latlngs
        return filteredLatLngs;
    }

    /// This method hides the soft keyboard
    private void hideKeyboard() {

        // Check if a view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // This method finds the names of all routes which contain both given stops
    public List<String> findRoutes(LatLng sourceLatLng, LatLng destinationLatLng) {

        // routeStopGroups and routeNames are parallel by index. Only membership is checked, so a
        // route is listed no matter which of the two stops comes first on it. The result is empty
        // when no group holds both stops.
        List<String> directRouteNames = new ArrayList<>();

        for (int i = 0; i < MapsActivity.routeStopGroups.size(); i++) {
            List<LatLng> group = MapsActivity.routeStopGroups.get(i);

            // If the route contains both stops, add the name of the route
            if (group.contains(sourceLatLng) && group.contains(destinationLatLng)
                    ) {

                directRouteNames.add(MapsActivity.routeNames.get(i));

            }
        }
        return directRouteNames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buses);

        Intent i = getIntent(); //Get intent for receiving Extras

        //For creating action bar at the top of activity
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        busList = findViewById(R.id.rv);
        emptyView = findViewById(R.id.empty_view);

        LinearLayoutManager llm = new LinearLayoutManager(this); //It will arrange the views in linear order (vertical list)
        busList.setLayoutManager(llm);

        //AutoCompleteTextViews for entering source and destination stop
        AutoCompleteTextView destinationAutoCompleteTextView = findViewById(R.id.destinationAutoCompleteTextView);
        AutoCompleteTextView sourceAutoCompleteTextView = findViewById(R.id.sourceAutoCompleteTextView);

        //Allows searching of stops by their name
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, MapsActivity.stopNames);
        destinationAutoCompleteTextView.setAdapter(adapter);
        sourceAutoCompleteTextView.setAdapter(adapter);

        // The destination is read before the source, so destinationLatLng is already set when the
        // source block checks it. That lets both pre-filled stops trigger displayBuses in one
        // pass.
        if (i.hasExtra("nearestStopDestinationBundle")) {

            Bundle nearestStopDestinationBundle = i.getBundleExtra("nearestStopDestinationBundle");
            destinationLatLng = nearestStopDestinationBundle.getParcelable("nearestStopDestination");

            int index = MapsActivity.stopLocations.indexOf(destinationLatLng);

            destinationName = MapsActivity.stopNames.get(index);
            destinationAutoCompleteTextView.setText(destinationName);
            destinationSelected = true;
        }

        if (i.hasExtra("nearestStopSourceBundle")) {

            Bundle nearestStopSourceBundle = i.getBundleExtra("nearestStopSourceBundle");
            sourceLatLng = nearestStopSourceBundle.getParcelable("nearestStopSource");
            int index = MapsActivity.stopLocations.indexOf(sourceLatLng);

            sourceName = MapsActivity.stopNames.get(index);
            sourceAutoCompleteTextView.setText(sourceName);
            sourceSelected = true;

            //This is done because we want routes to be displayed only when both stops are selected
            if (destinationLatLng != null) {
                displayBuses();
            }

        }

        ///Setting OnItemClickListener For the AutoCompleteTextViews
        destinationAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                destinationSelected = true;

                destinationName = (String) adapterView.getItemAtPosition(i);
                // If two stops share a name, indexOf picks the location of the first one.
                int pos = MapsActivity.stopNames.indexOf(destinationName);
                destinationLatLng = MapsActivity.stopLocations.get(pos); // Get LatLng of destination stop

                //This is done because we want routes to be displayed only when both stops are selected
                if (sourceSelected == true) {

                    displayBuses();
                }
            }
        });

        sourceAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sourceSelected = true;

                sourceName = (String) adapterView.getItemAtPosition(i);
                int pos = MapsActivity.stopNames.indexOf(sourceName);
                sourceLatLng = MapsActivity.stopLocations.get(pos);

                //This is done because we want routes to be displayed only when both stops are selected
                if (destinationSelected == true) {
                    displayBuses();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                onBackPressed(); //Go back to previous activity
                return true; //Say yes, we handled the selected option (Home button)

            case R.id.credits:

                startActivity(new Intent(BusesActivity.this, CreditsActivity.class));
                return true;


            // There is no return here, so control leaves the switch and the super call supplies
            // the result.
            case R.id.guide:
                startActivity(new Intent(BusesActivity.this, IntroActivity.class));

        }

        return super.onOptionsItemSelected(item);
    }
}
