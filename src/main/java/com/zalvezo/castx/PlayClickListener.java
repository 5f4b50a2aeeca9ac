/*
 * Resumes the gallery slideshow on click. It stamps lastUpdateTime, clears slideshowStopped, and
 * shows pause and the progress bar in place of play and stop. It then sends action code 8 with
 * is_cycle_stop false and the current item's type.
 */
package com.zalvezo.castx;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final GalleryDetailActivity activity;

    PlayClickListener(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.lastUpdateTime = System.currentTimeMillis();
        activity.slideshowStopped = false;
        activity.playButton.setVisibility(View.GONE);
        activity.stopButton.setVisibility(View.GONE);
        activity.pauseButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);

        activity.serviceIntent.putExtra("action", 8);
        // mediaItems must be non-null and currentPosition in range, or this lookup throws before
        // anything is sent.
        activity.serviceIntent.putExtra("type_data", activity.mediaItems.get(activity.currentPosition).getType());
        activity.serviceIntent.putExtra("is_cycle_stop", false);

        activity.startCastService();
    }
}
