/*
 * Clears the activity's castRequested flag when the dialog it is attached to is cancelled, so an
 * autoOpen broadcast may again replay a pending item click.
 */
package com.zalvezo.castx;

import android.content.DialogInterface;

class ConnectDialogCancelListener implements DialogInterface.OnCancelListener {
    final UnfoldActivity activity;

    ConnectDialogCancelListener(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.castRequested = false;
    }
}
