package com.zalvezo.castx;

import com.zalvezo.castx.data.TitledFragmentPagerAdapter;
import com.zalvezo.castx.image.MediaCallback;

class GalleryRefreshListener implements MediaCallback {
    final GalleryFragment owner;
    private final GalleryTabFragment videosFragment;
    private final GalleryTabFragment albumsFragment;
    private final GalleryTabFragment allFragment;
    private final TitledFragmentPagerAdapter pagerAdapter;

    GalleryRefreshListener(GalleryFragment galleryFragment, GalleryTabFragment tabFragmentC, GalleryTabFragment tabFragmentA, GalleryTabFragment tabFragmentB, TitledFragmentPagerAdapter adapter) {
        owner = galleryFragment;
        videosFragment = tabFragmentC;
        albumsFragment = tabFragmentA;
        allFragment = tabFragmentB;
        pagerAdapter = adapter;
    }

    @Override
    public void onFinished(boolean result) {
        videosFragment.loadItems("activity");
        GalleryDataLoadListener galleryDataLoadListener = new GalleryDataLoadListener(this,
                albumsFragment, allFragment, pagerAdapter);
        owner.galleryLoader.loadImages(galleryDataLoadListener);
    }
}
