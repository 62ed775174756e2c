/*
 * Starts whatever activity the package manager names as the app's launcher, using the launch
 * intent, with native graphics on a 360 by 640 dp xhdpi screen. After idling the main looper it
 * draws the decor view into a bitmap and writes it as a PNG. It then prints the visible texts of
 * the view tree, followed by the lines and markers held by the map's shadow. It asserts nothing,
 * so it fails only on an exception, such as a missing target folder.
 */
package com.brarera.indorebusroutesandmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.FileOutputStream;

import standin.ShadowGoogleMap;
import standin.ShadowMapView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the launcher activity as Android does from the manifest's MAIN/LAUNCHER
 * entry, saves what the screen shows as target/screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName with asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work queued on the main looper, so the drawn screen and the printed map include it.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size: 360 dp at xhdpi's scale of 2 makes it
        // 720 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; the screen is in target/screen.png. It shows:");
        printTexts(screen);

        ShadowGoogleMap map = Shadow.extract(((ShadowMapView) Shadow.extract(activity.findViewById(R.id.map))).getMap());
        System.out.println("The map (stand-in, stubs/) holds:");
        for (Polyline polyline : map.getPolylines()) {
            System.out.println("  route line " + polyline.getTag() + " through " + polyline.getPoints().size() + " points");
        }
        for (Marker marker : map.getMarkers()) {
            System.out.println("  marker " + marker.getTitle() + ": " + marker.getSnippet());
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with no text prints its hint in brackets, so empty input fields still
            // show up.
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
