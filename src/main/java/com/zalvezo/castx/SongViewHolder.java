/*
 * Caches a song row's title and cover views, so getView looks them up once per inflated row.
 */
package com.zalvezo.castx;

import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
    final UnfoldActivity activity;
    TextView titleView;
    ImageView coverView;

    SongViewHolder(UnfoldActivity activity) {
        this.activity = activity;
    }
}
