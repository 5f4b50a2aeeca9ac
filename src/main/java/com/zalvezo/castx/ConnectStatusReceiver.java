/*
 * Reacts to the Cast connect and failure broadcasts. On connect, it closes the connecting dialog
 * with a toast and makes the selected route the current Cast device. It then sends the auto-open
 * broadcast unless castDeviceRequested is set. On failure, it clears the current device and closes
 * the dialog. It also disconnects the Google API client if that client is connected or connecting.
 * Finally, it clears the stored CastDevice and client, so DeviceSelectListener will start a fresh
 * connection next time.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class ConnectStatusReceiver extends BroadcastReceiver {
    final CastActivity activity;

    ConnectStatusReceiver(CastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.zalvezo.castx.ConnectReceiver.connect")) {
            // The dialog may already have been cancelled, so the toast and dismiss happen only
            // while it is still showing.
            if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.connect_success), Toast.LENGTH_SHORT).show();
                activity.connectingDialog.dismiss();
            }

            PlaybackState device = new PlaybackState();
            device.setType(PlaybackState.TYPE_CAST);
            device.setRoute(activity.selectedRoute);
            CastManager.getInstance(activity.getApplicationContext()).setCurrentDevice(device);

            //发送自动打开播放界面的广播
            if (!activity.castDeviceRequested) {
                Intent controlIntent = new Intent("com.zalvezo.castx.autoOpen");
                activity.sendBroadcast(controlIntent);
            }
        } else if (action.equals("com.zalvezo.castx.ConnectReceiver.failure")) {
            CastManager.getInstance(activity.getApplicationContext()).setCurrentDevice(null);
            if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.connect_failure), Toast.LENGTH_SHORT).show();
                activity.connectingDialog.dismiss();
            }

            GoogleApiClient apiClient = CastManager.getInstance(activity.getApplicationContext()).getApiClient();
            // Disconnect is called only on a client that is connected or still connecting.
            if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
                apiClient.disconnect();
            }

            CastManager.getInstance(activity.getApplicationContext()).setCastDevice(null);
            CastManager.getInstance(activity.getApplicationContext()).setApiClient(null);
        }
    }
}
