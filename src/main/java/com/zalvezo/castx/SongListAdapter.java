/*
 * Builds song list rows from the activity's songs list. Each row gets a title and a cover loaded
 * by ThumbnailLoader, and ThumbnailCallback writes the result into the row's holder. A recycled
 * view is reused only when its tag is a SongViewHolder; otherwise a fresh row is inflated into the
 * parent without attaching. Every row is forced to a height of 60 dp.
 */
package com.zalvezo.castx;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvezo.castx.image.ThumbnailLoader;

class SongListAdapter extends BaseAdapter {
    final UnfoldActivity activity;

    SongListAdapter(UnfoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.songs == null ? 0 : activity.songs.size();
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
        SongViewHolder holder;
        if (convertView == null || !convertView.getTag().getClass().equals(SongViewHolder.class)) {
            LayoutInflater li = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_menu_title, parent,
                    false);
            holder = new SongViewHolder(activity);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_item_header);
            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.iv_item_music_list);

            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }
        holder.titleView.setText(activity.songs.get(position).getTitle());
        // The 60 dp height is converted to pixels for the screen density, for example 120 px at
        // density 2.0, and applied to the row below.
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60,
                activity.getResources().getDisplayMetrics());

        // A fresh loader is created on every bind, and its result reaches this row's holder
        // through ThumbnailCallback.
        ThumbnailLoader loader = new ThumbnailLoader();
        loader.loadFileThumbnail(activity, activity.songs.get(position).getPath(), 1,
                new ThumbnailCallback(this, holder));

        // Setting these layout params after inflation fixes the row height regardless of the
        // height declared in the row layout.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height));
        return convertView;
    }
}
