/*
 * Receives the outcome of a thumbnail load for one song row. A non-null bitmap becomes the cover
 * image and a null one leaves the view unchanged. A failed load paints the cover background with
 * the grey item color from the adapter's activity resources.
 */
package com.zalvezo.castx;

import android.graphics.Bitmap;

import com.zalvezo.castx.image.ThumbnailListener;

class ThumbnailCallback implements ThumbnailListener {
    final SongListAdapter adapter;
    private final SongViewHolder holder;

    ThumbnailCallback(SongListAdapter adapter, SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThumbnailLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            holder.coverView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed() {
        holder.coverView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.grey_item));
    }
}
