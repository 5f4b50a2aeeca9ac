/*
 * Handles a pick in the device dialog. For a cast route it dismisses the dialog and, unless that
 * route already has a live API client, asks the MediaRouter to select it, which leads to
 * MediaRouteCallback.onRouteSelected. For a DLNA device it switches over at once: it disconnects
 * cast, hands the UPnP service to CastManager, broadcasts autoOpen so a pending item opens, and
 * makes the device current.
 */
package com.zalvezo.castx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
    final UnfoldActivity activity;

    RouteItemClickListener(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlaybackState device = activity.devices.get(position);
        if (device.getType() == PlaybackState.TYPE_CAST) {
            android.support.v7.media.MediaRouter.RouteInfo routeInfo = device.getRoute();
            activity.deviceDialog.dismiss();
            // Nothing happens when an API client exists and the stored session id equals this
            // route's id, meaning this route is already the one in use.
            if (CastManager.getInstance(activity.getApplicationContext()).getApiClient() == null
                    || !routeInfo.getId().
                    equals(CastManager.getInstance(activity.getApplicationContext()).getApplicationSessionId())) {
                // Disconnecting and the connecting dialog are skipped when the picked route is
                // already the current device, but the route is still selected again.
                if (CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice() == null
                        || !device.getRoute().equals(CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice().getRoute())) {
                    CastManager.getInstance(activity.getApplicationContext()).disconnect();
                    activity.connectingDialog.show();
                }
                activity.mediaRouter.selectRoute(routeInfo);

            }
        } else if (device.getType() == PlaybackState.TYPE_DLNA) {
            CastManager.getInstance(activity.getApplicationContext()).disconnect();
            CastManager.getInstance(activity.getApplicationContext()).setUpnpService(activity.upnpService);
            activity.deviceDialog.dismiss();

            // sendBroadcast returns at once and the receiver runs later on the main thread, so the
            // current device set below is already in place when the pending click is replayed.
            Intent intent = new Intent("com.zalvezo.castx.autoOpen");
            activity.sendBroadcast(intent);

            CastManager.getInstance(activity.getApplicationContext()).setCurrentDevice(device);
            Toast.makeText(activity, activity.getResources().getString(R.string.connect_success), Toast.LENGTH_SHORT).show();

        }
    }
}
