/*
 * Removes a departed UPnP device from the activity's list, running on the UI thread. Matching DLNA
 * entries go through activity.removeDevice. If the current device wraps the same UPnP device, only
 * that wrapped device is cleared and the entry stays current. AudioItemClickListener and
 * RouteListAdapter2 then no longer treat it as connected or selected.
 */
package com.zalvezo.castx;

import android.view.View;

import org.fourthline.cling.model.meta.Device;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.RemoteDevice2;

class RemoveDeviceTask2 implements Runnable {
    final DeviceRegistryListener2 listener;
    private final Device device;

    RemoveDeviceTask2(DeviceRegistryListener2 listener, Device device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        // A new wrapper is built only so that RemoteDevice2.equals can match existing entries.
        RemoteDevice2 remoteDevice = new RemoteDevice2(device);
        for (int position = 0; position < listener.activity.devices.size(); position++) {
            if (listener.activity.devices.get(position).getType() == PlaybackState.TYPE_DLNA &&
                    listener.activity.devices.get(position).getDevice().equals(remoteDevice)) {
                listener.activity.removeDevice(listener.activity.devices.get(position));
                if (CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice() != null
                        && remoteDevice.equals(CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice().getDevice()))
                    CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice().setDevice(null);
            }
            // The refresh and the empty-list check run on every pass of the loop. When the list is
            // empty, the picker goes back to its progress bar.
            if (listener.activity.deviceAdapter != null)
                listener.activity.deviceAdapter.notifyDataSetChanged();
            if (listener.activity.devices.size() == 0) {
                listener.activity.dialogProgress.setVisibility(View.VISIBLE);
                listener.activity.dialogList.setVisibility(View.GONE);
            }
        }
    }
}
