// Stand-in for Cling's org.fourthline.cling.model.meta.RemoteDevice (not the real library): a device found on the network.
package org.fourthline.cling.model.meta;

public class RemoteDevice extends Device {

    public RemoteDevice(String udn, String friendlyName, Service... services) {
        super(udn, friendlyName, services);
    }
}
