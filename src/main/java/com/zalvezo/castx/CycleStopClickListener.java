/*
 * On click, marks the gallery slideshow stopped and sends action code 8 with is_cycle_stop true
 * through the activity's shared service intent. It also shows the stop and play buttons in place
 * of pause and the progress bar.
 */
package com.zalvezo.castx;

import android.view.View;

class CycleStopClickListener implements View.OnClickListener {
    final GalleryDetailActivity activity;

    CycleStopClickListener(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.slideshowStopped = true;
        activity.serviceIntent.putExtra("action", 8);
        activity.serviceIntent.putExtra("is_cycle_stop", true);
        activity.startCastService();
        activity.stopButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.pauseButton.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
    }
}
