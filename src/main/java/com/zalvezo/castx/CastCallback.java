package com.zalvezo.castx;

/**
 * Listener callbacks from the Cast service.
 */
public interface CastCallback {

    /**
     * Alert the listening activity to a status change.
     */
    void onStatusChanged(int status);

    /**
     * Called once the media has been loaded on the Cast device.
     */
    void onSessionReady();
}
