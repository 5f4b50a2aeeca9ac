package com.zalvezo.castx.data;

class ConnectionFailedCallback implements com.google.android.gms.common.api.p {
    final CastManager manager;

    ConnectionFailedCallback(CastManager manager1) {
        super();
        this.manager = manager1;
    }

    @Override
    public void a(com.google.android.gms.common.a_2 result) {
    }
}
