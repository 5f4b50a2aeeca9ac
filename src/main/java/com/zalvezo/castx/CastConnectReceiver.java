/*
 * Reacts to three broadcast actions for the main activity: a cast connection succeeded, a cast
 * connection failed, or a pending media item should open. On success it makes the selected cast
 * route the current playback target in the CastManager singleton, closes the connecting dialog and
 * replays the click on the item picked before a device was ready. On failure it tears down the
 * Google API client and clears the cast device. The autoOpen action only replays the pending
 * click.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class CastConnectReceiver extends BroadcastReceiver {
    final UnfoldActivity activity;

    CastConnectReceiver(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.zalvezo.castx.ConnectReceiver.connect")) {
            PlaybackState state = new PlaybackState();
            state.setType(PlaybackState.TYPE_CAST);
            state.setRoute(activity.selectedRoute);
            CastManager manager = CastManager.getInstance(activity.getApplicationContext());
            manager.setCurrentDevice(state);
            if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.connect_success), Toast.LENGTH_SHORT).show();
                activity.connectingDialog.dismiss();
            }

            // A selectedIndex of -1 means no item was tapped before connecting. Otherwise the
            // stored view, position and id are fed back to the list or grid, so the normal click
            // handler now finds a device and opens the item.
            if (activity.selectedIndex != -1) {
                if (activity.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                    // listView
                    activity.songListView.performItemClick(activity.selectedView, activity.selectedIndex, activity.selectedId);
                } else {
                    // gridView
                    activity.gridView.performItemClick(activity.selectedView, activity.selectedIndex, activity.selectedId);
                }
            }

        } else if (action.equals("com.zalvezo.castx.ConnectReceiver.failure")) {
            if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.connect_failure), Toast.LENGTH_SHORT).show();
                activity.connectingDialog.dismiss();
            }
            // The client is disconnected only when it exists and is connected or still connecting.
            // Device and client are then both nulled, so GalleryItemClickListener2 treats cast as
            // unavailable.
            com.google.android.gms.common.api.GoogleApiClient apiClient = CastManager.getInstance(activity.getApplicationContext()).getApiClient();
            if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
                apiClient.disconnect();
            }

            CastManager.getInstance(activity.getApplicationContext()).setCastDevice(null);
            CastManager.getInstance(activity.getApplicationContext()).setApiClient(null);
        } else if (action.equals("com.zalvezo.castx.autoOpen")) {
            // RouteItemClickListener sends this broadcast after a DLNA device is chosen. The
            // pending click is replayed unless castRequested is set.
            if (activity.selectedIndex != -1 && !activity.castRequested) {
                if (activity.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                    // listView
                    activity.songListView.performItemClick(activity.selectedView, activity.selectedIndex, activity.selectedId);
                } else {
                    // gridView
                    activity.gridView.performItemClick(activity.selectedView, activity.selectedIndex, activity.selectedId);
                }
            }
        }
    }
}
