// Stand-in for Cling's org.fourthline.cling.model.meta.LocalDevice (not the real library): a device hosted by this app itself.
package org.fourthline.cling.model.meta;

public class LocalDevice extends Device {

    public LocalDevice(String udn, String friendlyName, Service... services) {
        super(udn, friendlyName, services);
    }
}
