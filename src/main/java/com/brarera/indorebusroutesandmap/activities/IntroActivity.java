package com.brarera.indorebusroutesandmap.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brarera.indorebusroutesandmap.R;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

/*
* This class is to demonstrate working of App
 */

public class IntroActivity extends AppIntro {

    // For hiding the status bar of this Activity
    private void hideSystemUi() {
        // The FULLSCREEN flag alone hides the status bar on this screen. The navigation bar is
        // left as it is.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        //Also hiding ActionBar on this screen
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the bar is hidden only when one exists.
        if (supportActionBar != null)
            supportActionBar.hide();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called after super.onCreate so the window and its decor view already exist.
        hideSystemUi();

        //Destination slide
        addSlide(AppIntroFragment.newInstance(
                "Locate your Destination on the Map",
                "Either Long tap or use Search Bar to locate your destination on the map",
                R.drawable.destination_intro,
                getResources().getColor(R.color.red_400)));

        //Nearest Stop to Destination Slide
        addSlide(AppIntroFragment.newInstance(
                "Find the Bus Stop Nearest to your Destination",
                "Nearest bus stop is displayed shortly after you locate your destination",
                R.drawable.nearest_destination_intro,
                getResources().getColor(R.color.light_green_400)));

        //Current Location slide
        addSlide(AppIntroFragment.newInstance(
                "Locate your Current Location on the Map",
                "If your current location falls within Indore, then it's represented on the map by a blue dot",
                R.drawable.current_location_intro,
                getResources().getColor(R.color.amber_400)));

        //Nearest Stop to Current Location Slide
        addSlide(AppIntroFragment.newInstance(
                "Find the Bus Stop Nearest to your Current Location",
                "Nearest bus stop is displayed right when you open the app",
                R.drawable.nearest_source_intro,
                getResources().getColor(R.color.blue_400)));

        //Route No. Slide
        addSlide(AppIntroFragment.newInstance(
                "Find Route No. from Route Lines",
                "Single tap the route lines on the map to find the route number",
                R.drawable.route_no_intro,
                getResources().getColor(R.color.pink_400)));


        // Override bar/separator color.
        setBarColor(getResources().getColor(R.color.colorPrimary));
        // The bar and separator colors are set in code after the slides are added, replacing the
        // library's default colors.
        setSeparatorColor(Color.parseColor("#2196F3"));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // After the superclass handles Done, finish() closes the intro and returns the user to the
        // screen that opened it.
        super.onDonePressed(currentFragment);
        // Close the intro when users tap on Done button.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Skip closes the intro the same way as Done, so both exits lead back to the calling
        // screen.
        super.onSkipPressed(currentFragment);
        // Close the intro when users tap on Skip button.
        finish();
    }
}
