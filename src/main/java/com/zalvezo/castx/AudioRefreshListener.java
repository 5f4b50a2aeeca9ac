/*
 * When a media load finishes, this callback makes the all-songs, artists and albums fragments each
 * re-query the library through loadSongs.
 */
package com.zalvezo.castx;

import com.zalvezo.castx.image.MediaCallback;

class AudioRefreshListener implements MediaCallback {
    final CastGalleryFragment owner;
    private final AudioFragment audioFragment;
    private final AudioAlbumFragment artistsFragment;
    private final AudioAlbumFragment albumsFragment;

    AudioRefreshListener(CastGalleryFragment castGalleryFragment, AudioFragment audioFragment, AudioAlbumFragment artistsFragment, AudioAlbumFragment albumsFragment) {

        owner = castGalleryFragment;
        this.audioFragment = audioFragment;
        this.artistsFragment = artistsFragment;
        this.albumsFragment = albumsFragment;
    }

    @Override
    public void onFinished(boolean result) {

        // The result flag is not read, so the three reloads run after both success and failure.
        audioFragment.loadSongs("activity");
        artistsFragment.loadSongs("activity");
        albumsFragment.loadSongs("activity");
    }
}
