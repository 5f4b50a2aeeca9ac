package com.zalvezo.castx.data;

import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.g_2;
import com.zalvezo.castx.image.ThumbnailLoader;

public class ListItemViews {
    public ImageView overlay;
    public ThumbnailLoader thumbLoader;
    public g_2 imageLoader;
    public ImageView thumbnail;
    public TextView titleView;
}
