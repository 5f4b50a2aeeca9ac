/*
 * Receives a music thumbnail for a pager page. A non-null bitmap replaces the page image, and a
 * failed load paints the view's background light grey using the adapter's activity resources.
 */
package com.zalvezo.castx;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalvezo.castx.image.ThumbnailListener;

class PagerBitmapCallback implements ThumbnailListener {
    private final ImageView imageView;
    final GalleryPagerAdapter adapter;

    PagerBitmapCallback(final GalleryPagerAdapter adapter, final ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onThumbnailLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed() {
        imageView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.light_grey));

    }
}
