/*
 * Fades in a grid thumbnail once the image loader has finished. It fades only if the row still
 * shows the image that was requested, because the adapter reuses row views.
 */
package com.zalvezo.castx.data;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

class ThumbnailAnimationListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final VideoListAdapter adapter;
    private final ListItemViews holder;
    private final String expectedTag;

    ThumbnailAnimationListener(final VideoListAdapter adapter, final ListItemViews holder, final String expectedTag) {
        this.adapter = adapter;
        this.holder = holder;
        this.expectedTag = expectedTag;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // VideoListAdapter sets the thumbnail's tag to the requested path. If the row was rebound
        // to another item before this load finished, the tags differ and no animation runs.
        if(this.holder.thumbnail.getTag().equals(this.expectedTag)) {
            // Alpha goes from 0.6 to full over 300 ms, and setFillAfter keeps the final alpha
            // after the animation ends.
            AlphaAnimation fadeIn = new AlphaAnimation(0.6f, 1f);
            fadeIn.setDuration(300);
            fadeIn.setFillAfter(true);
            view.startAnimation(fadeIn);
        }
    }
}
