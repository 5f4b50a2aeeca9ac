/*
 * Carries out the pause, stop and play requests that arrive as broadcasts, routed by the device
 * type CastManager reports as current. For a Cast device it drives the remote media player
 * directly and updates the notification, PlaybackStateManager and a status broadcast itself. For a
 * DLNA device it queues a UPnP AVTransport action on the service's control point. It then leaves
 * those updates to the success handler of PausePlaybackCallback or PlayPlaybackCallback. Play also
 * handles moving from a photo to a movie by loading the item at position with autoplay.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.PlaybackStateManager;

/**
 * BroadcastReceiver to catch intents from the notification and control Cast.
 */
class ControlReceiver extends BroadcastReceiver {

  final CastService service;

  ControlReceiver(CastService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // && binds tighter than ||, so either a remote player with a status or a current device is
    // enough to proceed.
    if (service.remoteMediaPlayer!=null&&service.remoteMediaPlayer.getMediaStatus()!=null ||
            CastManager.getInstance(service.getApplicationContext()).getCurrentDevice().getDevice() != null) {

      String action = intent.getAction();

      // A Cast pause acts only if the player reports PLAYING, so a repeated pause request changes
      // nothing.
      if (action.equals("com.zalvezo.castx.ServiceReceiver.pause")) {
        if (CastManager.getInstance(service.getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_CAST) {
          Log.d("xxx"," ----- TYPE_CAST ----- action.equals(NOTIFICATION_PAUSE) --- ");
          if (service.remoteMediaPlayer.getMediaStatus().getPlayerState()  == MediaStatus.PLAYER_STATE_PLAYING) {
            service.remoteMediaPlayer.pause(CastManager.getInstance(service.getApplicationContext()).getApiClient());
            android.support.v4.app.NotificationCompat.Builder builder = service.buildNotification();
            service.addPlayAction(builder);
            service.startForeground(1, builder.build());
            PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PAUSED);

            Intent broadcast = new Intent("com.zalvezo.castx.ServiceReceiver.status");
            broadcast.putExtra("action", 3);
            service.sendBroadcast(broadcast);
          }
        } else if (CastManager.getInstance(service.getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {
          // The DLNA pause runs asynchronously. The notification, state and status broadcast
          // change only in the callback's success handler.
          PausePlaybackCallback pauseCallback = new PausePlaybackCallback(this, service.avTransportService);
          service.upnpService.getControlPoint().execute(pauseCallback);
        }
      } else if (action.equals("com.zalvezo.castx.ServiceReceiver.stop")) {
        // slideshowStopped is set and the action code 4 broadcast is sent before stopPlayback
        // runs.
        service.slideshowStopped = true;
        Intent broadcast = new Intent("com.zalvezo.castx.ServiceReceiver.status");
        broadcast.putExtra("action", 4);
        service.sendBroadcast(broadcast);
        service.stopPlayback();
      } else if (action.equals("com.zalvezo.castx.ServiceReceiver.play")) {
        // The pause-action notification and the status intent are built once and shared by every
        // play branch. PlaybackStateManager is set to playing here, before the device type is
        // checked.
        android.support.v4.app.NotificationCompat.Builder builder = service.buildNotification();
        service.addPauseAction(builder);
        PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PLAYING);

        Intent broadcast = new Intent("com.zalvezo.castx.ServiceReceiver.status");
        broadcast.putExtra("action", 3);

        if (CastManager.getInstance(service.getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_CAST) {
          // A paused Cast player is resumed, and the notification and status broadcast follow
          // immediately.
          if (service.remoteMediaPlayer.getMediaStatus().getPlayerState()  == MediaStatus.PLAYER_STATE_PAUSED) {
            service.remoteMediaPlayer.play(CastManager.getInstance(service.getApplicationContext()).getApiClient());

            service.startForeground(1, builder.build());
            service.sendBroadcast(broadcast);
          }  else if (service.dataType == MediaMetadata.MEDIA_TYPE_PHOTO) {
            if (service.playlist.get(service.pendingPosition).getType() == MediaMetadata.MEDIA_TYPE_MOVIE) {
              service.dataType = MediaMetadata.MEDIA_TYPE_MOVIE;
              service.startForeground(1, builder.build());
              service.sendBroadcast(broadcast);

              service.sendDataToCast(service.position, true, service.playCallback);
              service.isPlaying = true;
              service.isProgressRunning = true;
            }
          }
        } else if (CastManager.getInstance(service.getApplicationContext()).getCurrentDevice().getType() == PlaybackState.TYPE_DLNA) {
          // For DLNA, movies and music resume through PlayPlaybackCallback. It receives the
          // prepared notification and intent to post only when the play succeeds.
          if (service.dataType == MediaMetadata.MEDIA_TYPE_MOVIE || service.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
            PlayPlaybackCallback playbackCallback = new PlayPlaybackCallback(this, service.avTransportService, builder, broadcast);
            service.upnpService.getControlPoint().execute(playbackCallback);
          } else if (service.dataType == MediaMetadata.MEDIA_TYPE_PHOTO) {
            if (service.playlist.get(service.pendingPosition).getType() == MediaMetadata.MEDIA_TYPE_MOVIE) {
              service.dataType = MediaMetadata.MEDIA_TYPE_MOVIE;
              service.startForeground(1, builder.build());

              service.sendBroadcast(broadcast);

              service.sendDataToCast(service.position, true, service.playCallback);
              service.isPlaying = true;
              service.isProgressRunning = true;
            }
          }
        }
      }
    }
  }

}
