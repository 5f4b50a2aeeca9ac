/*
 * Backs the song list: row 0 is a disabled header, and each later row n maps to song n - 1.
 * Building each view is left to AudioFragment.
 */
package com.zalvezo.castx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class AudioListAdapter extends BaseAdapter {
    final AudioFragment fragment;
    AudioListAdapter(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // The header is disabled, so taps on it never reach AudioItemClickListener.
        return getItemViewType(position) == 0 ? false : super.isEnabled(position);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // position 0 is the header row, the rest are songs
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // Five songs give six rows. Null or empty songs give zero rows, so no header is shown
        // alone.
        return fragment.songs != null && fragment.songs.size() > 0 ? fragment.songs.size() + 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == 0 ? fragment.buildHeaderView(position, convertView, parent) : fragment.buildSongView(position, convertView, parent);
    }
}
