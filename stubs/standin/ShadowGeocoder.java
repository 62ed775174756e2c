/*
 * Answers at once on the calling thread with exact-name matches from addPlace; the platform
 * Geocoder answers later from a service.
 */
package standin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the geocoding service behind the platform Geocoder's name search, which these machines lack:
 * it finds only the places that a run or test names with addPlace, by their exact name.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    private static final List<Address> places = new ArrayList<>();

    public static void addPlace(String name, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        places.add(address);
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (place.getFeatureName().equals(locationName) && found.size() < maxResults) {
                found.add(place);
            }
        }
        listener.onGeocode(found);
    }
}
