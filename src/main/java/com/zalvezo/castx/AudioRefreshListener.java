package com.zalvezo.castx;

import com.zalvezo.castx.image.MediaCallback;

class AudioRefreshListener implements MediaCallback {
    final CastGalleryFragment owner;
    private final AudioFragment audioFragment;
    private final AudioAlbumFragment albumFragment;
    private final AudioAlbumFragment albumFragment2;

    AudioRefreshListener(CastGalleryFragment castGalleryFragment, AudioFragment audioFragment, AudioAlbumFragment albumFragment, AudioAlbumFragment albumFragment2) {

        owner = castGalleryFragment;
        this.audioFragment = audioFragment;
        this.albumFragment = albumFragment;
        this.albumFragment2 = albumFragment2;
    }

    @Override
    public void onFinished(boolean result) {

        audioFragment.loadSongs("activity");
        albumFragment.loadSongs("activity");
        albumFragment2.loadSongs("activity");
    }
}
