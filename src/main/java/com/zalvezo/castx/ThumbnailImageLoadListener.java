/*
 * Image loader callback for a pager page: a loaded bitmap is shown directly. When loading fails
 * for a movie entry, a video thumbnail is requested by media id and handed to
 * ThumbnailBitmapCallback; photo failures leave the view unchanged.
 */
package com.zalvezo.castx;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.image.ThumbnailLoader;

class ThumbnailImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private final ImageView imageView;
    private final int position;
    final GalleryPagerAdapter adapter;

    ThumbnailImageLoadListener(final GalleryPagerAdapter adapter, final ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view,
                  final Bitmap loadedImage) {
        imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        ThumbnailLoader loader = new ThumbnailLoader();
        // A square of one screen width, for example 1080 by 1080 on a 1080-pixel-wide screen.
        loader.setTargetSize(CastActivity.screenWidth, CastActivity.screenWidth);
        if (adapter.activity.mediaItems.get(position).getType() == MediaMetadata.MEDIA_TYPE_MOVIE) {
            loader.loadVideoThumbnail(adapter.activity, adapter.activity.mediaItems.get(position).getVideo().getMediaId(), 1, new ThumbnailBitmapCallback(this, imageView));
        }
    }
}
