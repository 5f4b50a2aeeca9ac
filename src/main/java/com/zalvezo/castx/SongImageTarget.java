/*
 * Receives the async thumbnail result for one song row. Each callback first checks that the icon's
 * tag still equals this path, since the row may have been rebound to another song in the meantime.
 * Only then does it show the bitmap, or the generic audio icon on grey after a failure.
 */
package com.zalvezo.castx;

import android.graphics.Bitmap;

import com.zalvezo.castx.image.ThumbnailListener;

class SongImageTarget implements ThumbnailListener {
    final AudioFragment fragment;
    private final AudioViewHolder holder;
    private final String tag;

    SongImageTarget(AudioFragment fragment, AudioViewHolder holder, String tag) {
        this.fragment = fragment;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onLoadFailed() {
        if (holder.iconView.getTag().equals(tag)) {
            holder.iconView.setImageResource(R.drawable.ic_audio);
            holder.iconView.setBackgroundColor(fragment.getResources().getColor(R.color.grey_item));
        }
    }

    @Override
    public void onThumbnailLoaded(Bitmap bitmap) {
        // A null bitmap is ignored, so the grey placeholder stays.
        if (bitmap != null && holder.iconView.getTag().equals(tag)) {
            holder.iconView.setImageBitmap(bitmap);
        }
    }
}
