package com.zalvezo.castx;

import android.widget.ImageView;
import android.widget.TextView;

class MainRouteViewHolder {
    final CastActivity activity;

    MainRouteViewHolder(CastActivity activity) {
        this.activity = activity;
    }

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
}
