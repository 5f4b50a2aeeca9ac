/*
 * Wraps a Cling UPnP device so it can be compared and hashed by that device and shown by name, for
 * example in a list. The wrapped device must be non-null, because equals, hashCode and toString
 * all read it.
 */
package com.zalvezo.castx.data;

import org.fourthline.cling.model.meta.Device;

public class RemoteDevice2 {
    Device device;

    public RemoteDevice2(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return this.device;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if(this == other) {
            result = true;
        }
        else if(other != null && this.getClass() == other.getClass()) {
            RemoteDevice2 that = (RemoteDevice2)other;
            // Two wrappers are equal when their wrapped devices are equal, which keeps equals
            // consistent with hashCode below.
            result = this.device.equals(that.device);
        }
        else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.device.hashCode();
    }

    @Override
    public String toString() {
        String name;
        // The friendly name from the device details is used when available; otherwise the device's
        // display string is used.
        if(this.getDevice().getDetails() != null && this.getDevice().getDetails().getFriendlyName() != null) {
            name = this.getDevice().getDetails().getFriendlyName();
        }
        else {
            name = this.getDevice().getDisplayString();
        }

        // A trailing " *" marks a device that Cling does not yet report as fully hydrated.
        if(!this.device.isFullyHydrated()) {
            name = name + " *";
        }

        return name;
    }
}
