package com.zalvezo.castx.data;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.af;

public class TitledFragmentPagerAdapter extends af {

    private String[] titles;
    private Fragment[] fragments;

    public TitledFragmentPagerAdapter(android.support.v4.app.w fm, Context context, Fragment[] items, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = items;
    }

    // Position of a page object; -2 is returned for every page
    @Override
    public int a(Object object) {
        return -2;
    }

    // Page at the given position
    @Override
    public Fragment a(int position) {
        return fragments[position];
    }

    // Number of pages
    @Override
    public int b() {
        return titles.length;
    }

    // Title of the page at the given position
    @Override
    public CharSequence b(int position) {
        return titles[position];
    }

}
