/*
 * Pauses and resumes Cast playback around phone calls when the "pause_on_call_checkbox" preference
 * is on, which it is not by default. An outgoing call, or a ringing phone, pauses a playing remote
 * player and swaps the notification to a play action. When the phone returns to idle, the shared
 * service flags isRemoteStarted and isPaused decide the next step. They either resume a paused
 * music track or, when no call was tracked, pause a playing item. Each change updates
 * PlaybackStateManager and reposts foreground notification id 1.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackStateManager;

/**
 * BroadcastReceiver to catch call states. when playing and when a call happens, pause/resume
 * the playback.
 */
class CallStateReceiver extends BroadcastReceiver {
    final CastService service;

    CallStateReceiver(CastService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference is read on every broadcast, so toggling the setting takes effect without
        // re-registering the receiver.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(service);
        boolean enable = pref.getBoolean("pause_on_call_checkbox", false);
        if (enable) {
            // Outgoing calls are recognised by the intent action. Any other broadcast counts as an
            // incoming call only if the telephony state is ringing at this moment.
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL) || ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                // isPaused is set even when nothing is playing. A later resume also needs
                // isRemoteStarted and a paused music track.
                service.isPaused = true;
                if (service.remoteMediaPlayer != null && service.remoteMediaPlayer.getMediaStatus() != null) {
                    if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                        service.remoteMediaPlayer.pause(CastManager.getInstance(service.getApplicationContext()).getApiClient());
                        // Records that this receiver paused playback, which the idle branch checks
                        // before resuming.
                        service.isRemoteStarted = true;
                        android.support.v4.app.NotificationCompat.Builder builder = service.buildNotification();
                        service.addPlayAction(builder);
                        PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PAUSED);
                        // Reusing foreground id 1 replaces the existing playback notification
                        // instead of adding a second one.
                        service.startForeground(1, builder.build());
                    }
                }
            } else {
                TelephonyManager telephone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // The call state is read again here. RINGING at this point only sets
                // isRemoteStarted, so the next IDLE goes through the resume path.
                switch (telephone.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        service.isRemoteStarted = true;
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Example: a music track paused while ringing leaves isRemoteStarted and
                        // isPaused true. On IDLE it resumes only if the player still reports
                        // PAUSED.
                        if (service.isRemoteStarted) {
                            if (service.remoteMediaPlayer != null && service.remoteMediaPlayer.getMediaStatus() != null) {
                                // Only music tracks auto-resume. Other types stay paused, but
                                // isRemoteStarted is still cleared below.
                                if (service.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                                    if (service.isPaused) {
                                        if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
                                            service.remoteMediaPlayer.play(CastManager.getInstance(service.getApplicationContext()).getApiClient());
                                            android.support.v4.app.NotificationCompat.Builder builder = service.buildNotification();
                                            service.addPauseAction(builder);
                                            service.startForeground(1, builder.build());

                                            service.updateProgress();
                                            PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PLAYING);

                                            Intent broadcast = new Intent("com.zalvezo.castx.ServiceReceiver.status");
                                            broadcast.putExtra("action", 3);
                                            // Status action code 3 is sent after both the resume
                                            // here and the pause in the branch below.
                                            service.sendBroadcast(broadcast);

                                            service.isPaused = false;
                                        }
                                    }
                                }
                                // Cleared whenever a player status exists, so a single call cycle
                                // triggers at most one resume attempt.
                                service.isRemoteStarted = false;
                            }
                        } else {
                            // With no tracked call, an IDLE broadcast pauses an item that is
                            // playing and records isPaused.
                            if (service.remoteMediaPlayer != null && service.remoteMediaPlayer.getMediaStatus() != null) {
                                if (service.remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                                    service.remoteMediaPlayer.pause(CastManager.getInstance(service.getApplicationContext()).getApiClient());
                                    android.support.v4.app.NotificationCompat.Builder builder = service.buildNotification();
                                    service.addPlayAction(builder);
                                    service.startForeground(1, builder.build());

                                    service.updateProgress();
                                    PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PAUSED);

                                    Intent broadcast = new Intent("com.zalvezo.castx.ServiceReceiver.status");
                                    broadcast.putExtra("action", 3);
                                    service.sendBroadcast(broadcast);

                                    service.isPaused = true;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
