/*
 * Opens UnfoldActivity for a tapped entry in the audio list, passing the music-track data type and
 * a folder name taken from that song. A fragmentType of 0 groups by album and sends type_fragment
 * 0. Any other value groups by artist and sends type_fragment 2.
 */
package com.zalvezo.castx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.cast.MediaMetadata;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final AudioAlbumFragment fragment;

    FolderItemClickListener(AudioAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), UnfoldActivity.class);
        String folderName;
        intent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);

        if (fragment.fragmentType == 0) {
            // position indexes songs directly, so the list order has to match the adapter's rows.
            folderName = fragment.songs.get(position).getAlbum();
            intent.putExtra("type_fragment", 0);
        } else {
            folderName = fragment.songs.get(position).getArtist();
            intent.putExtra("type_fragment", 2);
        }

        intent.putExtra("folder_name", folderName);
        fragment.startActivity(intent);
    }
}
