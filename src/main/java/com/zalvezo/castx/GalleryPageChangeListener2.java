/*
 * Keeps the gallery detail screen and the cast service in step when the user moves to a new page.
 * Each selection clears repeat and the started flags of other pages, then resets the title and
 * seek bar. It fills the activity's shared serviceIntent with the new position and an action code,
 * and calls startCastService once at the end. Media items send action 0 with the activity's
 * dataType; a song list replaces that with action 1 and the music-track type. Only the
 * page-selected callback does any work.
 */
package com.zalvezo.castx;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.image.DisplayUtils;

class GalleryPageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final GalleryDetailActivity activity;

    GalleryPageChangeListener2(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.repeat = false;
        // Every page except the newly selected one loses its started flag, so only the current
        // index can remain true.
        for(int i=0; i<activity.itemStarted.length; i++) {
            if(position!=i)
                activity.itemStarted[i] = false;
        }

        activity.titleText.setText(activity.getItemName(position));
        activity.seekBar.setProgress(0);
        activity.seekPreText.setText(DisplayUtils.formatDuration(0));

        activity.updateControls(position);

        // serviceIntent is shared and reused, so extras put here stay on it until a later put
        // overwrites them.
        activity.serviceIntent.putExtra("position", position);
        activity.serviceIntent.putExtra("is_cycle_stop", activity.slideshowStopped);

        activity.videoGridLayout.setVisibility(View.GONE);
        activity.currentPosition = position;
        if (activity.mediaItems!=null && !activity.mediaItems.isEmpty()) {

            // A page change within 5000 ms of the previous one first sends action 8 with the new
            // item's type, then continues to the normal send. For example, swipes 3 s apart start
            // the service twice.
            if (System.currentTimeMillis() - activity.lastUpdateTime < 5000) {
                activity.serviceIntent.putExtra("action", 8);
                activity.serviceIntent.putExtra("type_data", activity.mediaItems.get(position).getType());
                activity.serviceIntent.putExtra("is_cycle_stop", activity.slideshowStopped);
                activity.startCastService();
            }

            activity.serviceIntent.putExtra("action", 0);
            // Refreshed on every media-item selection, so the 5 s window is measured between
            // consecutive page changes.
            activity.lastUpdateTime = System.currentTimeMillis();
            activity.serviceIntent.putExtra("type_data", activity.dataType);
            // Movies restore the progress saved in itemProgress for this page. The video controls
            // appear only when that progress is nonzero.
            if (activity.mediaItems.get(position).getType() == MediaMetadata.MEDIA_TYPE_MOVIE) {
                activity.seekBar.setMax(activity.mediaItems.get(position).getVideo().getDuration());
                activity.seekEndText.setText(DisplayUtils.formatDuration(activity.seekBar.getMax()));
                activity.seekPreText.setText(DisplayUtils.formatDuration(activity.itemProgress[position]));

                if (activity.itemProgress[position] != 0 ) {
                    activity.videoGridLayout.setVisibility(View.VISIBLE);
                    activity.seekBar.setProgress(activity.itemProgress[position]);
                }
                // Finds the page view whose id equals currentPosition, then its play button, which
                // is shown with a play icon.
                ImageView manualPlayButton = (ImageView) activity.imagePager.findViewById(activity.currentPosition).findViewById(R.id.iv_pb_grid_view_video);
                manualPlayButton.setImageResource(R.drawable.ic_play);
                manualPlayButton.setVisibility(View.VISIBLE);
            }
        }

        // When a song list is present, its extras overwrite the media-item ones: action 1, the
        // music-track type, and the duration of the song at this position.
        if (activity.songList!=null && !activity.songList.isEmpty()) {
            activity.serviceIntent.putExtra("action", 1);
            activity.serviceIntent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
            activity.videoGridLayout.setVisibility(View.GONE);
            activity.seekBar.setMax(activity.songList.get(position).getDuration());
            activity.seekEndText.setText(DisplayUtils.formatDuration(activity.seekBar.getMax()));
            activity.seekPreText.setText(DisplayUtils.formatDuration(0));
            ImageView manualPlayButton = (ImageView) activity.imagePager.findViewById(activity.currentPosition).findViewById(R.id.iv_pb_grid_view_video);
            manualPlayButton.setImageResource(R.drawable.ic_pause);
            manualPlayButton.setVisibility(View.VISIBLE);
        }
        // This single start delivers whichever action and type were put last.
        activity.startCastService();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
