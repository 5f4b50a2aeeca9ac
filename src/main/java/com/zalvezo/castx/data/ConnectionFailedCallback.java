package com.zalvezo.castx.data;

class ConnectionFailedCallback implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    final CastManager manager;

    ConnectionFailedCallback(CastManager manager1) {
        super();
        this.manager = manager1;
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
    }
}
