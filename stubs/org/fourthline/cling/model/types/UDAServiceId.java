// Stand-in for Cling's org.fourthline.cling.model.types.UDAServiceId (not the real library): a service id in the standard upnp-org namespace, e.g. "AVTransport".
package org.fourthline.cling.model.types;

public class UDAServiceId extends ServiceId {

    public UDAServiceId(String id) {
        super("upnp-org", id);
    }
}
