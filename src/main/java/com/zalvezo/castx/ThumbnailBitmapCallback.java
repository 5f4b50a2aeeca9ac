package com.zalvezo.castx;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalvezo.castx.image.ThumbnailListener;

class ThumbnailBitmapCallback implements ThumbnailListener {
    final ThumbnailImageLoadListener holder;
    private final ImageView imageView;

    ThumbnailBitmapCallback(ThumbnailImageLoadListener holder, ImageView imageView) {
        this.holder = holder;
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
