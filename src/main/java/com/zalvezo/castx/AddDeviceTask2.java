/*
 * Adds one discovered UPnP device to the activity's shared device list, running on the UI thread.
 * The device is wrapped as a DLNA PlaybackState. Matching DLNA entries are removed first. The new
 * entry is then appended only if the device offers an AVTransport service. Last, the picker dialog
 * swaps its progress bar for the list and the adapter is refreshed.
 */
package com.zalvezo.castx;

import android.view.View;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDAServiceId;

import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.RemoteDevice2;

class AddDeviceTask2 implements Runnable {
    final DeviceRegistryListener2 listener;
    private final Device device;

    AddDeviceTask2(DeviceRegistryListener2 listener, Device device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        RemoteDevice2 remoteDevice = new RemoteDevice2(device);
        PlaybackState entry = new PlaybackState();
        entry.setType(PlaybackState.TYPE_DLNA);
        entry.setDevice(remoteDevice);

        // Matching goes through RemoteDevice2.equals, so a re-announced device replaces its old
        // entry. A device that no longer has AVTransport is removed and not added back.
        for (int i = 0; i < listener.activity.devices.size(); i++) {
            if (listener.activity.devices.get(i).getType() == PlaybackState.TYPE_DLNA &&
                    listener.activity.devices.get(i).getDevice().equals(remoteDevice)) {
                listener.activity.devices.remove(i);
            }
        }

        // only renderers with an AVTransport service are listed
        if (device.findService(new UDAServiceId("AVTransport")) != null) {
            listener.activity.devices.add(entry);
        }

        // The list also holds Cast entries, so any entry at all is enough to show the list.
        if (listener.activity.devices.size() != 0) {
            listener.activity.dialogProgress.setVisibility(View.GONE);
            listener.activity.dialogList.setVisibility(View.VISIBLE);
        }

        if (listener.activity.deviceAdapter != null) {
            listener.activity.deviceAdapter.notifyDataSetChanged();
        }
    }
}
