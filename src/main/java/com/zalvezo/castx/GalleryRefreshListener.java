/*
 * First stage of gallery loading: once the video load finishes, it reloads the video page. It then
 * starts the image load on the owner's galleryLoader, with GalleryDataLoadListener as the next
 * stage.
 */
package com.zalvezo.castx;

import com.zalvezo.castx.data.TitledFragmentPagerAdapter;
import com.zalvezo.castx.image.MediaCallback;

class GalleryRefreshListener implements MediaCallback {
    final GalleryFragment owner;
    private final GalleryFragment2 videoFragment;
    private final GalleryFragment2 allFragment;
    private final GalleryFragment2 albumsFragment;
    private final TitledFragmentPagerAdapter pagerAdapter;

    GalleryRefreshListener(GalleryFragment galleryFragment, GalleryFragment2 videoFragment, GalleryFragment2 allFragment, GalleryFragment2 albumsFragment, TitledFragmentPagerAdapter adapter) {
        owner = galleryFragment;
        this.videoFragment = videoFragment;
        this.allFragment = allFragment;
        this.albumsFragment = albumsFragment;
        pagerAdapter = adapter;
    }

    @Override
    public void onFinished(boolean result) {
        // Runs whatever the result flag says, so the image stage starts even if the video load
        // failed.
        videoFragment.loadItems("activity");
        GalleryDataLoadListener galleryDataLoadListener = new GalleryDataLoadListener(this,
                allFragment, albumsFragment, pagerAdapter);
        // Relies on owner.galleryLoader being the same MediaCache that started the video load.
        owner.galleryLoader.loadImages(galleryDataLoadListener);
    }
}
