/*
 * Handles taps on the detail controls by view id. Only the stop button acts: it sends action code
 * 4 to the cast service, then finishes the activity.
 */
package com.zalvezo.castx;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final GalleryDetailActivity activity;

    StopClickListener(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
         if (view.getId() == R.id.iv_feed_back) {
        }else if (view.getId() == R.id.iv_advance) {
        }else if (view.getId() == R.id.iv_stop) {
            activity.serviceIntent.putExtra("action", 4);
            // The service is started before finish, so the stop request is issued from the
            // still-running activity.
            activity.startCastService();
            activity.finish();
        }
    }
}
