/*
 * Runs on the UI thread to take a vanished UPnP device out of the activity's device list, matching
 * DLNA entries by their RemoteDevice2 wrapper. If that device is the current playback target, its
 * device is nulled, so GalleryItemClickListener2 sends the user back to the device picker. The
 * adapter and the progress-versus-list views are refreshed as the loop runs.
 */
package com.zalvezo.castx;

import android.util.Log;
import android.view.View;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;
import com.zalvezo.castx.data.RemoteDevice2;

import org.fourthline.cling.model.meta.Device;

class RemoveDeviceTask implements Runnable {
    final DeviceRegistryListener listener;
    private final Device device;

    RemoveDeviceTask(DeviceRegistryListener listener, Device device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        RemoteDevice2 rd = new RemoteDevice2(device);
        Log.d("xxx", " ------- deviceRemoved ------- ");
        for (int i = 0; i < listener.activity.devices.size(); i++) {
            if (listener.activity.devices.get(i).getType() == PlaybackState.TYPE_DLNA && listener.activity.devices.get(i).getDevice().equals(rd)) {
                listener.activity.devices.remove(i);
                // Only the device inside the current PlaybackState is cleared. The state itself
                // and its DLNA type stay in place.
                if (CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice() != null
                        && rd.equals(CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice().getDevice())) {
                    CastManager.getInstance(listener.activity.getApplicationContext()).getCurrentDevice().setDevice(null);
                }
            }

            if (listener.activity.deviceAdapter != null) {
                listener.activity.deviceAdapter.notifyDataSetChanged();
            }
            if (listener.activity.devices.size() == 0) {
                listener.activity.deviceProgress.setVisibility(View.VISIBLE);
                listener.activity.deviceListView.setVisibility(View.GONE);

            }
        }
    }
}
