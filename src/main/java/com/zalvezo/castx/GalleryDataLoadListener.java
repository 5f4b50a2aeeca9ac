package com.zalvezo.castx;

import com.zalvezo.castx.data.TitledFragmentPagerAdapter;
import com.zalvezo.castx.image.MediaCallback;

class GalleryDataLoadListener implements MediaCallback {
    final GalleryRefreshListener refreshListener;
    private final GalleryTabFragment albumsFragment;
    private final GalleryTabFragment allFragment;
    private final TitledFragmentPagerAdapter pagerAdapter;

    GalleryDataLoadListener(GalleryRefreshListener galleryRefreshListener, GalleryTabFragment albumsFragment, GalleryTabFragment allFragment, TitledFragmentPagerAdapter adapter) {
        refreshListener = galleryRefreshListener;
        this.albumsFragment = albumsFragment;
        this.allFragment = allFragment;
        pagerAdapter = adapter;
    }

    @Override
    public void onFinished(boolean result) {
        albumsFragment.loadItems("activity");
        allFragment.loadItems("activity");

        pagerAdapter.notifyDataSetChanged();
    }
}
