/*
 * First step of starting DLNA playback: it sets the renderer's transport URI and content type.
 * Only after that succeeds does it send PlayAction, passing on the autoPlay flag, so Play always
 * follows a successful URI change.
 */
package com.zalvezo.castx;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

class SetUriAction extends SetAVTransportURI {
    final CastService service;
    private final boolean autoPlay;

    SetUriAction(CastService castService, Service avTransportService, String url, String contentType, boolean autoPlay) {
        super(avTransportService, url, contentType);
        service = castService;
        this.autoPlay = autoPlay;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        System.out.println("设置URL成功");
        PlayAction playAction = new PlayAction(this, service.avTransportService, autoPlay);
        // Play is sent to the service's current AV transport service, which may differ from the
        // one this request was built with.
        service.upnpService.getControlPoint().execute(playAction);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMessage) {
        // On failure only the message is printed; no Play is sent.
        System.out.println("设置URI失败" + defaultMessage);
    }

}
