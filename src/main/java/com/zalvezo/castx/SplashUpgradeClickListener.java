/*
 * Handles the upgrade button: it unchecks the splash box first, then opens the premium screen for
 * a result. SettingsFragment.onActivityResult checks the license again on return.
 */
package com.zalvezo.castx;

import android.content.DialogInterface;
import android.content.Intent;

class SplashUpgradeClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    SplashUpgradeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.splashCheckPref.setChecked(false);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PremiumActivity.class), 0);
    }
}
