/*
 * Passes Cast SDK session events from the client that CastManager builds on to the rest of the
 * app. It reads the shared GoogleApiClient and Context directly from the manager's package-visible
 * fields. An application status change is sent out as a broadcast carrying the status text.
 * Disconnect and volume events are only logged.
 */
package com.zalvezo.castx.data;

import android.content.Intent;
import android.util.Log;

class CastCallback extends com.google.android.gms.cast.Cast.Listener {
    final CastManager manager;

    CastCallback(final CastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onApplicationStatusChanged() {
        // The manager sets its client to null in disconnect, so each callback checks for an
        // existing, connected client before querying the Cast API.
        if ((this.manager.apiClient != null) && (this.manager.apiClient.isConnected())) {
            Log.d("xxx", "onApplicationStatusChanged: " + com.google.android.gms.cast.Cast.CastApi.getApplicationStatus(this.manager.apiClient));
            Intent broadcastIntent1 = new Intent("com.zalvezo.castx.AppStatusChangeReceiver.change");
            // Receivers of this action read the status text from the change_status extra.
            broadcastIntent1.putExtra("change_status", com.google.android.gms.cast.Cast.CastApi.getApplicationStatus(this.manager.apiClient));
            this.manager.context.sendBroadcast(broadcastIntent1);
        }
    }

    @Override
    public void onApplicationDisconnected(final int statusCode) {
        Log.d("xxx", " ------- onApplicationDisconnected: " + statusCode);
    }

    @Override
    public void onVolumeChanged() {
        if ((this.manager.apiClient != null) && (this.manager.apiClient.isConnected())) {
            Log.d("xxx", " =============== onVolumeChanged: " + com.google.android.gms.cast.Cast.CastApi.getVolume(this.manager.apiClient));
        }
    }
}
