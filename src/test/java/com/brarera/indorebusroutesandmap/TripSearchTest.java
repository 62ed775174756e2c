/*
 * Builds MapsActivity before each test so the database and its static stop and route lists are
 * filled, then drives BusesActivity as a user would. search() picks both stops from the
 * drop-downs, rows() reads one text view per laid-out row, and page() reaches the list inside a
 * pager tab. The cases cover a shared route, a single connecting stop with one tab per leg, no
 * connection, and connecting stops limited to the square spanned by the two ends.
 */
package com.brarera.indorebusroutesandmap;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarera.indorebusroutesandmap.activities.BusesActivity;
import com.brarera.indorebusroutesandmap.activities.IndirectBusesActivity;
import com.brarera.indorebusroutesandmap.activities.MapsActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Trip search on BusesActivity (jobs 6 and 7), with the stops and routes that MapsActivity loads at start. */
@RunWith(RobolectricTestRunner.class)
public class TripSearchTest {

    @Before
    public void startApp() {
        // BusesActivity reads MapsActivity's static lists, so they are filled here first.
        Robolectric.buildActivity(MapsActivity.class).setup();
    }

    @Test
    public void stopsOnOneRouteListThatRoute() {
        BusesActivity activity = search("Rajwada", "Palasia");

        RecyclerView busList = activity.findViewById(R.id.rv);
        assertEquals(asList("Route 1"), rows(busList, R.id.busName));
        assertNotNull(((ImageView) busList.getChildAt(0).findViewById(R.id.busPhoto)).getDrawable());
        // Only membership counts: the order of the two stops on the route does not
        LatLng rajwada = MapsActivity.stopLocations.get(MapsActivity.stopNames.indexOf("Rajwada"));
        LatLng palasia = MapsActivity.stopLocations.get(MapsActivity.stopNames.indexOf("Palasia"));
        assertEquals(asList("Route 1"), activity.findRoutes(palasia, rajwada));
    }

    @Test
    public void stopsWithNoCommonRouteListTheConnectingStopAndItsTabsListEachLeg() {
        BusesActivity activity = search("Rajwada", "Vijay Nagar");
        RecyclerView busList = activity.findViewById(R.id.rv);

        // Regal Square and LIG Square lie inside the square too, but each shares a route with one end only
        assertEquals(asList("Palasia"), rows(busList, R.id.intermediate));
        assertEquals(asList("Rajwada"), rows(busList, R.id.source));
        assertEquals(asList("Vijay Nagar"), rows(busList, R.id.destination));

        // Tapping the connecting row starts IndirectBusesActivity, which is built from that intent
        // so it receives the same extras.
        busList.getChildAt(0).performClick();
        IndirectBusesActivity tabs = Robolectric.buildActivity(IndirectBusesActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Idling lets the pager create its fragments before their lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals("Rajwada - Palasia", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Palasia - Vijay Nagar", tabLayout.getTabAt(1).getText().toString());
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals(asList("Route 1"), rows(page(pager, 0), R.id.busName));
        // Each tab lists the routes of its own leg: Route 1 joins Rajwada to Palasia, and iBus
        // BRTS joins Palasia to Vijay Nagar.
        assertEquals(asList("iBus BRTS"), rows(page(pager, 1), R.id.busName));
    }

    @Test
    public void stopsWithNeitherShowTheEmptyView() {
        // No route joins these two stops and no stop connects them, so the list is hidden and the
        // empty view is shown.
        BusesActivity activity = search("Airport", "Rajiv Gandhi Square");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
    }

    @Test
    public void onlyStopsInsideTheSquareOnTheDiagonalAreOffered() {
        // A at 0,0 and B at 2,2 span latitudes and longitudes 0 to 2. Inside at 1, 1.2 lies within
        // that square and Outside at 5, 5 does not. So only Inside is offered, even though routes
        // 3 and 4 join A to B through Outside.
        LatLng a = new LatLng(0, 0), b = new LatLng(2, 2), inside = new LatLng(1, 1.2), outside = new LatLng(5, 5);
        // The static lists are replaced directly after Before filled them, and the picks by name
        // below use these new lists.
        MapsActivity.stopNames = asList("A", "B", "Inside", "Outside");
        MapsActivity.stopLocations = asList(a, b, inside, outside);
        MapsActivity.routeNames = asList("1", "2", "3", "4");
        MapsActivity.routeStopGroups = asList(asList(a, inside), asList(inside, b), asList(a, outside), asList(outside, b));

        assertEquals(asList("Inside"), rows(search("A", "B").findViewById(R.id.rv), R.id.intermediate));
    }

    private static BusesActivity search(String source, String destination) {
        BusesActivity activity = Robolectric.buildActivity(BusesActivity.class).setup().get();
        pick(activity.findViewById(R.id.sourceAutoCompleteTextView), source);
        pick(activity.findViewById(R.id.destinationAutoCompleteTextView), destination);
        // Idles so the work started by the picks finishes before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Opens the drop-down and taps the row of the stop, as a user does
    private static void pick(AutoCompleteTextView field, String stop) {
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The row position is the stop's index in stopNames, which matches only while the
        // drop-down lists every stop in that order.
        int position = MapsActivity.stopNames.indexOf(stop);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Package-private so MapsActivityTest can reuse it; a RecyclerView's children are only its
     * laid-out rows.
     */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // instantiateItem returns the page's fragment, whose view holds that tab's list.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.rv);
    }
}
