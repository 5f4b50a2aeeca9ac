/*
 * Handles a tap on a media item. The tapped view, position and id are always stored on the
 * activity, so CastConnectReceiver can replay this click after a device connects.
 * GalleryDetailActivity opens only when a playback target is ready, with the song list and context
 * passed as extras; otherwise the device picker is shown.
 */
package com.zalvezo.castx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class GalleryItemClickListener2 implements AdapterView.OnItemClickListener {
    final UnfoldActivity activity;

    GalleryItemClickListener2(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.selectedView = view;
        activity.selectedId = id;
        CastManager manager = CastManager.getInstance(activity.getApplicationContext());
        // Ready means a current device exists and it is either a cast target with a CastDevice
        // set, or a DLNA target whose device has not been cleared by RemoveDeviceTask.
        if ((manager.getCurrentDevice() != null &&
                ((manager.getCurrentDevice().getType() == PlaybackState.TYPE_CAST && manager.getCastDevice() != null)
                        || (manager.getCurrentDevice().getType() == PlaybackState.TYPE_DLNA && manager.getCurrentDevice().getDevice() != null)))) {
            Intent intent = new Intent(activity, GalleryDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("type_data", activity.dataType);
            intent.putExtra("type_fragment", activity.fragmentType);
            intent.putExtra("folder_name", activity.folderName);
            intent.putParcelableArrayListExtra("list_song", activity.songs);
            activity.startActivity(intent);
        } else {
            activity.showDeviceDialog();
        }
    }
}
