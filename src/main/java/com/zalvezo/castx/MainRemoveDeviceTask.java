package com.zalvezo.castx;

import android.view.View;

import org.fourthline.cling.model.meta.Device;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.DeviceEntry;
import com.zalvezo.castx.data.DlnaDevice;

class MainRemoveDeviceTask implements Runnable {
    final MainDeviceRegistryListener listener;
    private final Device device;

    MainRemoveDeviceTask(MainDeviceRegistryListener listener, Device device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        DlnaDevice remoteDevice = new DlnaDevice(device);
        for (int position = 0; position < listener.activity.devices.size(); position++) {
            if (listener.activity.devices.get(position).getType() == DeviceEntry.TYPE_DLNA &&
                    listener.activity.devices.get(position).getDevice().equals(remoteDevice)) {
                listener.activity.removeDevice(listener.activity.devices.get(position));
                if (CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice() != null
                        && remoteDevice.equals(CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice().getDevice()))
                    CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice().setDevice(null);
            }
            if (listener.activity.deviceAdapter != null)
                listener.activity.deviceAdapter.notifyDataSetChanged();
            if (listener.activity.devices.size() == 0) {
                listener.activity.dialogProgress.setVisibility(View.VISIBLE);
                listener.activity.dialogList.setVisibility(View.GONE);
            }
        }
    }
}
