/*
 * Handles taps on the gallery grid. It first records the tapped view, position and id in the
 * fragment, then builds an intent by fragment type. Type 0 opens the folder screen with the
 * entry's media type and folder name. Types 1 and 2 open the detail screen only when a Cast or
 * DLNA device is ready; otherwise they show the device dialog and leave the tap pending. The
 * pending position is cleared only just before the activity starts.
 */
package com.zalvezo.castx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment2 fragment;

    GalleryItemClickListener(GalleryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        int type;
        Class<?> activityClass;
        Intent intent;
        // Stored first so AutoOpenReceiver can replay this exact tap through performPendingClick
        // if the method returns early below.
        fragment.selectedView = view;
        fragment.pendingPosition = position;
        fragment.selectedId = l;
        CastManager castManager = CastManager.getInstance(fragment.getActivity().getApplicationContext());
        if (fragment.fragmentType == 0) {
            activityClass = UnfoldActivity.class;
            intent = new Intent(fragment.getActivity(), activityClass);
            intent.putExtra("type_data", fragment.items.get(position).getType());
            // The folder name comes from the image for photo entries and from the video for every
            // other type.
            intent.putExtra("folder_name", fragment.items.get(position).getType() == MediaMetadata.MEDIA_TYPE_PHOTO ? fragment.items.get(position).getImage().getFolderName()
                    : fragment.items.get(position).getVideo().getFolderName());
        } else if (fragment.fragmentType == 2) {
            activityClass = GalleryDetailActivity.class;
            // type_data is photo in this branch whatever the tapped entry is.
            type = MediaMetadata.MEDIA_TYPE_PHOTO;
            // Ready means the current device is Cast and a Cast device is set, or it is DLNA with
            // a device object. A DLNA current device with a null device, for example, falls
            // through to the dialog.
            if (castManager.getCurrentDevice() != null
                    && ((castManager.getCurrentDevice().getType() == PlaybackState.TYPE_CAST && castManager.getCastDevice() != null)
                    || (castManager.getCurrentDevice().getType() == PlaybackState.TYPE_DLNA && castManager.getCurrentDevice().getDevice() != null))) {
                intent = new Intent(fragment.getActivity(), activityClass);
                intent.putExtra("position", position);
                intent.putExtra("type_fragment", fragment.fragmentType);
                intent.putExtra("type_data", type);
            } else {
                ((CastActivity) fragment.getActivity()).showDeviceDialog();
                return;
            }
        } else {
            activityClass = GalleryDetailActivity.class;
            type = MediaMetadata.MEDIA_TYPE_PHOTO;
            if (castManager.getCurrentDevice() != null
                    && ((castManager.getCurrentDevice().getType() == PlaybackState.TYPE_CAST && castManager.getCastDevice() != null)
                    || (castManager.getCurrentDevice().getType() == PlaybackState.TYPE_DLNA && castManager.getCurrentDevice().getDevice() != null))) {
                intent = new Intent(fragment.getActivity(), activityClass);
                intent.putExtra("position", position);
                intent.putExtra("type_fragment", fragment.fragmentType);
                intent.putExtra("type_data", type);
            } else {
                ((CastActivity) fragment.getActivity()).showDeviceDialog();
                return;
            }
        }
        // Cleared before starting so a later broadcast does not open the screen a second time.
        fragment.pendingPosition = -1;
        fragment.startActivity(intent);

    }
}
