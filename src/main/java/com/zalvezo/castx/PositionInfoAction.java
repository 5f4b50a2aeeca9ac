/*
 * Last step of a DLNA poll, started by TransportInfoAction while the renderer is playing. It
 * reports the elapsed time of the current track to the service's play callback in milliseconds.
 */
package com.zalvezo.castx;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.model.PositionInfo;

class PositionInfoAction extends GetPositionInfo {
    final TransportInfoAction request;

    PositionInfoAction(TransportInfoAction transportInfoAction, Service avTransportService) {
        super(avTransportService);
        request = transportInfoAction;
    }

    /**
     * A failed query reports nothing, so that poll gives no progress update.
     */
    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMessage) {
    }

    @Override
    public void received(ActionInvocation invocation, PositionInfo positionInfo) {
        if (request.monitor.service.playCallback != null) {
            // The elapsed seconds are cast to int before multiplying, e.g. 75 seconds is reported
            // as 75000.
            request.monitor.service.playCallback.onStatusChanged((int) positionInfo.getTrackElapsedSeconds() * 1000);
        }
    }
}
