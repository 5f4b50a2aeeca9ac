/*
 * Tracks cast routes from the support MediaRouter for the main activity. Each added route becomes
 * a TYPE_CAST entry in the shared device list and a matching removed route is taken out, switching
 * between the progress view and the list. Selecting a route stores it on the activity and in
 * CastManager, reads the CastDevice from the route extras and starts a connection. Unselecting
 * clears the device and the session id.
 */
package com.zalvezo.castx;

import android.util.Log;
import android.view.View;

import com.google.android.gms.cast.CastDevice;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class MediaRouteCallback extends android.support.v7.media.MediaRouter.Callback {
    final UnfoldActivity activity;

    MediaRouteCallback(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRouteSelected(android.support.v7.media.MediaRouter mediaRouter, android.support.v7.media.MediaRouter.RouteInfo info) {
        Log.d("xxx", " ---- onRouteSelected: info= unfold ---- " + info);
        // Handle the user route selection.

        activity.selectedRoute = info;
        // The route id is stored as the session id, which RouteItemClickListener compares against
        // to skip reconnecting to the route already in use.
        CastManager.getInstance(activity.getApplicationContext()).setApplicationSessionId(info.getId());
        // The CastDevice comes from the route's extras bundle and is handed to the manager before
        // connect(null) is called.
        activity.selectedDevice =
                CastDevice.getFromBundle(info.getExtras());
        CastManager.getInstance(activity.getApplicationContext()).setCastDevice(activity.selectedDevice);
        CastManager.getInstance(activity.getApplicationContext()).connect(null);

    }

    @Override
    public void onRouteUnselected(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo info) {
        Log.d("xxx", " ---- onRouteUnselected: info= ---- " + info);
        activity.selectedDevice = null;
        CastManager.getInstance(activity.getApplicationContext()).setApplicationSessionId(null);
        CastManager.getInstance(activity.getApplicationContext()).setCastDevice(activity.selectedDevice);
    }

    @Override
    public void onRouteAdded(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo info) {
        Log.d("xxx", " ---- onRouteAdded: info= unfold ---- " + info.getName());
        // The lock is this callback instance, so it only orders this callback's own add and remove
        // handlers against each other.
        synchronized (this) {
            // Add device
            PlaybackState state = new PlaybackState();
            state.setType(PlaybackState.TYPE_CAST);
            state.setRoute(info);
            activity.devices.add(state);

            // Right after an add the size is at least one, so the progress view is always swapped
            // for the list here.
            if (activity.devices.size() != 0) {
                activity.deviceProgress.setVisibility(View.GONE);
                activity.deviceListView.setVisibility(View.VISIBLE);
            }
        }
        if (activity.deviceAdapter != null) {
            activity.deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRouteRemoved(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo info) {
        synchronized (this) {
            // Entries without a route, such as DLNA ones, are passed over by the null check. A
            // matching entry is removed, the adapter is refreshed, and the progress view returns
            // once the list is empty.
            for (int i = 0; i < activity.devices.size(); i++) {
                android.support.v7.media.MediaRouter.RouteInfo ri = activity.devices.get(i).getRoute();
                Log.d("xxx", " --- onRouteRemoved ---- " + info.toString());
                if (ri != null && ri.equals(info)) {
                    activity.devices.remove(i);
                    if (activity.deviceAdapter != null) {
                        activity.deviceAdapter.notifyDataSetChanged();
                    }
                    if (activity.devices.size() == 0) {
                        activity.deviceProgress.setVisibility(View.VISIBLE);
                        activity.deviceListView.setVisibility(View.GONE);

                    }
                }

            }
        }
    }
}
