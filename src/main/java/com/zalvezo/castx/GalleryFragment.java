/*
 * Hosts three GalleryFragment2 pages, all, albums and video, in a ViewPager under a sliding tab
 * strip. onCreateView inflates rootView, and onActivityCreated then runs setupTabs, which builds
 * the pages and adapter and wires the analytics listener. setupTabs also starts a two-stage load
 * through galleryLoader. Videos load first, and GalleryRefreshListener then reloads the video page
 * and loads images. GalleryDataLoadListener finally reloads the other two pages.
 */
package com.zalvezo.castx;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zalvezo.castx.data.TitledFragmentPagerAdapter;
import com.zalvezo.castx.image.MediaCache;
import com.zalvezo.castx.image.PageTransformer;

public class GalleryFragment extends Fragment {
    private View rootView;
    private PagerSlidingTabStrip tabStrip;
    private Fragment[] fragments;
    private ViewPager viewPager;
    /**
     * Package-visible because GalleryRefreshListener reads it to start the image load; it must be
     * set before loadVideos can report back.
     */
    MediaCache galleryLoader;

    private void setupTabs() {
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setTabBackground(R.color.transparent);
        tabStrip.setShouldExpand(true);
        tabStrip.setUnderlineHeight(getResources().getDimensionPixelSize(R.dimen.line_height));
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_indicator_height));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.medium_text));
        tabStrip.setTypeface(null, Typeface.NORMAL);
        tabStrip.setSmoothScrollingEnabled(true);
        tabStrip.setTextColor(getResources().getColor(R.color.black));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.blue));
        tabStrip.setTabPaddingLeftRight(2);

        Bundle allArgs = new Bundle();
        // Type codes don't follow tab order: "all" is type 1, "albums" type 0 and "video" type 2.
        allArgs.putInt("type_fragment", 1);

        final GalleryFragment2 allFragment = new GalleryFragment2();
        allFragment.setArguments(allArgs);

        Bundle albumsArgs = new Bundle();
        albumsArgs.putInt("type_fragment", 0);

        final GalleryFragment2 albumsFragment = new GalleryFragment2();
        albumsFragment.setArguments(albumsArgs);

        Bundle videoArgs = new Bundle();
        videoArgs.putInt("type_fragment", 2);

        final GalleryFragment2 videoFragment = new GalleryFragment2();
        videoFragment.setArguments(videoArgs);

        // This order must match tabTitles and the position-to-name mapping in
        // GalleryPageChangeListener.
        fragments = new Fragment[]{allFragment, albumsFragment, videoFragment};

        String[] tabTitles = new String[]{getResources().getString(R.string.tab_all),
                getResources().getString(R.string.tab_albums),
                getResources().getString(R.string.tab_video)};

        final TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(),
                getActivity(), fragments, tabTitles);

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_cast);
        // With three pages, a limit of 2 keeps every page alive whichever tab is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new PageTransformer());


        viewPager.setAdapter(adapter);

        // The strip takes over the pager's page-change events, so the analytics listener is
        // registered on the strip, not the pager.
        tabStrip.setViewPager(viewPager);

        //register the mAnalyticsListener
        tabStrip.setOnPageChangeListener(new GalleryPageChangeListener(this));

        //send initial screenview event to analytics
        Tracker mTracker = ((CastXApplication) getActivity().getApplication()).getTracker();
        // Selecting the first page at start raises no page-selected event, so its screen view is
        // sent here by hand.
        mTracker.setScreenName("CastActivity/Gallery/All");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Log.d("xxx", "Send Screen: " + "CastActivity/Gallery/All");

        galleryLoader = new MediaCache(getActivity());
        // galleryLoader is assigned before this call, because the callback chain reads
        // owner.galleryLoader once the videos have loaded.
        galleryLoader.loadVideos(new GalleryRefreshListener(this, videoFragment, allFragment, albumsFragment, adapter));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_cast_gallery, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs rootView from onCreateView, which runs before this callback.
        setupTabs();
    }
}
