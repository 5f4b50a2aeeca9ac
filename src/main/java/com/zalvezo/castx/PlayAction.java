/*
 * UPnP Play request sent by SetUriAction once the transport URI has been set. On success it marks
 * the service's media as loaded and, if autoPlay was requested, starts progress updates.
 */
package com.zalvezo.castx;

import android.util.Log;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Play;

class PlayAction extends Play {
    final SetUriAction owner;
    private final boolean autoPlay;

    PlayAction(SetUriAction setUriAction, Service avTransportService, boolean autoPlay) {
        super(avTransportService);
        owner = setUriAction;
        this.autoPlay = autoPlay;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        System.out.println("播放成功");
        // Set only on success; a failed Play leaves isMediaLoaded as it was.
        owner.service.isMediaLoaded = true;

        if (autoPlay)
            owner.service.updateProgress();
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMessage) {
        // Failures are only logged; progress updates are not started.
        Log.d("xxx", " ------ playAction failure ---- " + defaultMessage);
    }

}
