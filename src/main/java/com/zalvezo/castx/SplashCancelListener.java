/*
 * Unchecks the splash screen box when the upgrade dialog is cancelled, so the setting stays off
 * without premium.
 */
package com.zalvezo.castx;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {
    final SettingsFragment fragment;

    SplashCancelListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.splashCheckPref.setChecked(false);
    }
}
