/*
 * Cancelling the dialog only resets castDeviceRequested; unlike DisconnectOnCancelListener, the
 * current device is kept.
 */
package com.zalvezo.castx;

import android.content.DialogInterface;

class ResetOnCancelListener implements DialogInterface.OnCancelListener {
    final CastActivity activity;

    ResetOnCancelListener(CastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.castDeviceRequested = false;
    }
}
