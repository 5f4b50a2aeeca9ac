/*
 * Sends a UPnP AVTransport Stop action to the device that owns the given service;
 * CastManager.disconnect runs it on the UPnP control point. A failed stop is ignored, because
 * failure has an empty body.
 */
package com.zalvezo.castx.data;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Stop;

class StopCallback extends Stop {
    final CastManager manager;

    StopCallback(CastManager manager, Service service1) {
        super(service1);
        this.manager = manager;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
    }
}
