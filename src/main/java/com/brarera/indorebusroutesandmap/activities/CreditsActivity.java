/*
 * Shows the credits layout under a toolbar set as the action bar with its Up arrow on;
 * onSupportNavigateUp answers that arrow with the back action, which finishes the screen and
 * returns to whichever activity started it.
 */
package com.brarera.indorebusroutesandmap.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.brarera.indorebusroutesandmap.R;

/*
* This class shows the credits of the App
 */

public class CreditsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        //For creating action bar at the top of activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, since getSupportActionBar returns the bar that was
        // set there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // The Up button goes back to the screen that opened this one
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
