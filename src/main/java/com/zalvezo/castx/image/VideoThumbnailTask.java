package com.zalvezo.castx.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.MediaStore;

import java.lang.ref.SoftReference;

public class VideoThumbnailTask extends AsyncTask {

    final ThumbnailLoader loader;

    public VideoThumbnailTask(ThumbnailLoader loader) {
        this.loader = loader;
    }

    protected Bitmap decodeVideo(Long... vargs) {
        Long id = vargs[0];
        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(loader.resolver, id.longValue(), 1, null);
        if (loader.cacheEnabled >= 1) {
            ThumbnailLoader.cache.put(loader.key, new SoftReference<>(thumbnail));
        }
        if (thumbnail == null) {
            if (!isCancelled()) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = loader.listener;
                ThumbnailLoader.handler.sendMessage(msg);
            }
            thumbnail = null;
        }
        return thumbnail;
    }

    protected void deliverResult(Bitmap thumbnail) {
        if (loader.context != null && thumbnail != null && !isCancelled()) {
            loader.listener.onThumbnailLoaded(thumbnail);
        }
        super.onPostExecute(thumbnail);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return decodeVideo((Long[])args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((Bitmap) obj);
    }
}
