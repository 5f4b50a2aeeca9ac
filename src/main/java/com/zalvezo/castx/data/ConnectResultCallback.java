package com.zalvezo.castx.data;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Status;

class ConnectResultCallback implements com.google.android.gms.common.api.u<com.google.android.gms.cast.c> {
    final ConnectionCallbacks connectionCallbacks;

    ConnectResultCallback(ConnectionCallbacks connectCallbacks) {
        super();
        this.connectionCallbacks = connectCallbacks;
    }

    @Override
    public void a(com.google.android.gms.cast.c result) {
        Status status = result.b();
        Log.d("xxx", " ------- ApplicationConnectionResult: " + status);
        String appSession = result.a();
        CastManager.getInstance(this.connectionCallbacks.manager.context).setSessionId(appSession);
        if(status.e()) {
            this.connectionCallbacks.manager.context.sendBroadcast(new Intent("com.zalvezo.castx.ConnectReceiver.connect"));
            if((!connectionCallbacks.manager.connecting)&&(this.connectionCallbacks.manager.connectionListener != null)) {
                this.connectionCallbacks.manager.connectionListener.onConnectionState(1);
            }
        } else {
            if((!this.connectionCallbacks.manager.connecting) && (this.connectionCallbacks.manager.connectionListener != null)) {
                this.connectionCallbacks.manager.connectionListener.onConnectionState(2);
            }
            this.connectionCallbacks.manager.context.sendBroadcast(new Intent("com.zalvezo.castx.ConnectReceiver.failure"));
        }
    }
}
