/*
 * Checks that DatabaseHelper returns stops and routes as lists that line up by index in insert
 * order. It also checks that LatLngListCodec stores lists of LatLng as JSON and reads them back,
 * including the empty list and null.
 */
package com.brarera.indorebusroutesandmap.database;

import com.brarera.indorebusroutesandmap.models.BusRoute;
import com.brarera.indorebusroutesandmap.models.BusStop;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final LatLng palasia = new LatLng(22.7236, 75.8867);
    private final LatLng airport = new LatLng(22.7278, 75.8011);

    @Test
    public void listsStayIndexAlignedInInsertOrder() {
        DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        databaseHelper.insertBusStop(new BusStop("Palasia", palasia));
        databaseHelper.insertBusStop(new BusStop("Airport", airport));
        // The BusRoute's first list comes back from getAllRoutes and the second from
        // getAllPolylines, as the asserts below show.
        databaseHelper.insertBusRoute(new BusRoute("Z", new ArrayList<>(asList(palasia, airport)), new ArrayList<>(asList(palasia))));
        databaseHelper.insertBusRoute(new BusRoute("A", new ArrayList<>(asList(airport)), new ArrayList<>(asList(airport, palasia))));

        assertEquals(asList("Palasia", "Airport"), databaseHelper.getStopNames());
        assertEquals(asList(palasia, airport), databaseHelper.getStopLocations());
        // Z comes before A: names keep insert order, not alphabetical order.
        assertEquals(asList("Z", "A"), databaseHelper.getBusNames());
        assertEquals(asList(asList(palasia, airport), asList(airport)), databaseHelper.getAllRoutes());
        assertEquals(asList(asList(palasia), asList(airport, palasia)), databaseHelper.getAllPolylines());
    }

    @Test
    public void codecKeepsListsAsJson() throws Exception {
        // Each point encodes as an object with latitude and longitude fields inside a JSON array.
        assertEquals("[{\"latitude\":22.7236,\"longitude\":75.8867}]",
                new String(LatLngListCodec.encodeLatLngs(asList(palasia))));
        assertEquals(asList(palasia, airport), LatLngListCodec.decodeLatLngs(LatLngListCodec.encodeLatLngs(asList(palasia, airport))));
        // An empty array decodes to an empty list, not null.
        assertEquals(Collections.emptyList(), LatLngListCodec.decodeLatLngs("[]".getBytes()));
        // null survives a round trip as null, kept apart from the empty list.
        assertNull(LatLngListCodec.decodeLatLngs(LatLngListCodec.encodeLatLngs(null)));
    }
}
