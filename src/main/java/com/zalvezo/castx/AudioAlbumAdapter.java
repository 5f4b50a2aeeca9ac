/*
 * Feeds a grid one cell per entry of the fragment's songs list and builds each cell through the
 * fragment's bindGridItem, so the fragment owns both the data and the cell layout; a null list
 * shows no cells.
 */
package com.zalvezo.castx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class AudioAlbumAdapter extends BaseAdapter {
    final AudioAlbumFragment fragment;

    AudioAlbumAdapter(AudioAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.songs == null ? 0 : fragment.songs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fragment.bindGridItem(position, convertView, parent);
    }
}
