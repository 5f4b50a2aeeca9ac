/*
 * First step of a DLNA play/pause toggle: asks the renderer for its transport state and picks the
 * next action from the answer. PLAYING leads to PauseActionCallback and PAUSED_PLAYBACK to
 * PlayActionCallback. Each is queued on the service's control point and given this object and the
 * broadcast intent. A failed query sends the intent at once. Any other transport state, such as
 * STOPPED, queues no action and sends nothing.
 */
package com.zalvezo.castx;

import android.content.Intent;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

/**
 * Listener for the information retrieved from the remote device.
 */
class TransportInfoCallback extends GetTransportInfo {
    final CastService service;

    /**
     * Passed on to the follow-up callback, which sends it after its own success or failure.
     */
    private final Intent broadcastIntent;

    TransportInfoCallback(CastService service, Service avTransportService, Intent broadcastIntent) {
        super(avTransportService);
        this.service = service;
        this.broadcastIntent = broadcastIntent;
    }

    @Override
    public void failure(final ActionInvocation invocation, final UpnpResponse operation,
                  final String defaultMessage) {
        // we failed, exit gracefully
        service.sendBroadcast(broadcastIntent);
    }

    @Override
    public void received(final ActionInvocation invocation,
                  final TransportInfo info) {
        // now that we know the state of the remote device, decide what to do next
        if (info.getCurrentTransportState() == TransportState.PLAYING) {
            // The follow-up uses the same AVTransport service this query went to.
            PauseActionCallback pauseAction = new PauseActionCallback(this, service.avTransportService, broadcastIntent);
            service.upnpService.getControlPoint().execute(pauseAction);
        } else if (info.getCurrentTransportState() == TransportState.PAUSED_PLAYBACK) {
            PlayActionCallback playAction = new PlayActionCallback(this, service.avTransportService, broadcastIntent);
            service.upnpService.getControlPoint().execute(playAction);
        }
    }
}
