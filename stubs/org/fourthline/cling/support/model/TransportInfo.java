// Stand-in for Cling's org.fourthline.cling.support.model.TransportInfo (not the real library): the answer to GetTransportInfo.
package org.fourthline.cling.support.model;

public class TransportInfo {

    private final TransportState currentTransportState;

    public TransportInfo(TransportState currentTransportState) {
        this.currentTransportState = currentTransportState;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }
}
