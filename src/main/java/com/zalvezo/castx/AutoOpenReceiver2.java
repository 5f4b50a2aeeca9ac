/*
 * On the auto-open broadcast, asks the audio fragment to replay its pending song tap, if it has
 * one.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AutoOpenReceiver2 extends BroadcastReceiver {
    final AudioFragment fragment;

    AutoOpenReceiver2(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.performSelectedItemClick();
    }
}
