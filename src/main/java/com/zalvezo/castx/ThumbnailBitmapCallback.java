/*
 * Puts a fallback video thumbnail into the page image; a failed load does nothing and leaves the
 * view as it was. Unlike PagerBitmapCallback it passes a null bitmap through, which clears the
 * image.
 */
package com.zalvezo.castx;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalvezo.castx.image.ThumbnailListener;

class ThumbnailBitmapCallback implements ThumbnailListener {
    final ThumbnailImageLoadListener listener;
    private final ImageView imageView;

    ThumbnailBitmapCallback(ThumbnailImageLoadListener listener, ImageView imageView) {
        this.listener = listener;
        this.imageView = imageView;
    }

    @Override
    public void onThumbnailLoaded(final Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed() {

    }
}
