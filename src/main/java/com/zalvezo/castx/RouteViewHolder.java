package com.zalvezo.castx;

import android.widget.ImageView;
import android.widget.TextView;

class RouteViewHolder {
    final UnfoldActivity activity;
    TextView titleView;
    TextView descriptionView;
    ImageView iconView;

    RouteViewHolder(UnfoldActivity activity) {
        this.activity = activity;
    }
}
