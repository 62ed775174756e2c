package com.brarera.indorebusroutesandmap.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/*
* This class maintains a list of fragments and corresponding tab titles
 */


public class TabPagerAdapter extends FragmentPagerAdapter {

    //Fragments to be displayed under corresponding Tabs Title
    private final List<Fragment> fragments = new ArrayList<>();
    //List of tabs title
    private final List<String> titles = new ArrayList<>();
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // For adding a tab (Fragment) under particular title
    public void addFragment(Fragment fragment, String title) {
        // The two lists grow together, so position N in fragments always pairs with position N in
        // titles. getItem and getPageTitle both depend on that pairing, so add entries only
        // through this method.
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
