package com.zalvezo.castx;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    final AudioAlbumFragment manager;
    TextView titleView;
    TextView subtitleView;
    ImageView imageView;

    ItemHolder(AudioAlbumFragment manager) {
        this.manager = manager;
    }
}
