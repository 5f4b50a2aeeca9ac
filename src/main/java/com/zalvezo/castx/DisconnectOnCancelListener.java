/*
 * Cancelling the dialog clears the current device and resets castDeviceRequested, so a later Cast
 * connect sends the auto-open broadcast again.
 */
package com.zalvezo.castx;

import android.content.DialogInterface;

import com.zalvezo.castx.data.CastManager;

class DisconnectOnCancelListener implements DialogInterface.OnCancelListener {
    final CastActivity activity;

    DisconnectOnCancelListener(CastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        CastManager.getInstance(activity.getApplicationContext()).setCurrentDevice(null);
        activity.castDeviceRequested = false;
    }
}
