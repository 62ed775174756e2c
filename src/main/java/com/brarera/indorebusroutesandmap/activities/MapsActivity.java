/*
 * Loads the bundled bus stops and routes into the database on first run and copies them into
 * public static lists that the other screens read. It then draws every route on the map and marks
 * two stops: the one nearest the user, and the one nearest the chosen destination. onCreate fills
 * the static lists before the map callback can run, because onMapReady tags each line with
 * routeNames by index. The user's stop comes from the last known location once fine location is
 * granted. The destination's stop comes from a long tap or a geocoded search, and both stops feed
 * the find-buses intent as optional extras.
 */
package com.brarera.indorebusroutesandmap.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarera.indorebusroutesandmap.R;
import com.brarera.indorebusroutesandmap.database.DatabaseHelper;
import com.brarera.indorebusroutesandmap.models.BusRoute;
import com.brarera.indorebusroutesandmap.models.BusStop;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/*
* This class is the start of the App: it loads the bus stops and routes that the other screens read,
* shows the routes on the map and finds the bus stops nearest to the user and to the destination
 */

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    // stopLocations and stopNames are parallel by index, and so are routeStopGroups and routeNames
    public static List<LatLng> stopLocations = new ArrayList<>();
    public static List<String> stopNames = new ArrayList<>();
    /**
     * The map's lines are not drawn from routeStopGroups; onMapReady reads getAllPolylines for
     * them.
     */
    public static List<List<LatLng>> routeStopGroups = new ArrayList<>();
    public static List<String> routeNames = new ArrayList<>();

    private DatabaseHelper databaseHelper;
    private MapView mapView;
    /**
     * Set in onMapReady; every line and marker is added through it.
     */
    private GoogleMap map;

    // The bus stops nearest to the current location and to the destination, once they are known
    private LatLng nearestStopSource, nearestStopDestination;
    /**
     * Kept so that setDestination can remove it before adding the next one.
     */
    private Marker destinationMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        //For creating action bar at the top of activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        databaseHelper = new DatabaseHelper(this);

        // On first start the database is empty: fill it from the bundled stops and routes
        if (databaseHelper.getStopNames().isEmpty()) {
            Gson gson = new Gson();
            // Gson turns each raw JSON array into model objects, which are inserted in file order;
            // that order becomes the index order of the lists read below.
            for (BusStop busStop : gson.fromJson(openRaw(R.raw.bus_stops), BusStop[].class)) {
                databaseHelper.insertBusStop(busStop);
            }
            for (BusRoute busRoute : gson.fromJson(openRaw(R.raw.bus_routes), BusRoute[].class)) {
                databaseHelper.insertBusRoute(busRoute);
            }
        }

        // Read after the inserts, so on first run the lists already hold the bundled data; each
        // assignment replaces the static list.
        stopLocations = databaseHelper.getStopLocations();
        stopNames = databaseHelper.getStopNames();
        routeStopGroups = databaseHelper.getAllRoutes();
        routeNames = databaseHelper.getBusNames();

        mapView = findViewById(R.id.map);
        // The MapView gets the saved state before getMapAsync, whose callback runs later, after
        // the lists above are filled.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // The search bar locates the destination by the name of a place
        TextView searchBar = findViewById(R.id.search);
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any editor action, not only search, triggers a lookup, and returning true
                // consumes it.
                searchDestination(textView.getText().toString());
                return true;
            }
        });

        // BusesActivity shows the routes between the two nearest stops, each passed only when known
        findViewById(R.id.find_buses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MapsActivity.this, BusesActivity.class);
                if (nearestStopSource != null) {
                    Bundle nearestStopSourceBundle = new Bundle();
                    // The LatLng is nested: it sits under key nearestStopSource inside a Bundle
                    // stored as extra nearestStopSourceBundle, so a reader needs both names.
                    nearestStopSourceBundle.putParcelable("nearestStopSource", nearestStopSource);
                    intent.putExtra("nearestStopSourceBundle", nearestStopSourceBundle);
                }
                if (nearestStopDestination != null) {
                    Bundle nearestStopDestinationBundle = new Bundle();
                    nearestStopDestinationBundle.putParcelable("nearestStopDestination", nearestStopDestination);
                    intent.putExtra("nearestStopDestinationBundle", nearestStopDestinationBundle);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Every route's line in a colour of its own; the line's tag is the route's name
        List<List<LatLng>> polylines = databaseHelper.getAllPolylines();
        // The hue steps evenly round the colour wheel by index, at saturation 0.9 and value 0.8.
        // With 4 lines the hues are 0, 90, 180 and 270 degrees. An empty list draws nothing, so
        // the division by size never runs with zero.
        for (int i = 0; i < polylines.size(); i++) {
            Polyline polyline = map.addPolyline(new PolylineOptions()
                    .addAll(polylines.get(i))
                    .clickable(true)
                    .color(Color.HSVToColor(new float[]{360f * i / polylines.size(), 0.9f, 0.8f})));
            // Lines and names pair up by index, both in route insert order.
            polyline.setTag(routeNames.get(i));
        }

        // A tap on a route line shows the route number
        map.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                Toast.makeText(MapsActivity.this, (String) polyline.getTag(), Toast.LENGTH_SHORT).show();
            }
        });

        // A long tap locates the destination
        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                setDestination(latLng);
            }
        });

        // With the permission held, the location shows at once; otherwise the answer arrives in
        // onRequestPermissionsResult, for request code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            showCurrentLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked and only the first result counts, since one permission
        // is asked for; an empty result, from a cancelled request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCurrentLocation();
        }
    }

    // Turns on the blue dot and marks the bus stop nearest to the last known location
    private void showCurrentLocation() {
        // Both callers reach this only with the permission granted, which setMyLocationEnabled
        // needs.
        map.setMyLocationEnabled(true);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists enabled providers only. The first provider with a cached fix
        // wins, and no new fix is requested. If none has a fix, nearestStopSource stays null.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                nearestStopSource = nearestStop(new LatLng(location.getLatitude(), location.getLongitude()));
                markStop(nearestStopSource, R.string.nearest_source);
                return;
            }
        }
    }

    // The platform Geocoder finds the place; a place that is not found changes nothing
    private void searchDestination(String place) {
        Geocoder geocoder = new Geocoder(this);
        // From API 33 the listener form is used and its answer is handed to runOnUiThread, so the
        // map changes on the main thread; older versions block on the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSearchResult(addresses);
                        }
                    });
                }
            });
        } else {
            try {
                // Asks for one match only; an IOException is shown as not found.
                showSearchResult(geocoder.getFromLocationName(place, 1));
            } catch (IOException e) {
                showSearchResult(null);
            }
        }
    }

    private void showSearchResult(List<Address> addresses) {
        // Null from a failed lookup and an empty match list both show the toast and leave the
        // destination unchanged.
        if (addresses == null || addresses.isEmpty()) {
            Toast.makeText(this, R.string.place_not_found, Toast.LENGTH_SHORT).show();
        } else {
            setDestination(new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude()));
        }
    }

    // Marks the bus stop nearest to the destination, in place of the one marked before
    private void setDestination(LatLng destination) {
        // Each call replaces both the stop and its marker, so at most one destination marker is
        // shown.
        nearestStopDestination = nearestStop(destination);
        if (destinationMarker != null) {
            destinationMarker.remove();
        }
        destinationMarker = markStop(nearestStopDestination, R.string.nearest_destination);
    }

    private Marker markStop(LatLng stop, int snippet) {
        // stop comes from nearestStop, so it is an element of stopLocations, and indexOf gives the
        // index of its name in stopNames; snippet is a string resource id.
        return map.addMarker(new MarkerOptions()
                .position(stop)
                .title(stopNames.get(stopLocations.indexOf(stop)))
                .snippet(getString(snippet)));
    }

    // The bus stop nearest to the given point
    private LatLng nearestStop(LatLng point) {
        // A linear scan by great-circle distance in metres. Strict < keeps the earlier stop on a
        // tie, and an empty stopLocations gives null.
        LatLng nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (LatLng stop : stopLocations) {
            double distance = SphericalUtil.computeDistanceBetween(point, stop);
            if (distance < nearestDistance) {
                nearest = stop;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    // Opens a file of res/raw for reading
    private Reader openRaw(int id) {
        // Decodes with the platform default charset.
        return new InputStreamReader(getResources().openRawResource(id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Other items go to super.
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

    // MapView needs the activity's lifecycle calls
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Teardown reaches mapView before super, the reverse of onStart and onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView writes its state into the same Bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
