/*
 * Handles a tap in the device picker. A Cast route starts a new connection only if it is neither
 * the active session nor the current device. A DLNA device needs no session: the Cast connection
 * is dropped, the UPnP service is handed to CastManager, and the device becomes current at once.
 */
package com.zalvezo.castx;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.gms.cast.CastDevice;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class DeviceSelectListener implements AdapterView.OnItemClickListener {
    final CastActivity activity;
    DeviceSelectListener(CastActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //connect to the selected device
        PlaybackState device = activity.devices.get(position);
        if (device.getType() == PlaybackState.TYPE_CAST) {
            android.support.v7.media.MediaRouter.RouteInfo route = device.getRoute();
            activity.deviceDialog.dismiss();
            // Tapping the route whose id is already the session id, with a client present, does
            // nothing further.
            if (CastManager.getInstance(activity.getApplicationContext()).getApiClient() == null ||
                    !route.getId().equals(CastManager.getInstance(activity.getApplicationContext()).getApplicationSessionId())
                    ) {
                // When the route equals the current device's route, the connection work is
                // skipped, but the route is still selected below.
                if (CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice() == null ||
                        !device.getRoute().equals(CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice().getRoute())) {
                    CastManager manager = CastManager.getInstance(activity.getApplicationContext());
                    // After a previous Cast device, this connects directly. It stores the route
                    // and uses the route id as the session id. It reads the CastDevice from the
                    // route's extras and calls connect(null). Otherwise it only disconnects the
                    // manager.
                    if (manager.getPreviousDevice() != null && manager.getPreviousDevice().getType() == PlaybackState.TYPE_CAST) {
                        activity.selectedRoute = route;
                        CastManager.getInstance(activity.getApplicationContext()).setApplicationSessionId(route.getId());
                        activity.castDevice = CastDevice.getFromBundle(route.getExtras());
                        CastManager.getInstance(activity.getApplicationContext()).setCastDevice(activity.castDevice);
                        CastManager.getInstance(activity.getApplicationContext()).connect(null);
                    } else {
                        manager.disconnect();
                    }
                    // The dialog stays up until ConnectStatusReceiver handles a connect or failure
                    // broadcast, or the user cancels it.
                    activity.connectingDialog.show();
                }
                // The route is selected in MediaRouter whether or not a new connection was started
                // above.
                activity.mediaRouter.selectRoute(route);
                Log.d("xxx", " ------ item select ------- ");
            }
        } else if (device.getType() == PlaybackState.TYPE_DLNA) {
            CastManager.getInstance(activity.getApplicationContext()).disconnect();
            CastManager.getInstance(activity.getApplicationContext()).setUpnpService(activity.upnpService);
            activity.deviceDialog.dismiss();

            //send broadcast to open the play activity automatically
            Intent intent = new Intent("com.zalvezo.castx.autoOpen");
            // sendBroadcast is asynchronous, so the receiver runs after setCurrentDevice below.
            // The replayed tap then already sees this DLNA device as current.
            activity.sendBroadcast(intent);

            CastManager.getInstance(activity.getApplicationContext()).setCurrentDevice(device);
            Toast.makeText(activity, activity.getResources().getString(R.string.connect_success), Toast.LENGTH_SHORT).show();
        }
    }
}
