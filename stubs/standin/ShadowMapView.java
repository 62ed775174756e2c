/*
 * Builds one map on the first getMapAsync and hands it to every callback via the main looper;
 * lifecycle calls are no-ops and no tiles are drawn.
 */
package standin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/**
 * Stand-in for Google Play services' MapView, which is not on these machines: its lifecycle calls do nothing,
 * and getMapAsync hands the caller a stand-in GoogleMap (ShadowGoogleMap) on the main looper. In place of map
 * tiles it draws only the map's lines and markers, stretched to fill the view.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

    @RealObject
    private MapView mapView;
    private GoogleMap map;

    public GoogleMap getMap() {
        return map;
    }

    /**
     * The real MapView requires the main thread here; this accepts any thread and never checks.
     */
    @Implementation
    protected void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = ReflectionHelpers.callConstructor(GoogleMap.class, ClassParameter.from(IGoogleMapDelegate.class, null));
            mapView.addView(new View(mapView.getContext()) {
                @Override
                protected void onDraw(Canvas canvas) {
                    drawMap(canvas, getWidth(), getHeight());
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private void drawMap(Canvas canvas, int width, int height) {
        ShadowGoogleMap shadowMap = Shadow.extract(map);
        RectF bounds = null;
        for (Polyline polyline : shadowMap.getPolylines()) {
            for (LatLng point : polyline.getPoints()) {
                if (bounds == null) {
                    bounds = new RectF((float) point.longitude, (float) point.latitude, (float) point.longitude, (float) point.latitude);
                }
                bounds.union((float) point.longitude, (float) point.latitude);
            }
        }
        if (bounds == null) {
            return;
        }
        Matrix toView = new Matrix();
        // FILL scales each axis apart, unlike the real map's projection, and bounds span only line
        // points, so markers outside them fall off the view.
        toView.setRectToRect(bounds, new RectF(40, 40, width - 40, height - 40), Matrix.ScaleToFit.FILL);
        toView.postScale(1, -1, 0, height / 2f); // north up
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(8);
        paint.setTextSize(28);
        for (Polyline polyline : shadowMap.getPolylines()) {
            paint.setColor(polyline.getColor());
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                float[] line = {(float) points.get(i - 1).longitude, (float) points.get(i - 1).latitude,
                        (float) points.get(i).longitude, (float) points.get(i).latitude};
                toView.mapPoints(line);
                canvas.drawLine(line[0], line[1], line[2], line[3], paint);
            }
        }
        paint.setColor(Color.BLACK);
        for (Marker marker : shadowMap.getMarkers()) {
            float[] at = {(float) marker.getPosition().longitude, (float) marker.getPosition().latitude};
            toView.mapPoints(at);
            canvas.drawCircle(at[0], at[1], 12, paint);
            canvas.drawText(marker.getTitle(), at[0] + 16, at[1] - 16, paint);
        }
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Implementation
    protected void onStart() {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onStop() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Implementation
    protected void onLowMemory() {
    }
}
