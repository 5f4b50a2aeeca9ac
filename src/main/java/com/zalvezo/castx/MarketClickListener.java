package com.zalvezo.castx;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    MarketClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens this app's own store page through the market scheme.
        Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Without a store app, the click does nothing.
        try {
            fragment.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No market app available; ignore.
        }
    }
}
