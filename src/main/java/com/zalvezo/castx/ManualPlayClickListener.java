/*
 * Replays the video on the current gallery page. It sets repeat, shows a pause icon on that page's
 * play button and resets the seek text and bar to zero. It then asks the cast service for action
 * code 1 at the current position with the movie data type.
 */
package com.zalvezo.castx;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.image.DisplayUtils;

class ManualPlayClickListener implements View.OnClickListener {
    final GalleryDetailActivity activity;

    ManualPlayClickListener(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // repeat is cleared again by GalleryPageChangeListener2, so it holds only while this page
        // stays selected.
        activity.repeat = true;
        ImageView manualPlayButton = (ImageView) activity.imagePager.findViewById(activity.currentPosition).findViewById(R.id.iv_pb_grid_view_video);
        manualPlayButton.setVisibility(View.VISIBLE);
        manualPlayButton.setImageResource(R.drawable.ic_pause);
        activity.seekPreText.setText(DisplayUtils.formatDuration(0));
        activity.seekBar.setProgress(0);

        activity.serviceIntent.putExtra("action", 1);
        activity.serviceIntent.putExtra("position", activity.currentPosition);
        activity.serviceIntent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_MOVIE);
        activity.startCastService();
    }
}
