/*
 * Builds a MapsActivity and a BusesActivity before each test and drives their menus. open() clicks
 * a menu item, checks that the next started intent names the expected screen, and builds that
 * screen from the intent. The tests close the guide by skip and by done, check the credits text,
 * and check that Up finishes the credits, buses and indirect-buses screens.
 */
package com.brarera.indorebusroutesandmap;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarera.indorebusroutesandmap.activities.BusesActivity;
import com.brarera.indorebusroutesandmap.activities.CreditsActivity;
import com.brarera.indorebusroutesandmap.activities.IndirectBusesActivity;
import com.brarera.indorebusroutesandmap.activities.IntroActivity;
import com.brarera.indorebusroutesandmap.activities.MapsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's guide and credits, and the toolbar's Up (jobs 8 to 10). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MapsActivity start;
    private BusesActivity buses;

    @Before
    public void startApp() {
        start = Robolectric.buildActivity(MapsActivity.class).setup().get();
        buses = Robolectric.buildActivity(BusesActivity.class).setup().get();
    }

    @Test
    public void guideShowsFiveSlidesAndSkipOrDoneCloseIt() {
        // The guide is opened from MapsActivity here and from BusesActivity below, so both menus
        // must offer it.
        IntroActivity skipped = open(start, IntroActivity.class, R.id.guide);
        assertEquals(5, skipped.getPager().getAdapter().getCount());
        skipped.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(skipped.isFinishing());

        IntroActivity done = open(buses, IntroActivity.class, R.id.guide);
        // Four taps on next go from slide 1 to slide 5, the last, where done appears.
        for (int slide = 1; slide < 5; slide++) {
            done.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        }
        done.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void creditsOpensAndUpGoesBack() {
        CreditsActivity credits = open(start, CreditsActivity.class, R.id.credits);
        // The first child of content is the inflated layout; the credits text is expected as its
        // second child.
        ViewGroup screen = (ViewGroup) ((ViewGroup) credits.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(credits.getString(R.string.credits_text), ((TextView) screen.getChildAt(1)).getText().toString());
        // Home is the Up arrow. clickMenuItem reports whether it was handled, and Up runs the back
        // action, which finishes the screen.
        assertTrue(shadowOf(credits).clickMenuItem(android.R.id.home));
        assertTrue(credits.isFinishing());

        assertTrue(shadowOf(buses).clickMenuItem(android.R.id.home));
        assertTrue(buses.isFinishing());

        // Built with an empty Bundle under the extra key bundle, which is enough for it to start
        // here.
        IndirectBusesActivity tabs = Robolectric.buildActivity(IndirectBusesActivity.class,
                new Intent().putExtra("bundle", new android.os.Bundle())).setup().get();
        assertTrue(shadowOf(tabs).clickMenuItem(android.R.id.home));
        assertTrue(tabs.isFinishing());
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen, int menuItem) {
        shadowOf(from).clickMenuItem(menuItem);
        // The menu's startActivity is recorded, not run, so the target is built by hand from this
        // intent and receives its extras as in the app.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
