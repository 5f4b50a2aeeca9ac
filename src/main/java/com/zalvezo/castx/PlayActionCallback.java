package com.zalvezo.castx;

import android.content.Intent;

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
    public void a(final ActionInvocation invocation) {
        super.a(invocation);
        PlaybackStateManager.getInstance().setState(2);
        android.support.v4.app.bi builder = owner.service.buildNotification();
        owner.service.addPauseAction(builder);
        owner.service.startForeground(1, builder.a());
        owner.service.sendBroadcast(broadcastIntent);
        owner.service.updateProgress();
    }

    @Override
    public void a(final ActionInvocation invocation, final UpnpResponse operation,
                  final String defaultMessage) {
        owner.service.sendBroadcast(broadcastIntent);
    }
}
