/*
 * Handles a tap on a song page. If a Cast API client is connected or the current device has a
 * device object, it animates the page button, shows the stop button and stops the slideshow. It
 * then sends the service action 3 with the song list and the tapped position. Otherwise it
 * disconnects, shows a toast and closes the activity.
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

class ThumbnailCastClickListener implements View.OnClickListener {
    private final ImageView playButton;
    private final Animation animation;
    private final ImageView thumbView;
    private final int position;
    final GalleryPagerAdapter adapter;

    ThumbnailCastClickListener(final GalleryPagerAdapter adapter, final ImageView playButton, final Animation animation, final ImageView thumbView, final int position) {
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
            playButton.startAnimation(animation);
            adapter.activity.stopButton.setVisibility(View.VISIBLE);
            adapter.activity.pauseButton.setVisibility(View.GONE);
            adapter.activity.slideshowStopped = true;
            // Stays disabled until PlaybackStatusReceiver re-enables the thumbnail on the next
            // status report.
            thumbView.setClickable(false);
            adapter.activity.serviceIntent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
            adapter.activity.serviceIntent.putExtra("is_cycle_stop", adapter.activity.slideshowStopped);
            // Action 3 is sent whether or not the song has started; the movie listener uses 1 for
            // a first start.
            adapter.activity.serviceIntent.putExtra("action", 3);
            adapter.activity.serviceIntent.putExtra("position", position);
            // The icon flips before the service replies. A song never started shows pause; a
            // started one shows the opposite of the shared player state, so playing becomes the
            // play icon.
            if (!adapter.activity.itemStarted[position]) {
                playButton.setImageResource(R.drawable.ic_pause);
            } else {
                if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PLAYING) {
                    playButton.setImageResource(R.drawable.ic_play);
                } else if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PAUSED) {
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
            // The full song list travels with each tap, together with the position.
            adapter.activity.serviceIntent.putParcelableArrayListExtra("list_song", adapter.activity.songList);
            adapter.activity.startCastService();
        } else {
            CastManager.getInstance(adapter.activity.getApplicationContext()).disconnect();
            Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.cast_disconnect), Toast.LENGTH_SHORT).show();
            adapter.activity.finish();
        }
    }
}
