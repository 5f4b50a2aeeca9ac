/*
 * Holds one list row's views and loaders; the thumbnail view's tag carries the path the row is
 * bound to.
 */
package com.zalvezo.castx.data;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvezo.castx.image.ThumbnailLoader;

public class ListItemViews {
    public ImageView overlay;
    public ThumbnailLoader thumbLoader;
    public ImageLoader imageLoader;
    public ImageView thumbnail;
    public TextView titleView;
}
