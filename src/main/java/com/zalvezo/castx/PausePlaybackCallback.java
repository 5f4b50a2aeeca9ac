/*
 * Completes a DLNA pause requested through ControlReceiver. Only a successful pause changes
 * anything: the notification is rebuilt with a play action under foreground id 1,
 * PlaybackStateManager is set to paused, and a status broadcast with action code 3 goes out. A
 * failed pause leaves state, notification and listeners as they were.
 */
package com.zalvezo.castx;

import android.content.Intent;

import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.PlaybackStateManager;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Pause;

/**
 * Listener to the pause action sent from the notification.
 */
class PausePlaybackCallback extends Pause {
    final ControlReceiver owner;

    PausePlaybackCallback(ControlReceiver owner, Service avTransportService) {

        super(avTransportService);
        this.owner = owner;
    }

    @Override
    public void success(final ActionInvocation invocation) {
        super.success(invocation);
        android.support.v4.app.NotificationCompat.Builder builder = owner.service.buildNotification();
        owner.service.addPlayAction(builder);
        owner.service.startForeground(1, builder.build());
        PlaybackStateManager.getInstance().setState(MediaStatus.PLAYER_STATE_PAUSED);

        // This is the same status action code 3 that ControlReceiver's Cast branch sends after a
        // pause.
        Intent broadcast = new Intent("com.zalvezo.castx.ServiceReceiver.status");
        broadcast.putExtra("action", 3);
        owner.service.sendBroadcast(broadcast);
    }

    @Override
    public void failure(final ActionInvocation invocation, final UpnpResponse operation,
                  final String defaultMessage) {
    }
}
