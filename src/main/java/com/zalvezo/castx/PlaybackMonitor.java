/*
 * Polling task for playback on the current device, rescheduled through service.handler. For a DLNA
 * device, each run starts an asynchronous transport-state query and reposts progressRunnable after
 * one second unless transportStopped is set. For a Cast device, it posts again every 100 ms until
 * the remote player reports a status. While playing, buffering or paused, it reports the stream
 * position every second. On idle it advances music to the next song or resets a movie, reports -1
 * and stops rescheduling.
 */
package com.zalvezo.castx;

import android.support.v4.app.NotificationCompat;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class PlaybackMonitor implements Runnable {
    final CastService service;

    PlaybackMonitor(CastService castService) {
        service = castService;
    }

    @Override
    public void run() {
        if (CastManager.getInstance(service.getApplicationContext())
                .getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {
            TransportInfoAction action = new TransportInfoAction(this, service.avTransportService);
            service.upnpService.getControlPoint().execute(action);
            // The control point runs the query asynchronously, so this check sees the flag left by
            // an earlier poll's TransportInfoAction.
            if (!service.transportStopped)
                service.handler.postDelayed(service.progressRunnable, 1000);
        }
        else if (CastManager.getInstance(service.getApplicationContext())
                .getCurrentDevice().getType() == PlaybackState.TYPE_CAST) {

            // Retries ten times faster while the player or its status is not yet available.
            if (service.remoteMediaPlayer == null || service.remoteMediaPlayer.getMediaStatus() == null) {
                service.handler.postDelayed(service.progressRunnable, 100);
            } else if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING
                    || service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING
                    || service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
                // The approximate stream position is in milliseconds and is narrowed to int for
                // the callback.
                long progress = service.remoteMediaPlayer.getApproximateStreamPosition();
                if (service.playCallback != null) {
                    service.playCallback.onStatusChanged((int) progress);
                }
                service.handler.postDelayed(service.progressRunnable, 1000);
            } else if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                if (service.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                    // Wraps to the first song after the last, e.g. position 9 of 10 gives (9 + 1 +
                    // 10) % 10 = 0.
                    int position = (service.position + 1 + service.songs
                            .size()) % service.songs.size();
                    service.sendDataToCast(position, true, service.playCallback);

                    service.title = service.songs.get(position).getTitle();

                    NotificationCompat.Builder notificationBuilder = service.buildNotification();
                    service.addPauseAction(notificationBuilder);
                    // Reuses notification id 1, so the foreground notification is replaced with
                    // one offering pause for the new track.
                    service.startForeground(1, notificationBuilder.build());
                } else if (service.dataType == MediaMetadata.MEDIA_TYPE_MOVIE) {
                    // Clearing lastPath and offering a play action leave the finished movie ready
                    // to be started again.
                    service.lastPath = "";

                    NotificationCompat.Builder notificationBuilder = service.buildNotification();
                    service.addPlayAction(notificationBuilder);
                    service.startForeground(1, notificationBuilder.build());
                }

                // Reported after every idle state, even for data types that match neither branch.
                if (service.playCallback != null) {
                    service.playCallback.onStatusChanged(-1);
                }
            }
        }
    }
}
