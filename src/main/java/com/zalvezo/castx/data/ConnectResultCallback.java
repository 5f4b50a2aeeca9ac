/*
 * Handles the result of launching the receiver application. It stores the session id on
 * CastManager, then sends either a connect or a failure broadcast. It also reports state 1 or 2 to
 * the manager's ConnectionListener, unless the manager's connecting flag is set.
 */
package com.zalvezo.castx.data;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Status;

class ConnectResultCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.cast.Cast.ApplicationConnectionResult> {
    final ConnectionCallbacks connectionCallbacks;

    ConnectResultCallback(ConnectionCallbacks connectCallbacks) {
        this.connectionCallbacks = connectCallbacks;
    }

    @Override
    public void onResult(com.google.android.gms.cast.Cast.ApplicationConnectionResult result) {
        Status status = result.getStatus();
        Log.d("xxx", " ------- ApplicationConnectionResult: " + status);
        String appSession = result.getSessionId();
        // The id is stored before the status is checked, so a failed launch also replaces the
        // previously stored id with whatever id the result carries.
        CastManager.getInstance(this.connectionCallbacks.manager.context).setSessionId(appSession);
        if(status.isSuccess()) {
            this.connectionCallbacks.manager.context.sendBroadcast(new Intent("com.zalvezo.castx.ConnectReceiver.connect"));
            // State 1 means connected; the listener is skipped while a connect is marked as in
            // progress.
            if((!connectionCallbacks.manager.connecting)&&(this.connectionCallbacks.manager.connectionListener != null)) {
                this.connectionCallbacks.manager.connectionListener.onConnectionState(1);
            }
        } else {
            // On failure, state 2 is reported before the failure broadcast is sent; on success,
            // the broadcast is sent first.
            if((!this.connectionCallbacks.manager.connecting) && (this.connectionCallbacks.manager.connectionListener != null)) {
                this.connectionCallbacks.manager.connectionListener.onConnectionState(2);
            }
            this.connectionCallbacks.manager.context.sendBroadcast(new Intent("com.zalvezo.castx.ConnectReceiver.failure"));
        }
    }
}
