/*
 * Reads position, title and snippet from the options it was added with; remove only drops it from
 * its map's list.
 */
package standin;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

/** Stand-in for a marker on Google Play services' map: what it was added with, until it is removed. */
@Implements(Marker.class)
public class ShadowMarker {

    @RealObject
    private Marker marker;
    MarkerOptions options;
    List<Marker> markers;

    @Implementation
    protected void __constructor__(zzah delegate) {
    }

    @Implementation
    protected LatLng getPosition() {
        return options.getPosition();
    }

    @Implementation
    protected String getTitle() {
        return options.getTitle();
    }

    @Implementation
    protected String getSnippet() {
        return options.getSnippet();
    }

    @Implementation
    protected void remove() {
        // By identity: Marker's own equals asks Play services
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i) == marker) {
                markers.remove(i);
                return;
            }
        }
    }
}
