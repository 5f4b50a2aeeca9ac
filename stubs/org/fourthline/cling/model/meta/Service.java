// Stand-in for Cling's org.fourthline.cling.model.meta.Service (not the real library): a service of a device, known by its ServiceId.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceId;

public class Service {

    private final ServiceId serviceId;
    Device device;

    public Service(ServiceId serviceId) {
        this.serviceId = serviceId;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    /** The device this service was given to (set by the Device constructor). */
    public Device getDevice() {
        return device;
    }
}
