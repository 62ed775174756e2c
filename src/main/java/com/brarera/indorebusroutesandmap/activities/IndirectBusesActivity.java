package com.brarera.indorebusroutesandmap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.brarera.indorebusroutesandmap.R;
import com.brarera.indorebusroutesandmap.adapters.TabPagerAdapter;
import com.brarera.indorebusroutesandmap.fragments.InterToDestinationFragment;
import com.brarera.indorebusroutesandmap.fragments.SourceToInterFragment;

public class IndirectBusesActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TabLayout tabLayout;

    private TabPagerAdapter adapter;

    private ViewPager viewPager;

    // This method sets the two Fragments to two different Tabs and thus set their tab titles
    private void setupTabs(String sourceName, String intermediateName, String destinationName) {

        // A fresh adapter is built on every onCreate. Fragments are added in order, so tab 0 is
        // source to intermediate and tab 1 is intermediate to destination.
        adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Title of tabs is like From A to B and From B to C
        //Name of stops merely replaces the text like A, B, C
        adapter.addFragment(new SourceToInterFragment(), sourceName+ " - " + intermediateName);
        adapter.addFragment(new InterToDestinationFragment(), intermediateName + " - " + destinationName);

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indirect_buses);

        //Set the App bar (Toolbar)
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);

        Intent intent = getIntent();

        // Having extracted the names of source, intermediate and destination stops
        // from Intent, we pass them to setupTabs()
        String sourceName = intent.getStringExtra("source_name");
        // A missing extra comes back as null, and the tab title then shows "null" in its place.
        String intermediateName = intent.getStringExtra("intermediate_name");
        String destinationName = intent.getStringExtra("destination_name");

        setupTabs(sourceName,intermediateName, destinationName);

        // This runs after setupTabs has set the adapter, so TabLayout can read both page titles
        // from it.
        tabLayout.setupWithViewPager(viewPager);
    }

    // The Up button goes back to the list of connecting stops
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
