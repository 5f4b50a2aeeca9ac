/*
 * Dialog button handler with an empty onClick, for a button that needs no action beyond the
 * dialog's own handling.
 */
package com.zalvezo.castx;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    NoOpClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
