/*
 * Keeps added lines, markers, listeners and the my-location flag in fields, and lets a run fire
 * line taps and long taps directly.
 */
package standin;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map that Google Play services draws: it keeps the lines and markers added to it, the
 * my-location switch and the listeners set on it, and lets a run tap a line or long-tap a point.
 */
@Implements(GoogleMap.class)
public class ShadowGoogleMap {

    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private GoogleMap.OnPolylineClickListener polylineClickListener;
    private GoogleMap.OnMapLongClickListener mapLongClickListener;

    /**
     * Ignores the delegate, to which the real map passes every call.
     */
    @Implementation
    protected void __constructor__(IGoogleMapDelegate delegate) {
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = ReflectionHelpers.callConstructor(Polyline.class, ClassParameter.from(zzap.class, null));
        ((ShadowPolyline) Shadow.extract(polyline)).options = options;
        polylines.add(polyline);
        return polyline;
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = ReflectionHelpers.callConstructor(Marker.class, ClassParameter.from(zzah.class, null));
        ShadowMarker shadowMarker = Shadow.extract(marker);
        shadowMarker.options = options;
        shadowMarker.markers = markers;
        markers.add(marker);
        return marker;
    }

    /**
     * Only stores the flag; the real map throws SecurityException without a location permission.
     */
    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    @Implementation
    protected void setOnPolylineClickListener(GoogleMap.OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    @Implementation
    protected void setOnMapLongClickListener(GoogleMap.OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void tap(Polyline polyline) {
        polylineClickListener.onPolylineClick(polyline);
    }

    public void longTap(LatLng point) {
        mapLongClickListener.onMapLongClick(point);
    }
}
