/*
 * Last step of a relative volume change: it sends the value VolumeGetAction computed to the
 * renderer. Success is logged and failure is ignored.
 */
package com.zalvezo.castx;

import android.util.Log;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

class VolumeSetAction extends SetVolume {
    final VolumeGetAction owner;

    /**
     * The int volume from VolumeGetAction is widened to long for the SetVolume request.
     */
    VolumeSetAction(VolumeGetAction volumeGetAction, Service renderingControlService, long volume) {
        super(renderingControlService, volume);
        owner = volumeGetAction;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        Log.d("xxx", " ------ success setVolume ---- ");
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMessage) {

    }

}
