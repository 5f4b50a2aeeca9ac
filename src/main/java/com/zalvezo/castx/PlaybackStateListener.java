/*
 * Toggles the Cast remote player on each connection-state callback; the state value itself is not
 * read. A buffering player is told to play and progress updates start. A playing player is paused,
 * the shared state becomes paused and the notification offers play. A paused player resumes, the
 * shared state becomes playing, the notification offers pause and progress updates restart.
 */
package com.zalvezo.castx;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.ConnectionListener;
import com.zalvezo.castx.data.PlaybackStateManager;

class PlaybackStateListener implements ConnectionListener {
    final CastService service;

    PlaybackStateListener(CastService castService) {
        service = castService;
    }

    @Override
    public void onConnectionState(int state) {
        if (service.remoteMediaPlayer != null && service.remoteMediaPlayer.getMediaStatus() != null) {
            // This check stands apart from the if/else below, so both it and one of the later
            // branches can act on the same callback.
            if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING) {
                service.remoteMediaPlayer.play(CastManager.getInstance(service.getApplicationContext()).getApiClient());
                service.updateProgress();

            }

            if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                service.remoteMediaPlayer.pause(CastManager.getInstance(service.getApplicationContext()).getApiClient());
                Log.d("xxx", " ----- pause ----- connected --- ");

                // The shared state is set right away rather than waiting for the remote player to
                // report the pause.
                PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PAUSED);
                NotificationCompat.Builder notificationBuilder = service.buildNotification();

                service.addPlayAction(notificationBuilder);

                // Id 1 replaces the existing foreground notification rather than adding another
                // one.
                service.startForeground(1, notificationBuilder.build());

            } else if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
                service.remoteMediaPlayer.play(CastManager.getInstance(service.getApplicationContext()).getApiClient());

                PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PLAYING);
                NotificationCompat.Builder newMessageNotification = service.buildNotification();
                service.addPauseAction(newMessageNotification);
                service.startForeground(1, newMessageNotification.build());

                // Progress updates restart only on resume; pausing does not stop them here.
                service.updateProgress();
            }
        }
    }
}
