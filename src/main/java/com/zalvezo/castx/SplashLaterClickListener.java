/*
 * Handles the later button of the splash upgrade dialog by unchecking the splash screen box, so
 * the setting stays off without premium.
 */
package com.zalvezo.castx;

import android.content.DialogInterface;

class SplashLaterClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    SplashLaterClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.splashCheckPref.setChecked(false);
    }
}
