// Stand-in for Cling's org.fourthline.cling.model.meta.DeviceDetails (not the real library): a device's descriptive details (only the friendly name here).
package org.fourthline.cling.model.meta;

public class DeviceDetails {

    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
