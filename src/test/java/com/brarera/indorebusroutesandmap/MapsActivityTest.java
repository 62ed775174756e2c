/*
 * Builds MapsActivity with Robolectric and checks its map through the shadow of the GoogleMap
 * inside its MapView. The tests cover the route lines and their tap toast, the permission path to
 * the source marker, the destination marker set by long tap or search, and the intent to
 * BusesActivity. start() builds the activity and fetches that shadow. giveLocation() grants fine
 * location and caches a GPS fix, both of which showCurrentLocation reads.
 */
package com.brarera.indorebusroutesandmap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brarera.indorebusroutesandmap.activities.BusesActivity;
import com.brarera.indorebusroutesandmap.activities.MapsActivity;
import com.brarera.indorebusroutesandmap.database.DatabaseHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ShadowGeocoder;
import standin.ShadowGoogleMap;
import standin.ShadowMapView;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screen (jobs 1 to 5), on the stand-in map of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private MapsActivity activity;
    private ShadowGoogleMap map;

    @Test
    public void startShowsEveryRouteLineAndATapShowsItsRouteName() {
        start();

        List<Object> tags = new ArrayList<>();
        List<List<LatLng>> points = new ArrayList<>();
        for (Polyline polyline : map.getPolylines()) {
            tags.add(polyline.getTag());
            points.add(polyline.getPoints());
        }
        // Tags follow the order in which the bundled routes were inserted, which is routeNames'
        // order.
        assertEquals(asList("iBus BRTS", "Route 1", "Route 2", "Route 3"), tags);
        // Points match the database polylines index by index.
        assertEquals(new DatabaseHelper(activity).getAllPolylines(), points);

        // Index 1 carries the tag Route 1, so the toast must show that tag.
        map.tap(map.getPolylines().get(1));
        assertEquals("Route 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLocationWaitsForPermissionThenMarksTheNearestStop() {
        // No permission has been granted yet, so onMapReady asks for it and leaves the blue dot
        // off.
        start();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(map.isMyLocationEnabled());

        // The grant and the fix are set before the result arrives, since showCurrentLocation reads
        // both at once.
        giveLocation(22.7520, 75.8930);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(map.isMyLocationEnabled());
        // Only the source marker exists, as no destination is set; the bundled stop nearest this
        // fix is Vijay Nagar.
        assertEquals(asList("Vijay Nagar"), markers());
    }

    @Test
    public void longTapOrSearchMarksTheStopNearestTheDestination() {
        start();
        // No permission is granted in this test, so the list holds only the destination marker.
        map.longTap(new LatLng(22.7240, 75.8875));
        assertEquals(asList("Palasia"), markers());

        ShadowGeocoder.addPlace("Navlakha Bus Stand", 22.7030, 75.8780);
        search("Navlakha Bus Stand");
        // Navlakha replacing Palasia shows that the previous destination marker was removed.
        assertEquals(asList("Navlakha"), markers());

        // Nowhere is never registered with the geocoder shadow, so the lookup finds no place.
        search("Nowhere");
        assertEquals(activity.getString(R.string.place_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Navlakha"), markers());
    }

    @Test
    public void findBusesOpensTheRoutesBetweenTheNearestStops() {
        // Granted before start, so onMapReady shows the location at once with no prompt, and
        // Rajwada becomes the source stop.
        giveLocation(22.7180, 75.8545);
        start();
        map.longTap(new LatLng(22.7240, 75.8875));

        activity.findViewById(R.id.find_buses).performClick();
        // The recorded intent carries both nearest-stop bundles, and BusesActivity built from it
        // must fill both fields.
        BusesActivity buses = Robolectric.buildActivity(BusesActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        assertEquals("Rajwada", ((TextView) buses.findViewById(R.id.sourceAutoCompleteTextView)).getText().toString());
        assertEquals("Palasia", ((TextView) buses.findViewById(R.id.destinationAutoCompleteTextView)).getText().toString());
        assertEquals(asList("Route 1"), TripSearchTest.rows(buses.findViewById(R.id.rv), R.id.busName));
    }

    private void start() {
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        map = Shadow.extract(((ShadowMapView) Shadow.extract(activity.findViewById(R.id.map))).getMap());
    }

    private static void giveLocation(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private void search(String place) {
        TextView searchBar = activity.findViewById(R.id.search);
        searchBar.setText(place);
        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }
}
