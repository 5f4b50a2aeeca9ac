/*
 * Caches a song row's title and icon views so a recycled row is rebound without looking them up
 * again.
 */
package com.zalvezo.castx;

import android.widget.ImageView;
import android.widget.TextView;

class AudioViewHolder {
    final AudioFragment fragment;

    AudioViewHolder(AudioFragment fragment) {
        this.fragment = fragment;
    }

    ImageView iconView;
    TextView titleView;
}
