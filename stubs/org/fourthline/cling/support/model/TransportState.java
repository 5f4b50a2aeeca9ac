// Stand-in for Cling's org.fourthline.cling.support.model.TransportState (not the real library): the AVTransport transport states.
package org.fourthline.cling.support.model;

public enum TransportState {
    /**
     * Cling also has RECORDING, PAUSED_RECORDING and CUSTOM.
     */
    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED_PLAYBACK,
    NO_MEDIA_PRESENT
}
