/*
 * Second stage of gallery loading, run by GalleryRefreshListener after videos have loaded. Once
 * the image load finishes, it reloads the all and albums pages and then tells the pager adapter
 * that its data changed.
 */
package com.zalvezo.castx;

import com.zalvezo.castx.data.TitledFragmentPagerAdapter;
import com.zalvezo.castx.image.MediaCallback;

class GalleryDataLoadListener implements MediaCallback {
    final GalleryRefreshListener refreshListener;
    private final GalleryFragment2 allFragment;
    private final GalleryFragment2 albumsFragment;
    private final TitledFragmentPagerAdapter pagerAdapter;

    GalleryDataLoadListener(GalleryRefreshListener galleryRefreshListener, GalleryFragment2 allFragment, GalleryFragment2 albumsFragment, TitledFragmentPagerAdapter adapter) {
        refreshListener = galleryRefreshListener;
        this.allFragment = allFragment;
        this.albumsFragment = albumsFragment;
        pagerAdapter = adapter;
    }

    @Override
    public void onFinished(boolean result) {
        // The result flag is ignored, so both pages reload after success and after failure.
        allFragment.loadItems("activity");
        albumsFragment.loadItems("activity");

        // Called after both pages have reloaded, so the pager re-checks its pages against the new
        // data.
        pagerAdapter.notifyDataSetChanged();
    }
}
