/*
 * Applies playback status broadcasts from the casting service to the detail activity's current
 * pager page and its shared playback fields. The page is found by using currentPosition as a view
 * id, and the broadcast is ignored if that page is not laid out. Only the status action is
 * handled, keyed by an integer code: 1 reports progress, 2 and 3 sync the play icon, 7 marks the
 * end, 8 moves the pager and 4 closes the activity. The itemStarted and itemProgress arrays are
 * shared with the click listeners and are indexed by the reported position.
 */
package com.zalvezo.castx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.zalvezo.castx.data.PlaybackStateManager;
import com.zalvezo.castx.image.DisplayUtils;

/**
 * 用于处理在GalleryDetail中的回传广播
 */
class PlaybackStatusReceiver extends BroadcastReceiver {
    final GalleryDetailActivity activity;

    PlaybackStatusReceiver(final GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Works because GalleryPagerAdapter sets each page's id to its position.
        View view = activity.imagePager.findViewById(activity.currentPosition);
        if (view != null) {//防止更新时没有view而报错
            final ImageView thumbView = (ImageView) view.findViewById(R.id.iv_grid_view_vedio);
            ImageView playButton = (ImageView) view.findViewById(R.id.iv_pb_grid_view_video);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_grid_view_video);
            if (intent.getAction().equals("com.zalvezo.castx.ServiceReceiver.status")) {
                int action = intent.getIntExtra("action", 0);
                if (action == 1) {
                    int position = intent.getIntExtra("position", 0);
                    int progress = intent.getIntExtra("progress", 0);
                    boolean is_seeked = intent.getBooleanExtra("is_seeked", false);
                    boolean is_restore = intent.getBooleanExtra("is_restore", false);
                    // enabled only goes from false to true here, on the first report with
                    // is_seeked; this receiver never clears it.
                    if (!activity.enabled) {
                        activity.enabled = is_seeked;
                    }
                    // A position of -1 skips the per-item bookkeeping, but the views below are
                    // still updated.
                    if (position != -1) {
                        // On the first report for a non-music item with saved progress and repeat
                        // off, the service is asked (action 5) to seek there. A saved value of
                        // 30000, for example, is sent back as 30000 so the item resumes from it.
                        if (!activity.itemStarted[position] && !activity.repeat && activity.dataType != MediaMetadata.MEDIA_TYPE_MUSIC_TRACK && activity.itemProgress[position] != 0) {
                            activity.serviceIntent.putExtra("action", 5);
                            activity.serviceIntent.putExtra("progress", (long) activity.itemProgress[position]);
                            activity.startService(activity.serviceIntent);
                        }
                        // Marked started before the new progress is stored, so the seek above
                        // fires only once per start.
                        activity.itemStarted[position] = true;
                        Log.d("xxx", " ------ is play ----- true -- ");
                        activity.itemProgress[position] = progress;
                    }
                    thumbView.setClickable(true);
                    progressBar.setVisibility(View.GONE);
                    // Progress 0 changes nothing here. -1 is treated as the end of the item: music
                    // moves to the next song, while photo and movie reset the item and send action
                    // 0 with the photo type to the service.
                    if (activity.enabled && progress != 0) {
                        if (progress != -1) {
                            activity.seekBar.setProgress(progress);
                            activity.seekPreText.setText(DisplayUtils.formatDuration(progress));
                        } else if (activity.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
                            activity.videoGridLayout.setVisibility(View.VISIBLE);
                            // Wraps around the list: with 5 songs and position 4 this gives (4 + 1
                            // + 5) % 5 = 0, the first song.
                            activity.imagePager.setCurrentItem((position + 1 + activity.songList.size()) % activity.songList.size());//下一首
                        } else if (activity.dataType == MediaMetadata.MEDIA_TYPE_PHOTO || activity.dataType == MediaMetadata.MEDIA_TYPE_MOVIE) {
                            activity.itemStarted[activity.currentPosition] = false;
                            Log.d("xxx", " ------ is play ----- false -- ");
                            activity.itemProgress[activity.currentPosition] = 0;
                            activity.seekBar.setProgress(0);
                            activity.seekPreText.setText(DisplayUtils.formatDuration(0));
                            activity.videoGridLayout.setVisibility(View.GONE);
                            activity.serviceIntent.putExtra("action", 0);
                            activity.serviceIntent.putExtra("type_data", MediaMetadata.MEDIA_TYPE_PHOTO);
                            activity.startService(activity.serviceIntent);
                            playButton.setImageResource(R.drawable.ic_play);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // finished is set by action 7 and cleared by ThumbnailPlayClickListener; while
                    // it is set, each report for a real position resets that item and hides the
                    // controls instead of showing them.
                    if (activity.finished && position != -1) {
                        Log.d("xxx", " ------ is play ----- false -- ");
                        activity.itemStarted[position] = false;
                        activity.videoGridLayout.setVisibility(View.GONE);
                        activity.seekBar.setProgress(0);
                        activity.itemProgress[position] = 0;
                    } else if (progress != -1) {
                        activity.videoGridLayout.setVisibility(View.VISIBLE);
                    }

                    // A restore report redraws the icon from the shared player state. States other
                    // than playing or paused keep the old icon but still make it visible.
                    if (is_restore) {
                        if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PLAYING) {
                            playButton.setImageResource(R.drawable.ic_pause);
                        } else if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PAUSED) {
                            playButton.setImageResource(R.drawable.ic_play);
                        }
                        playButton.setVisibility(View.VISIBLE);
                    }
                }
                // These codes only re-enable taps and bring the icon in line with the shared
                // player state.
                if (action == 2 || action == 3) {
                    thumbView.setClickable(true);
                    if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PAUSED) {
                        playButton.setImageResource(R.drawable.ic_play);
                    } else if (PlaybackStateManager.getInstance().getState() == MediaStatus.PLAYER_STATE_PLAYING) {
                        playButton.setImageResource(R.drawable.ic_pause);
                    }
                }
                // Playback ended: controls are hidden and the item reset, and finished stays set
                // so later progress reports keep them hidden.
                if (action == 7) {
                    activity.videoGridLayout.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.ic_play);
                    activity.finished = true;
                    thumbView.setClickable(true);
                    activity.seekBar.setProgress(0);
                    // A missing position extra resets item 0.
                    int position = intent.getIntExtra("position", 0);
                    Log.d("xxx", " ------ is play ----- false -- ");
                    activity.itemStarted[position] = false;
                    activity.itemProgress[position] = 0;
                }
                if (action == 8) {
                    // Without a position extra the pager stays on the current page.
                    activity.imagePager.setCurrentItem(intent.getIntExtra("position", activity.currentPosition));
                }
                if (action == 4) {
                    activity.finish();
                }
            }
        }
    }
}
