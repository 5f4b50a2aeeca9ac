/*
 * Resumes a DLNA renderer that TransportInfoCallback found in PAUSED_PLAYBACK. On success it sets
 * the playing state, swaps foreground notification id 1 to a pause action, and sends the intent
 * passed in from the owner. It then starts progress updates. On failure only the intent is sent,
 * so listeners are told either way without any state change.
 */
package com.zalvezo.castx;

import android.content.Intent;

import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.PlaybackStateManager;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Play;

/**
 * Listener to play action used after first retrieving status.
 */
class PlayActionCallback extends Play {
    final TransportInfoCallback owner;

    private final Intent broadcastIntent;
    PlayActionCallback(TransportInfoCallback owner, Service avTransportService, Intent broadcastIntent) {
        super(avTransportService);
        this.owner = owner;
        this.broadcastIntent = broadcastIntent;
    }

    @Override
    public void success(final ActionInvocation invocation) {
        super.success(invocation);
        PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PLAYING);
        android.support.v4.app.NotificationCompat.Builder builder = owner.service.buildNotification();
        owner.service.addPauseAction(builder);
        owner.service.startForeground(1, builder.build());
        owner.service.sendBroadcast(broadcastIntent);
        // Progress updates start last, after state, notification and broadcast already show
        // playback as running.
        owner.service.updateProgress();
    }

    @Override
    public void failure(final ActionInvocation invocation, final UpnpResponse operation,
                  final String defaultMessage) {
        owner.service.sendBroadcast(broadcastIntent);
    }
}
