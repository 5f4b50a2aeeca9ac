/*
 * Callback pair for the thumbnail tasks: onThumbnailLoaded receives a decoded bitmap, and
 * onLoadFailed is posted through LoaderHandler when decoding yields nothing.
 */
package com.zalvezo.castx.image;

import android.graphics.Bitmap;

public interface ThumbnailListener {
    void onLoadFailed();

    void onThumbnailLoaded(Bitmap bitmap);
}
