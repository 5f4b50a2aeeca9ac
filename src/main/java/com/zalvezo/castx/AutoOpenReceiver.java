/*
 * Broadcast receiver that, for any broadcast it receives, asks the owning gallery fragment to
 * replay its pending grid tap.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AutoOpenReceiver extends BroadcastReceiver {
    final GalleryFragment2 fragment;

    AutoOpenReceiver(GalleryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.performPendingClick();
    }
}
