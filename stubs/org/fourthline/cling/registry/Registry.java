// Stand-in for Cling's org.fourthline.cling.registry.Registry (not the real library): an in-memory list of known devices that tells its listeners when devices come and go.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

public class Registry {

    private final CopyOnWriteArrayList<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();
    private final CopyOnWriteArrayList<Device> devices = new CopyOnWriteArrayList<Device>();

    public void addListener(RegistryListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<RegistryListener> getListeners() {
        return Collections.unmodifiableCollection(new ArrayList<RegistryListener>(listeners));
    }

    public Collection<Device> getDevices() {
        return Collections.unmodifiableCollection(new ArrayList<Device>(devices));
    }

    /** Network side: a device with the same UDN that is already known is ignored. */
    public void addDevice(RemoteDevice device) {
        // Cling notifies listeners of a new remote device on its listener executor, but here they
        // run on the caller's thread first.
        if (devices.addIfAbsent(device)) {
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceAdded(this, device);
            }
        }
    }

    public void addDevice(LocalDevice device) {
        if (devices.addIfAbsent(device)) {
            for (RegistryListener listener : listeners) {
                listener.localDeviceAdded(this, device);
            }
        }
    }

    public boolean removeDevice(RemoteDevice device) {
        // Cling also drops remote devices whose advertisement expires, while here a device stays
        // until it is removed.
        boolean removed = devices.remove(device);
        if (removed) {
            for (RegistryListener listener : listeners) {
                listener.remoteDeviceRemoved(this, device);
            }
        }
        return removed;
    }

    public boolean removeDevice(LocalDevice device) {
        boolean removed = devices.remove(device);
        if (removed) {
            for (RegistryListener listener : listeners) {
                listener.localDeviceRemoved(this, device);
            }
        }
        return removed;
    }
}
