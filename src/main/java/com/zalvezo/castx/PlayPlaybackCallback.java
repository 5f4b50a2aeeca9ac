/*
 * Finishes a DLNA play requested through ControlReceiver, using the notification builder and
 * status intent that ControlReceiver prepared before queuing the action. On success it sets the
 * playing state, posts that notification under foreground id 1, sends the intent and starts
 * progress updates. A failure updates and broadcasts nothing.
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
 * Listener to the play action sent from the notification.
 */
class PlayPlaybackCallback extends Play {
    final ControlReceiver owner;

    /**
     * ControlReceiver has already added the pause action to this builder, so success only builds
     * and posts it.
     */
    private final android.support.v4.app.NotificationCompat.Builder notification;
    private final Intent broadcastIntent;

    PlayPlaybackCallback(ControlReceiver owner, Service avTransportService, android.support.v4.app.NotificationCompat.Builder notification, Intent broadcastIntent) {

        super(avTransportService);
        this.owner = owner;
        this.notification = notification;
        this.broadcastIntent = broadcastIntent;
    }

    @Override
    public void success(final ActionInvocation invocation) {
        super.success(invocation);
        PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PLAYING);
        owner.service.startForeground(1, notification.build());
        owner.service.sendBroadcast(broadcastIntent);
        owner.service.updateProgress();
    }

    @Override
    public void failure(final ActionInvocation invocation, final UpnpResponse operation,
                  final String defaultMessage) {
    }
}
