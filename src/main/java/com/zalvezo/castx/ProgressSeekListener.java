/*
 * Turns seek-bar drags into seek requests for the cast service. When a touch starts it sends
 * action 5 with progress -1. When the touch ends it sends action 5 with the last value seen. Every
 * change updates the elapsed-time label.
 */
package com.zalvezo.castx;

import android.widget.SeekBar;

import com.zalvezo.castx.image.DisplayUtils;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GalleryDetailActivity activity;

    /**
     * Last value reported by onProgressChanged. It is widened to long when the touch ends; for
     * example, 42000 is sent as 42000L.
     */
    int progress;

    ProgressSeekListener(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int relative, boolean modified) {
        progress = relative;
        activity.seekPreText.setText(DisplayUtils.formatDuration(relative));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.enabled = false;
        activity.serviceIntent.putExtra("action", 5);
        activity.serviceIntent.putExtra("progress", -1L);
        activity.startCastService();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.serviceIntent.putExtra("action", 5);
        activity.serviceIntent.putExtra("progress", (long) progress);
        activity.startCastService();
    }
}
