/*
 * Holds a picker row's title, subtitle and check-icon views, so RouteListAdapter2 can rebind a
 * recycled row without looking them up again.
 */
package com.zalvezo.castx;

import android.widget.ImageView;
import android.widget.TextView;

class RouteViewHolder2 {
    final CastActivity activity;

    RouteViewHolder2(CastActivity activity) {
        this.activity = activity;
    }

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
}
