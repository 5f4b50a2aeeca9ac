package com.zalvezo.castx.data;

import android.content.Intent;
import android.util.Log;

class CastCallback extends com.google.android.gms.cast.k {
    final CastManager manager;

    CastCallback(final CastManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void a() {
        if ((this.manager.apiClient != null) && (this.manager.apiClient.d())) {
            Log.d("xxx", "onApplicationStatusChanged: " + com.google.android.gms.cast.a_2.c.b(this.manager.apiClient));
            Intent broadcastIntent1 = new Intent("com.zalvezo.castx.AppStatusChangeReceiver.change");
            broadcastIntent1.putExtra("change_status", com.google.android.gms.cast.a_2.c.b(this.manager.apiClient));
            this.manager.context.sendBroadcast(broadcastIntent1);
        }
    }

    @Override
    public void a(final int statusCode) {
        Log.d("xxx", " ------- onApplicationDisconnected: " + statusCode);
    }

    @Override
    public void b() {
        if ((this.manager.apiClient != null) && (this.manager.apiClient.d())) {
            Log.d("xxx", " =============== onVolumeChanged: " + com.google.android.gms.cast.a_2.c.a(this.manager.apiClient));
        }
    }
}
