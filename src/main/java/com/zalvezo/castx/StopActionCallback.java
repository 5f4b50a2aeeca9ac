package com.zalvezo.castx;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Stop;

/**
 * Listener to the stop action; runs the pending action once the device has stopped.
 */
class StopActionCallback extends Stop {
    final CastService service;

    private final String uri;
    private final String metadata;
    /**
     * Passed through unchanged to executeAction.
     */
    private final boolean resume;

    StopActionCallback(CastService service, Service avTransportService, final String uri,
                              final String metadata, final boolean resume) {
        super(avTransportService);
        this.service = service;
        this.uri = uri;
        this.metadata = metadata;
        this.resume = resume;
    }

    @Override
    public void success(final ActionInvocation invocation) {
        // The pending action runs only after the renderer has answered the stop.
        super.success(invocation);
        service.executeAction(uri, metadata, resume);
    }

    @Override
    public void failure(final ActionInvocation invocation, final UpnpResponse operation,
            final String defaultMessage) {
        // a renderer that has nothing to stop may refuse: the pending action runs all the same
        service.executeAction(uri, metadata, resume);
    }
}
