/*
 * Sends a UPnP Stop request to the given transport service. Success is left to the superclass
 * handling, and failures are ignored.
 */
package com.zalvezo.castx;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Stop;

class StopAction extends Stop {
    final CastService service;

    StopAction(CastService castService, Service transardsService) {
        super(transardsService);
        service = castService;
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Adds nothing beyond the superclass handling.
        super.success(invocation);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation,
                          String defaultMsg) {
    }

}
