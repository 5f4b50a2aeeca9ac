/*
 * Handles Universal Image Loader callbacks for a video row's thumbnail. On success it fades the
 * target view in, but only if the row is still bound to the same path. On failure it asks the
 * row's ThumbnailLoader to generate a video thumbnail and passes the result to a
 * BitmapLoadListener, which sets it on the row.
 */
package com.zalvezo.castx.data;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zalvezo.castx.CastActivity;

class VideoThumbnailListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private final ListItemViews views;
    private final String path;
    private final VideoBean video;
    final VideoListAdapter adapter;

    VideoThumbnailListener(VideoListAdapter adapter, ListItemViews views, String path, VideoBean video) {
        this.adapter = adapter;
        this.views = views;
        this.path = path;
        this.video = video;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (views.thumbnail.getTag().equals(path)) {
            AlphaAnimation alpha = new AlphaAnimation(0.6f, 1.0f);
            alpha.setDuration(300);
            alpha.setFillAfter(true);
            view.startAnimation(alpha);
        }
    }

    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // Loading failed: fall back to a generated video thumbnail
        views.thumbLoader.setTargetSize(CastActivity.screenWidth / 3, CastActivity.screenWidth / 3);
        views.thumbLoader.loadVideoThumbnail(adapter.context, video.getMediaId(),
                1, new BitmapLoadListener(this, views, path));
    }
}
