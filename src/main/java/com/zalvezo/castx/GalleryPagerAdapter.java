/*
 * Builds the pages of the detail activity's pager, one per media entry or one per song, reading
 * data and several views directly from the activity. Each page inflates the video grid item and
 * sets a tap handler for the kind of entry. It then starts a thumbnail load: the image loader for
 * photo and movie data, the thumbnail loader for music. getCount prefers the song list when it is
 * set, while instantiateItem checks the media list first.
 */
package com.zalvezo.castx;

import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaMetadata;
import com.zalvezo.castx.image.ImageLoaderProvider;
import com.zalvezo.castx.image.ThumbnailLoader;

class GalleryPagerAdapter extends PagerAdapter {
    final GalleryDetailActivity activity;

    GalleryPagerAdapter(final GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView thumbView;
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        String videoUrl = null;
        params.height = ViewPager.LayoutParams.MATCH_PARENT;
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        LayoutInflater inflater = activity.getLayoutInflater();
        Resources resources = activity.getResources();

        //加载itme_grid_view_vedio布局
        View view = inflater.inflate(resources.getLayout(R.layout.item_grid_view_video), null);
        // The view id equals the page position, so PlaybackStatusReceiver can find the current
        // page with findViewById(currentPosition).
        view.setId(position);
        view.setLayoutParams(params);


        thumbView = (ImageView) view.findViewById(R.id.iv_grid_view_vedio);
        final ImageView playButton = (ImageView) view.findViewById(R.id.iv_pb_grid_view_video);
        thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView videoTitle = (TextView) view.findViewById(R.id.tv_grid_view_vedio);
        videoTitle.setVisibility(View.GONE);

        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.to_big_to_small);

        // Photo pages are not clickable and hide the play overlay. Other entries get a
        // ThumbnailPlayClickListener that starts or toggles playback, and videoUrl holds the local
        // file path in both cases.
        if (activity.mediaItems != null && !activity.mediaItems.isEmpty()) {
            if (activity.mediaItems.get(position).getType() == MediaMetadata.MEDIA_TYPE_PHOTO) {
                thumbView.setClickable(false);
                playButton.setVisibility(View.GONE);
                videoUrl = activity.mediaItems.get(position).getImage().getPath();
            } else {
                thumbView.setClickable(true);
                playButton.setVisibility(View.VISIBLE);
                videoUrl = activity.mediaItems.get(position).getVideo().getPath();

                thumbView.setOnClickListener(new ThumbnailPlayClickListener(this, playButton, animation, thumbView, position));
            }
        } else if (activity.songList != null) {
            view.setClickable(true);
            activity.playButton.setVisibility(View.GONE);
            activity.replayButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.ic_pause);
            videoUrl = activity.songList.get(position).getPath();
            activity.progressBar.setVisibility(View.GONE);
            thumbView.setOnClickListener(new ThumbnailCastClickListener(this, playButton, animation, thumbView, position));
        }

        if (activity.dataType == MediaMetadata.MEDIA_TYPE_PHOTO || activity.dataType == MediaMetadata.MEDIA_TYPE_MOVIE) {
            com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(CastActivity.screenWidth, CastActivity.screenHeight);
            ImageLoaderProvider.getImageLoader(activity).loadImage("file://" + videoUrl, imageSize, activity.imageOptions, new ThumbnailImageLoadListener(this, thumbView, position));
        } else if (activity.dataType == MediaMetadata.MEDIA_TYPE_MUSIC_TRACK) {
            ThumbnailLoader loader = new ThumbnailLoader();
            // Music art uses a square of half the screen width; a 1080-pixel-wide screen gives 540
            // by 540.
            loader.setTargetSize(CastActivity.screenWidth / 2, CastActivity.screenWidth / 2);
            loader.loadFileThumbnail(activity, activity.songList.get(position).getPath(), 1, new PagerBitmapCallback(this, thumbView));
        }
        container.addView(view, 0);
        // The returned view is the page key, matched by identity in isViewFromObject.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A non-null song list is counted even when empty; a null or empty media list gives 0.
        int count = 0;
        if (activity.songList != null) {
            count = activity.songList.size();
        } else if (activity.mediaItems != null && !activity.mediaItems.isEmpty()) {
            count = activity.mediaItems.size();
        }
        return count;
    }
}
