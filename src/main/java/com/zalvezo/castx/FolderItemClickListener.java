package com.zalvezo.castx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final AudioAlbumFragment activity;

    FolderItemClickListener(AudioAlbumFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getActivity(), UnfoldActivity.class);
        String valName;
        intent.putExtra("type_data", 3);

        if (activity.fragmentType == 0) {
            valName = activity.songs.get(position).getAlbum();
            intent.putExtra("type_fragment", 0); // 0
        } else {
            valName = activity.songs.get(position).getArtist();
            intent.putExtra("type_fragment", 2); // 2
        }

        intent.putExtra("folder_name", valName);
        activity.startActivity(intent);
    }
}
