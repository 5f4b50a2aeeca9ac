/*
 * Keeps the host CastActivity and the shared CastManager in step with MediaRouter route events.
 * Selecting a route records it on the activity, gives its id and device to CastManager and starts
 * a connect; unselecting clears both. Added and removed routes update the activity's devices list,
 * refresh its adapter and switch the picker dialog between its progress view and its list. All
 * state touched lives on the activity and is reached through its package-visible fields.
 */
package com.zalvezo.castx;

import android.util.Log;
import android.view.View;

import com.google.android.gms.cast.CastDevice;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class CastRouteCallback extends android.support.v7.media.MediaRouter.Callback {

  /**
   * The activity whose fields every callback reads and writes.
   */
  final CastActivity activity;

  CastRouteCallback(CastActivity hostActivity) {
    activity = hostActivity;
  }

  // Handle route selection.
  @Override
  public void onRouteSelected(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo route) {

    android.util.Log.d("xxx", " --- onRouteSelected ---- " + route.toString());
    activity.selectedRoute = route;
    // The route id is stored as the session id and cleared to null on unselect.
    CastManager.getInstance(activity.getApplicationContext()).setApplicationSessionId(route.getId());
    // The CastDevice is taken from the route's extras bundle, stored on the activity and passed to
    // CastManager before connect is called.
    activity.castDevice = CastDevice.getFromBundle(route.getExtras());
    CastManager.getInstance(activity.getApplicationContext()).setCastDevice(activity.castDevice);
    CastManager.getInstance(activity.getApplicationContext()).connect(null);
  }

  // Clears the selected cast device.
  @Override
  public void onRouteUnselected(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo route) {
    // Clearing the activity's field first means CastManager is given null as well.
    activity.castDevice = null;
    CastManager.getInstance(activity.getApplicationContext()).setApplicationSessionId(null);
    CastManager.getInstance(activity.getApplicationContext()).setCastDevice(activity.castDevice);
  }

  // Adds the new route to the device list, replacing an older entry for the same route.
  @Override
  public void onRouteAdded(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo route) {
    Log.d("xxx", " --- onRouteAdded ---- " + route.toString());
    // Locks on this callback instance so add and remove handling on it do not interleave; here the
    // adapter is notified after the block.
    synchronized (this) {
      for (int i = 0; i < activity.devices.size(); i++) {

        // Only TYPE_CAST entries with an equal route are dropped, so a route reported twice ends
        // up with a single entry, the newest.
        if (activity.devices.get(i).getType() == PlaybackState.TYPE_CAST && activity.devices
          .get(i).getRoute().equals(route)) {
          Log.d("xxx",
            " ----- onRouteAdded reomve ----- " + activity.devices.get(i).getRoute().getName());
          activity.devices.remove(i);
          // Step back after removal because the following entry has shifted into index i.
          i--;
        }
      }
      PlaybackState state = new PlaybackState();
      state.setType(PlaybackState.TYPE_CAST);
      state.setRoute(route);
      activity.devices.add(state);
      // The list has just gained an entry, so the dialog's progress view gives way to the device
      // list.
      if (activity.devices.size() != 0) {
        activity.dialogProgress.setVisibility(View.GONE);
        activity.dialogList.setVisibility(View.VISIBLE);
      }
    }
    if (activity.deviceAdapter != null) {
      activity.deviceAdapter.notifyDataSetChanged();
    }
  }

  // Removes the route from the device list.
  @Override
  public void onRouteRemoved(android.support.v7.media.MediaRouter router, android.support.v7.media.MediaRouter.RouteInfo route) {
    synchronized (this) {
      for (int i = 0; i < activity.devices.size(); i++) {
        android.support.v7.media.MediaRouter.RouteInfo tmp = activity.devices.get(i).getRoute();
        Log.d("xxx", " --- onRouteRemoved ---- " + route.toString());
        // Entries without a route are skipped.
        if (tmp != null && tmp.equals(route)) {
          activity.removeDevice(activity.devices.get(i));
          // If the removed route is the one CastManager currently uses, its device is cleared too.
          if (CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice() != null
            && route.equals(
            CastManager.getInstance(activity.getApplicationContext()).getCurrentDevice().getRoute())) {
            CastManager.getInstance(activity.getApplicationContext()).setCastDevice(null);
          }
          if (activity.deviceAdapter != null) {
            activity.deviceAdapter.notifyDataSetChanged();
          }
          // When the last device is gone, the dialog goes back to showing progress.
          if (activity.devices.size() == 0) {
            activity.dialogProgress.setVisibility(View.VISIBLE);
            activity.dialogList.setVisibility(View.GONE);
          }
        }
      }
    }
  }
}
