/*
 * Receives messages that a Cast receiver sends on a custom namespace and only logs the message
 * text; CastManager creates one on each fresh connect.
 */
package com.zalvezo.castx.data;

import android.util.Log;

import com.google.android.gms.cast.CastDevice;

public class MessageListener implements com.google.android.gms.cast.Cast.MessageReceivedCallback {
    final CastManager manager;

    public MessageListener(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessageReceived(CastDevice device, String namespace, String message) {
        Log.d("xxx", "onMessageReceived: " + message);
    }
}
