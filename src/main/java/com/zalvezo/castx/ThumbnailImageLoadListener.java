package com.zalvezo.castx;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zalvezo.castx.image.ThumbnailLoader;

class ThumbnailImageLoadListener extends com.a.a.b.f.c {
    private final ImageView imageView;
    private final int position;
    final GalleryPagerAdapter adapter;

    ThumbnailImageLoadListener(final GalleryPagerAdapter adapter, final ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void a(final String imageUri, final View view,
                  final Bitmap loadedImage) {
        imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void a(final String imageUri, final View view, final com.a.a.b.a.b failReason) {
        ThumbnailLoader loader = new ThumbnailLoader();
        loader.setTargetSize(CastActivity.screenWidth, CastActivity.screenWidth);
        // 类型1为视频
        if (adapter.activity.mediaItems.get(position).getType() == 1) {
            loader.loadThumbnail(adapter.activity, adapter.activity.mediaItems.get(position).getVideo().getVideoId(), 1, new ThumbnailBitmapCallback(this, imageView));
        }
    }
}
