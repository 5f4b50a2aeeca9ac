package com.zalvezo.castx;

import android.content.DialogInterface;

/**
 * Resets castRequested to false when the dialog it is registered on is cancelled, letting autoOpen
 * broadcasts replay a pending item click again.
 */
class RouteDialogCancelListener implements DialogInterface.OnCancelListener {
    final UnfoldActivity activity;

    RouteDialogCancelListener(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.castRequested = false;
    }
}
