/*
 * Caches the title, subtitle and image views of one row for AudioAlbumFragment, so they are looked
 * up once per inflated view.
 */
package com.zalvezo.castx;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    final AudioAlbumFragment fragment;
    TextView titleView;
    TextView subtitleView;
    ImageView imageView;

    ItemHolder(AudioAlbumFragment fragment) {
        this.fragment = fragment;
    }
}
