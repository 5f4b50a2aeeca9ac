// Stand-in for Cling's org.fourthline.cling.model.message.header.STAllHeader (not the real library): search for all devices (ssdp:all).
package org.fourthline.cling.model.message.header;

public class STAllHeader extends UpnpHeader {
}
