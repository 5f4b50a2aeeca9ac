/*
 * Fetches the mini thumbnail of a MediaStore image by its id on a background thread. It uses the
 * loader's content resolver, caches the result under the loader's key and reports it to the
 * loader's listener. A missing thumbnail is reported through LoaderHandler.
 */
package com.zalvezo.castx.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.MediaStore;

import java.lang.ref.SoftReference;

public class ImageThumbnailTask extends AsyncTask {

    final ThumbnailLoader loader;

    public ImageThumbnailTask(ThumbnailLoader loader) {
        this.loader = loader;
    }

    protected Bitmap decodeImage(Long... args) {
        Long id = args[0];
        Bitmap thumbnail = null ;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves both dimensions of the mini thumbnail; for example, 512x384
        // becomes 256x192.
        options.inSampleSize = 2;
        // The id must be a MediaStore image id; an unknown id gives a null bitmap.
        thumbnail = MediaStore.Images.Thumbnails.getThumbnail(loader.resolver, id.longValue(), MediaStore.Images.Thumbnails.MINI_KIND, options);
        if (loader.cacheEnabled >= 1) {
            // A null bitmap is cached too, and a later lookup treats it as a miss.
            ThumbnailLoader.cache.put(loader.key, new SoftReference<>(thumbnail));
        }
        if (thumbnail == null) {
            if (!isCancelled()) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = loader.listener;
                ThumbnailLoader.handler.sendMessage(msg);
            }
        }
        return thumbnail;
    }

    protected void deliverResult(Bitmap thumbnail) {
        // The result is delivered only when the loader has a context, the bitmap is non-null and
        // the task was not cancelled.
        if (!(loader.context == null || thumbnail == null || isCancelled())) {
            loader.listener.onThumbnailLoaded(thumbnail);
        }
        super.onPostExecute(thumbnail);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // execute must be given a Long[], or this cast throws.
        return decodeImage((Long[])args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((Bitmap) obj);
    }
}
