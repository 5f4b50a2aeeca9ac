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

    @Override
    public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {
    }

    @Override
    public void received(ActionInvocation arg0, PositionInfo arg1) {
        if (request.monitor.service.playCallback != null) {
            request.monitor.service.playCallback.onStatusChanged((int) arg1.getTrackElapsedSeconds() * 1000);
        }
    }
}
