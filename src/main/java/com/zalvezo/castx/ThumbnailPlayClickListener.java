/*
 * Handles a tap on a movie page of the detail pager. When a Cast API client is connected or the
 * current device has a device object, it shows the playback controls, clears finished and stops
 * the slideshow. It then sends the cast service action 1 to start an item not yet started, or
 * action 3 to toggle it. Without a connection it disconnects, shows a toast and closes the
 * activity.
 */
package com.zalvezo.castx;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackStateManager;

class ThumbnailPlayClickListener implements View.OnClickListener {
    private final ImageView playButton;
    private final Animation animation;
    private final ImageView thumbView;
    private final int position;
    final GalleryPagerAdapter adapter;

    ThumbnailPlayClickListener(final GalleryPagerAdapter adapter, final ImageView playButton, final Animation animation, final ImageView thumbView, final int position) {
        this.adapter = adapter;
        this.playButton = playButton;
        this.animation = animation;
        this.thumbView = thumbView;
        this.position = position;
    }

    @Override
    public void onClick(final View playV) {
        CastManager castManager = CastManager.getInstance(adapter.activity.getApplicationContext());
        if ((castManager.getApiClient() != null && castManager.getApiClient().isConnected())
                || castManager.getCurrentDevice().getDevice() != null) {
            playButton.setVisibility(View.VISIBLE);
            playButton.startAnimation(animation);
            adapter.activity.stopButton.setVisibility(View.VISIBLE);
            adapter.activity.replayButton.setVisibility(View.VISIBLE);
            adapter.activity.pauseButton.setVisibility(View.GONE);
            adapter.activity.progressBar.setVisibility(View.GONE);
            // Cleared so PlaybackStatusReceiver shows the controls on the next progress report
            // instead of resetting the item.
            adapter.activity.finished = false;
            adapter.activity.slideshowStopped = true;
            adapter.activity.serviceIntent.putExtra("is_cycle_stop", adapter.activity.slideshowStopped);
            // Stays disabled until a status broadcast re-enables it, which blocks repeated taps
            // while the request is pending.
            thumbView.setClickable(false);

            // itemStarted turns true only when PlaybackStatusReceiver gets a progress report for
            // this position, and it is cleared when the item ends.
            if (!adapter.activity.itemStarted[position]) {
                playButton.setImageResource(R.drawable.ic_pause);
                adapter.activity.serviceIntent.putExtra("action", 1);
                adapter.activity.serviceIntent.putExtra("position", position);
                adapter.activity.serviceIntent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_MOVIE);
                adapter.activity.startCastService();
            } else {
                // The icon shows the next action: playing becomes the play icon and paused becomes
                // pause; other states keep the current icon.
                if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PLAYING) {
                    playButton.setImageResource(R.drawable.ic_play);
                } else if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PAUSED) {
                    playButton.setImageResource(R.drawable.ic_pause);
                }
                adapter.activity.serviceIntent.putExtra("action", 3);
                adapter.activity.serviceIntent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_MOVIE);
                adapter.activity.serviceIntent.putExtra("position", position);
                adapter.activity.startCastService();
            }
        } else {
            CastManager.getInstance(adapter.activity.getApplicationContext()).disconnect();
            Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.cast_disconnect), Toast.LENGTH_SHORT).show();
            adapter.activity.finish();
        }
    }
}
