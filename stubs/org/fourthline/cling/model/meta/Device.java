// Stand-in for Cling's org.fourthline.cling.model.meta.Device (not the real library): a UPnP device with a UDN, a friendly name and services; equal when the UDN is equal.
package org.fourthline.cling.model.meta;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceId;

public abstract class Device {

    private final String udn;
    private final DeviceDetails details;
    private final List<Service> services;

    protected Device(String udn, String friendlyName, Service... services) {
        if (udn == null) {
            throw new IllegalArgumentException("A device needs a UDN");
        }
        this.udn = udn;
        this.details = new DeviceDetails(friendlyName);
        this.services = Collections.unmodifiableList(Arrays.asList(services.clone()));
        for (Service service : this.services) {
            if (service.device != null) {
                throw new IllegalArgumentException("A service can belong to one device only");
            }
            service.device = this;
        }
    }

    public Service findService(ServiceId serviceId) {
        for (Service service : services) {
            if (service.getServiceId().equals(serviceId)) {
                return service;
            }
        }
        return null;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public String getDisplayString() {
        return details.getFriendlyName() != null ? details.getFriendlyName() : udn;
    }

    public boolean isFullyHydrated() {
        // Always true here; in Cling a remote device is not hydrated until its service
        // descriptions are loaded.
        return true;
    }

    /**
     * Stand-in hook: runs the invocation's action on this device, writing its output values into
     * the invocation, or throws ActionException (UPnP error code and message). Called by
     * ControlPoint.execute. By default the device knows no actions.
     */
    public void invoke(ActionInvocation invocation) throws ActionException {
        throw new ActionException(401, "Invalid Action: " + invocation.getAction());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && udn.equals(((Device) o).udn);
    }

    @Override
    public int hashCode() {
        return udn.hashCode();
    }
}
