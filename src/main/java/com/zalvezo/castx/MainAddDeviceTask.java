package com.zalvezo.castx;

import android.view.View;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDAServiceId;

import com.zalvezo.castx.data.DeviceEntry;
import com.zalvezo.castx.data.DlnaDevice;

class MainAddDeviceTask implements Runnable {
    final MainDeviceRegistryListener listener;
    private final Device device;

    MainAddDeviceTask(MainDeviceRegistryListener listener, Device device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        DlnaDevice remoteDevice = new DlnaDevice(device);
        DeviceEntry entry = new DeviceEntry();
        entry.setType(DeviceEntry.TYPE_DLNA);
        entry.setDevice(remoteDevice);

        for (int i = 0; i < listener.activity.devices.size(); i++) {
            if (listener.activity.devices.get(i).getType() == DeviceEntry.TYPE_DLNA &&
                    listener.activity.devices.get(i).getDevice().equals(remoteDevice)) {
                listener.activity.devices.remove(i);
            }
        }

        // only renderers with an AVTransport service are listed
        if (device.findService(new UDAServiceId("AVTransport")) != null) {
            listener.activity.devices.add(entry);
        }

        if (listener.activity.devices.size() != 0) {
            listener.activity.dialogProgress.setVisibility(View.GONE);
            listener.activity.dialogList.setVisibility(View.VISIBLE);
        }

        if (listener.activity.deviceAdapter != null) {
            listener.activity.deviceAdapter.notifyDataSetChanged();
        }
    }
}
