/*
 * Turns UPnP registry callbacks into edits of the activity's device list. Each add or remove is
 * posted with runOnUiThread as an AddDeviceTask2 or RemoveDeviceTask2, so the shared list and
 * adapter are changed only on the UI thread. A remote device is added both when discovery starts
 * and when it completes; the second add replaces the first entry. A failed discovery removes it.
 * Local devices take the same path.
 */
package com.zalvezo.castx;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public class DeviceRegistryListener2 extends DefaultRegistryListener {
    final CastActivity activity;

    protected DeviceRegistryListener2(CastActivity activity) {
        this.activity = activity;
    }

    /**
     * Also called by UpnpServiceConnection2 for devices the registry already knew before this
     * listener was attached.
     */
    public void addDevice(Device device) {
        activity.runOnUiThread(new AddDeviceTask2(this, device));
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        addDevice(device);
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        addDevice(device);
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
        removeDevice(device);
    }

    public void removeDevice(Device device) {
        activity.runOnUiThread(new RemoveDeviceTask2(this, device));
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
        removeDevice(device);
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        addDevice(device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        removeDevice(device);
    }
}
