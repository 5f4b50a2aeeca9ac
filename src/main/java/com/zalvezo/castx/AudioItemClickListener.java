/*
 * Handles taps on song rows. The tap is first stored on the fragment. If a usable device is
 * current, the playback screen opens with the whole song list and the chosen index. Otherwise the
 * host CastActivity shows the device picker, and the stored tap is left pending for the auto-open
 * replay.
 */
package com.zalvezo.castx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.data.CastManager;
import com.zalvezo.castx.data.PlaybackState;

import java.util.ArrayList;

class AudioItemClickListener implements AdapterView.OnItemClickListener {
    final AudioFragment fragment;
    private final CastManager castManager;

    AudioItemClickListener(AudioFragment fragment, CastManager castManager) {
        this.fragment = fragment;
        this.castManager = castManager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedPosition = position;
        fragment.selectedView = view;
        fragment.selectedItemId = id;
        // Usable means a Cast entry with a CastDevice set, or a DLNA entry that still holds its
        // UPnP device; RemoveDeviceTask2 clears that device when it leaves the network.
        if (castManager.getCurrentDevice() != null && (castManager.getCurrentDevice().getType() == PlaybackState.TYPE_CAST && castManager.getCastDevice() != null || castManager.getCurrentDevice().getType() == PlaybackState.TYPE_DLNA && castManager.getCurrentDevice().getDevice() != null)) {
            Intent intent = new Intent(fragment.getActivity(), GalleryDetailActivity.class);//跳转到播放界面
            // Row 3 sends index 2, because of the header row.
            intent.putExtra("position", position - 1);
            intent.putParcelableArrayListExtra("list_song", (ArrayList) fragment.songs);
            intent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
            // Marks the tap as handled, so a later auto-open broadcast does not replay it.
            fragment.selectedPosition = -1;
            fragment.startActivity(intent);
        } else {//没有连接情况下，弹出框
            ((CastActivity) fragment.getActivity()).showDeviceDialog();
        }
    }
}
