/*
 * Listens for app-status broadcasts. When the change_status extra reads "Ready To Cast", it loads
 * the service's current position onto the Cast device without autoplay. It then broadcasts action
 * code 7 with that position on the ServiceReceiver status channel.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that sends the current item to Cast once the receiver app reports it is ready.
 */
class AppStatusReceiver extends BroadcastReceiver {
    final CastService service;

    AppStatusReceiver(CastService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalvezo.castx.AppStatusChangeReceiver.change")) {
            // The extra is read twice. A missing extra fails the null check, and nothing is loaded
            // or broadcast.
            if (intent.getStringExtra("change_status") != null &&
                    intent.getStringExtra("change_status").equals("Ready To Cast")) {
                service.sendDataToCast(service.position, false, service.playCallback);
                Intent broadcast = new Intent("com.zalvezo.castx.ServiceReceiver.status");
                broadcast.putExtra("action", 7);
                broadcast.putExtra("position", service.position);
                service.sendBroadcast(broadcast);
            }
        }
    }
}
