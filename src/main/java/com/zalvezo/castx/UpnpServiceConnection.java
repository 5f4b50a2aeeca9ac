/*
 * Wires the bound Cling UPnP service into the activity. On connect it stores the service,
 * registers the activity's registry listener and passes every device already in the registry to
 * addDevice. It then sends a search for all devices, so new ones arrive through the listener. On
 * disconnect the service reference is dropped.
 */
package com.zalvezo.castx;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.message.header.STAllHeader;
import org.fourthline.cling.model.meta.Device;

class UpnpServiceConnection implements ServiceConnection {
    final UnfoldActivity activity;

    UpnpServiceConnection(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.upnpService = (AndroidUpnpService) iBinder;

        // Refresh the list with all known devices
        activity.upnpService.getRegistry().addListener(activity.upnpListener);
        for (Device device : activity.upnpService.getRegistry().getDevices()) {
            activity.upnpListener.addDevice(device);
        }

        // Search for all devices on the network
        activity.upnpService.getControlPoint().search(new STAllHeader());
        activity.deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.upnpService = null;
    }
}
