/*
 * Applies a loaded thumbnail bitmap to a list row with a 300 ms fade from 60% to full opacity;
 * VideoThumbnailListener uses it as its fallback path.
 */
package com.zalvezo.castx.data;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

import com.zalvezo.castx.image.ThumbnailListener;

class BitmapLoadListener implements ThumbnailListener {
    private final ListItemViews views;
    private final String path;
    final VideoThumbnailListener parent;

    BitmapLoadListener(VideoThumbnailListener parent, ListItemViews views, String path) {
        this.parent = parent;
        this.views = views;
        this.path = path;
    }

    public void onThumbnailLoaded(Bitmap bitmap) {
        // A recycled row may now be tagged with another item's path, so the bitmap is applied only
        // while the tag still equals the path this load was started for.
        if (views.thumbnail.getTag().equals(path)) {
            AlphaAnimation alpha = new AlphaAnimation(0.6f, 1.0f);
            alpha.setDuration(300);
            alpha.setFillAfter(true);
            views.thumbnail.startAnimation(alpha);
            views.thumbnail.setImageBitmap(bitmap);
        }
    }

    public void onLoadFailed() {

    }
}
