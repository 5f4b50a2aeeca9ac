/*
 * Changes a DLNA renderer's volume by a relative amount. It reads the current volume, adds the
 * offset (a fraction scaled by 100), clamps the result to 0–100, and sends it through
 * VolumeSetAction.
 */
package com.zalvezo.castx;

import android.util.Log;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;

class VolumeGetAction extends GetVolume {
    final CastService service;
    private final double volumeOffset;

    VolumeGetAction(CastService castService, Service renderingControlService, double volumeOffset) {
        super(renderingControlService);
        service = castService;
        this.volumeOffset = volumeOffset;
    }

    @Override
    public void received(ActionInvocation invocation, int currentVolume) {
        int volume = 0;
        // For example, an offset of 0.1 at volume 95 gives min(10 + 95, 100) = 100. An offset of
        // -0.25 at volume 20 gives max(-25 + 20, 0) = 0. An offset of 0 takes the lower branch and
        // leaves the volume unchanged.
        if (currentVolume >= 0 && currentVolume <= 100) {
            if (volumeOffset > 0)
                volume = Math.min((int) (volumeOffset * 100) + currentVolume, 100);
            else
                volume = Math.max((int) (volumeOffset * 100) + currentVolume, 0);
        }

        Log.d("xxx", " ------ TYPE_DLNA setVolume ---- " + volume + " ---- arg1 ---- " + currentVolume);

        // The new value goes to the service's current rendering-control service, not necessarily
        // the one that answered this read.
        VolumeSetAction setAction = new VolumeSetAction(this, service.renderingControlService, volume);
        service.upnpService.getControlPoint().execute(setAction);
    }

    /**
     * A failed read sends no set request, so the volume is left unchanged.
     */
    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMessage) {

    }
}
