package com.zalvezo.castx.data;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Count comes from titles alone, so the fragments array must be at least as long as titles.
 */
public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private Fragment[] fragments;

    public TitledFragmentPagerAdapter(android.support.v4.app.FragmentManager fm, Context context, Fragment[] items, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = items;
    }

    // Position of a page object; POSITION_NONE is returned for every page
    @Override
    public int getItemPosition(Object object) {
        // On notifyDataSetChanged the pager treats every page as gone and re-adds them instead of
        // keeping their positions.
        return POSITION_NONE;
    }

    // Page at the given position
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    // Number of pages
    @Override
    public int getCount() {
        return titles.length;
    }

    // Title of the page at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
