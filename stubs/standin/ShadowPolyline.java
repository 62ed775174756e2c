/*
 * Reports points and color from the options it was added with, and keeps its tag in a field.
 */
package standin;

import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** Stand-in for a line on Google Play services' map: what it was added with, and its tag. */
@Implements(Polyline.class)
public class ShadowPolyline {

    PolylineOptions options;
    private Object tag;

    @Implementation
    protected void __constructor__(zzap delegate) {
    }

    @Implementation
    protected List<LatLng> getPoints() {
        return options.getPoints();
    }

    @Implementation
    protected int getColor() {
        return options.getColor();
    }

    @Implementation
    protected void setTag(Object tag) {
        this.tag = tag;
    }

    @Implementation
    protected Object getTag() {
        return tag;
    }
}
