/*
 * Reacts to GoogleApiClient connection events for CastManager. On a first connect it launches the
 * receiver application named by the app_id string resource and hands the result to
 * ConnectResultCallback. A reconnect after a suspension only clears the manager's suspended flag.
 */
package com.zalvezo.castx.data;

import android.content.Intent;
import android.os.Bundle;

import com.zalvezo.castx.R;

class ConnectionCallbacks implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks {
    final CastManager manager;

    ConnectionCallbacks(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionSuspended(final int cause) {
        this.manager.suspended = true;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // A connection that resumes after onConnectionSuspended keeps the earlier launch, so
        // launching is skipped.
        if (this.manager.suspended) {
            this.manager.suspended = false;
        } else {
            try {
                // The false argument asks the Cast API not to relaunch the application if it is
                // already running.
                com.google.android.gms.cast.Cast.CastApi.launchApplication(this.manager.apiClient, this.manager.context.getResources().getString(R.string.app_id), false)
                        .setResultCallback(new ConnectResultCallback(this));
            } catch (Exception ex) {
                // An exception while starting the launch is reported the same way as a failed
                // launch result: state 2, then the failure broadcast.
                if ((!this.manager.connecting)&&(this.manager.connectionListener != null)) {
                    this.manager.connectionListener.onConnectionState(2);
                }
                this.manager.context.sendBroadcast(new Intent("com.zalvezo.castx.ConnectReceiver.failure"));
            }
        }
    }
}
