/*
 * Handles the result of a UPnP AVTransport seek to the given unit and position string. On success
 * it sets the service's isSeeking flag and restarts progress updates; a failed seek changes
 * nothing.
 */
package com.zalvezo.castx;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.model.SeekMode;

/**
 * Listener to the action of changing seek position.
 */
class SeekActionCallback extends Seek {
    final CastService service;

    SeekActionCallback(CastService service, Service avTransportService,
            final SeekMode unit, final String position) {
        // The unit and target string go to the library's Seek action exactly as given.
        super(avTransportService, unit, position);
        this.service = service;
    }

    @Override
    public void success(final ActionInvocation invocation) {
        super.success(invocation);
        service.isSeeking = true;
        service.updateProgress();
    }

    @Override
    public void failure(final ActionInvocation invocation, final UpnpResponse operation,
                  final String defaultMessage) {
        // nothing to do!
    }
}
