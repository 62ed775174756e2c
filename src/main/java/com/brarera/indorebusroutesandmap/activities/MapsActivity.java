package com.brarera.indorebusroutesandmap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.brarera.indorebusroutesandmap.R;
import com.brarera.indorebusroutesandmap.database.DatabaseHelper;
import com.brarera.indorebusroutesandmap.models.BusRoute;
import com.brarera.indorebusroutesandmap.models.BusStop;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/*
* This class is the start of the App: it loads the bus stops and routes that the other screens read
 */

public class MapsActivity extends AppCompatActivity {

    // stopLocations and stopNames are parallel by index, and so are routeStopGroups and routeNames
    public static List<LatLng> stopLocations = new ArrayList<>();
    public static List<String> stopNames = new ArrayList<>();
    public static List<List<LatLng>> routeStopGroups = new ArrayList<>();
    public static List<String> routeNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        //For creating action bar at the top of activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);

        // On first start the database is empty: fill it from the bundled stops and routes
        if (databaseHelper.getStopNames().isEmpty()) {
            Gson gson = new Gson();
            for (BusStop busStop : gson.fromJson(openRaw(R.raw.bus_stops), BusStop[].class)) {
                databaseHelper.insertBusStop(busStop);
            }
            for (BusRoute busRoute : gson.fromJson(openRaw(R.raw.bus_routes), BusRoute[].class)) {
                databaseHelper.insertBusRoute(busRoute);
            }
        }

        stopLocations = databaseHelper.getStopLocations();
        stopNames = databaseHelper.getStopNames();
        routeStopGroups = databaseHelper.getAllRoutes();
        routeNames = databaseHelper.getBusNames();
    }

    // Opens a file of res/raw for reading
    private Reader openRaw(int id) {
        return new InputStreamReader(getResources().openRawResource(id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.credits:
                startActivity(new Intent(this, CreditsActivity.class));
                return true;

            case R.id.guide:
                startActivity(new Intent(this, IntroActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
