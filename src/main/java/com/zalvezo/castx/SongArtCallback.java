/*
 * Sets song art in a list row only if the row's image tag still equals this song's path, so a late
 * load does not paint a row that now shows another song. A failed load sets the audio icon as the
 * background under the same check.
 */
package com.zalvezo.castx;

import android.graphics.Bitmap;

import com.zalvezo.castx.data.SongBean;
import com.zalvezo.castx.image.ThumbnailListener;

class SongArtCallback implements ThumbnailListener {
    private final ItemHolder holder;
    private final SongBean song;
    final AudioAlbumFragment fragment;

    SongArtCallback(final AudioAlbumFragment fragment, final ItemHolder holder, final SongBean song) {
        this.fragment = fragment;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onThumbnailLoaded(final Bitmap bitmap) {
        if (bitmap != null && holder.imageView.getTag().equals(song.getPath())) {
            holder.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed() {
        if (holder.imageView.getTag().equals(song.getPath())) {
            holder.imageView.setBackgroundResource(R.drawable.ic_audio);
        }
    }
}
