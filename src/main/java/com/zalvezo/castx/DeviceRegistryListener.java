/*
 * Receives Cling UPnP registry events and forwards each addition or removal of a remote or local
 * device to AddDeviceTask or RemoveDeviceTask through runOnUiThread. The activity's device list
 * and views are therefore only touched on the UI thread. A remote discovery start counts as an
 * addition and a discovery failure as a removal. The two public helpers are also called directly,
 * for example when devices already in the registry are replayed.
 */
package com.zalvezo.castx;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public class DeviceRegistryListener extends DefaultRegistryListener {
    final UnfoldActivity activity;

    protected DeviceRegistryListener(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        // The device is listed as soon as discovery starts. When remoteDeviceAdded later fires for
        // it, AddDeviceTask drops the equal entry first, so the row is not duplicated.
        addDevice(device);
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex) {
        removeDevice(device);
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        addDevice(device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, final RemoteDevice device) {
        removeDevice(device);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        addDevice(device);
    }

    @Override
    public void localDeviceRemoved(Registry registry, final LocalDevice device) {
        removeDevice(device);
    }

    /**
     * Adds a device on the UI thread.
     *
     * @param device the device
     */
    public void addDevice(Device device) {
        activity.runOnUiThread(new AddDeviceTask(this, device));
    }

    /**
     * Removes a device on the UI thread.
     *
     * @param device the device
     */
    public void removeDevice(Device device) {
        activity.runOnUiThread(new RemoveDeviceTask(this, device));
    }

}
