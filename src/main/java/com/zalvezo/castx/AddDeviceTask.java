/*
 * Runs on the UI thread to put one discovered UPnP device into the activity's shared device list.
 * Any earlier entry for the same device is removed first, so repeated discovery events leave one
 * row. Only devices offering an AVTransport service are added, after which the list view replaces
 * the progress indicator and the adapter is refreshed.
 */
package com.zalvezo.castx;

import android.view.View;

import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.RemoteDevice2;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDAServiceId;

class AddDeviceTask implements Runnable {
    final DeviceRegistryListener listener;
    private final Device device;

    AddDeviceTask(DeviceRegistryListener listener, Device device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        RemoteDevice2 rd = new RemoteDevice2(device);
        PlaybackState state = new PlaybackState();
        state.setType(PlaybackState.TYPE_DLNA);
        state.setDevice(rd);

        // Only DLNA entries are compared, by their RemoteDevice2 wrapper, and i steps back after
        // each removal so the element shifted into slot i is checked too.
        for (int i = 0; i < listener.activity.devices.size(); i++) {
            if (listener.activity.devices.get(i).getType() == PlaybackState.TYPE_DLNA && listener.activity.devices.get(i).getDevice().equals(rd)) {
                listener.activity.devices.remove(i);
                i--;
            }
        }

        // Only devices that can play media are listed
        if (device.findService(new UDAServiceId("AVTransport")) != null) {
            listener.activity.devices.add(state);
        }

        if (listener.activity.devices.size() != 0) {
            listener.activity.deviceProgress.setVisibility(View.GONE);
            listener.activity.deviceListView.setVisibility(View.VISIBLE);

        }
        if (listener.activity.deviceAdapter != null) {
            listener.activity.deviceAdapter.notifyDataSetChanged();
        }
    }
}
