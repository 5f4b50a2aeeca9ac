/*
 * Fetches the mini thumbnail of a MediaStore video by id on a background thread, for
 * ThumbnailLoader.loadVideoThumbnail. The result is cached under the key captured when the task
 * was created and handed to the listener captured at the same time. A null result is reported
 * through LoaderHandler as onLoadFailed.
 */
package com.zalvezo.castx.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.MediaStore;

import java.lang.ref.SoftReference;

public class VideoThumbnailTask extends AsyncTask {

    final ThumbnailLoader loader;
    // the key and listener of the load that made this task: a later load on the loader replaces them
    final String key;
    final ThumbnailListener listener;

    public VideoThumbnailTask(ThumbnailLoader loader) {
        this.loader = loader;
        this.key = loader.key;
        this.listener = loader.listener;
    }

    protected Bitmap decodeVideo(Long... vargs) {
        Long id = vargs[0];
        // Null options return the stored mini thumbnail at full size; an unknown id gives null.
        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(loader.resolver, id.longValue(), MediaStore.Video.Thumbnails.MINI_KIND, null);
        if (loader.cacheEnabled >= 1) {
            // The cache flag is read from the loader when the task runs, while the key is the one
            // captured at construction.
            ThumbnailLoader.cache.put(key, new SoftReference<>(thumbnail));
        }
        if (thumbnail == null) {
            // A cancelled task posts no failure message.
            if (!isCancelled()) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = listener;
                ThumbnailLoader.handler.sendMessage(msg);
            }
        }
        return thumbnail;
    }

    protected void deliverResult(Bitmap thumbnail) {
        // The context check reads the loader's current context, while delivery goes to the
        // captured listener.
        if (loader.context != null && thumbnail != null && !isCancelled()) {
            listener.onThumbnailLoaded(thumbnail);
        }
        super.onPostExecute(thumbnail);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // loadVideoThumbnail passes a Long[], which varargs hands through unchanged, so this cast
        // works.
        return decodeVideo((Long[])args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((Bitmap) obj);
    }
}
