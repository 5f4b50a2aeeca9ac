package com.zalvezo.castx;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.message.header.STAllHeader;
import org.fourthline.cling.model.meta.Device;

/**
 * Binds the activity to the Cling UPnP service and starts DLNA discovery once the service is
 * connected.
 */
class UpnpServiceConnection2 implements ServiceConnection {
    final CastActivity activity;
    UpnpServiceConnection2(CastActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder service) {
        // The listener is added before the known devices are read, so no device registered in
        // between is missed. A device seen by both paths replaces its own entry.
        activity.upnpService = (AndroidUpnpService) service;
        // Get ready for future device advertisements
        activity.upnpService.getRegistry().addListener(activity.upnpListener);
        // Now add all devices to the list we already know about
        for (Device device : activity.upnpService.getRegistry().getDevices()) {
            // onServiceConnected runs on the main thread, so runOnUiThread runs each add task at
            // once, before the notify below.
            activity.upnpListener.addDevice(device);
        }
        // Search for all devices on the network
        activity.upnpService.getControlPoint().search(new STAllHeader());
        // Refresh the list with all known devices
        activity.deviceAdapter.notifyDataSetChanged();
    }
    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Cleared so code checking upnpService can tell the service is gone.
        activity.upnpService = null;
    }
}
