/*
 * Sends an analytics screen view each time the audio pager selects a page, naming it by tab
 * position. Scroll callbacks are left empty.
 */
package com.zalvezo.castx;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class AudioPageChangeListener implements ViewPager.OnPageChangeListener {
    final CastGalleryFragment owner;

    AudioPageChangeListener(CastGalleryFragment castGalleryFragment) {
        owner = castGalleryFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Tracker mTracker = ((CastXApplication) owner.getActivity().getApplication()).getTracker();
        String pageName = null;
        // Positions 0, 1 and 2 map to All, Artists and Albums, which must match the page order in
        // the pager. Any other position leaves pageName null. Nothing is sent for it, though the
        // log line still prints "null".
        switch (position) {
            case 0:
                pageName = "CastActivity/Audio/All";
                break;
            case 1:
                pageName = "CastActivity/Audio/Artists";
                break;
            case 2:
                pageName = "CastActivity/Audio/Albums";
                break;
        }

        if (pageName != null) {
            mTracker.setScreenName(pageName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        Log.d("xxx", "Send Screen: " + pageName);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
