/*
 * Registered as the connection-failure listener on CastManager's client. It takes no action, so
 * such a failure sends no state and no broadcast.
 */
package com.zalvezo.castx.data;

class ConnectionFailedCallback implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    final CastManager manager;

    ConnectionFailedCallback(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
    }
}
