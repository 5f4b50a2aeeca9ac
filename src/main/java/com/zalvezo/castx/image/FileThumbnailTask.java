/*
 * Decodes an image file from a path on a background thread for ThumbnailLoader. It downsamples
 * toward the loader's target size, caches the result under the loader's key and reports it to the
 * loader's listener. A failed decode is reported through LoaderHandler.
 */
package com.zalvezo.castx.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Message;

import java.lang.ref.SoftReference;

public class FileThumbnailTask extends AsyncTask {

    final ThumbnailLoader loader;

    public FileThumbnailTask(ThumbnailLoader loader) {
        this.loader = loader;
    }

    protected Bitmap decodeFile(String... args) {
        String path = args[0];
        Bitmap thumbnail =null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so
        // calculateSampleSize can size the real decode.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ThumbnailLoader.calculateSampleSize(options, loader.targetWidth, loader.targetHeight);
        options.inJustDecodeBounds = false;
        // Returns null if the file is missing or not a decodable image.
        thumbnail = BitmapFactory.decodeFile(path, options);
        if (loader.cacheEnabled >= 1) {
            // A null result is cached as an empty SoftReference, which a later lookup treats as a
            // miss.
            ThumbnailLoader.cache.put(loader.key, new SoftReference<>(thumbnail));
        }
        if (thumbnail == null) {
            // A cancelled task posts no failure message.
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
        // Nothing is delivered for a null bitmap, a cancelled task or a loader without a context.
        if (loader.context != null && thumbnail != null && !isCancelled()) {
            loader.listener.onThumbnailLoaded(thumbnail);
        }
        super.onPostExecute(thumbnail);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The arguments must arrive as a String[], or this cast throws.
        return decodeFile((String[])args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((Bitmap) obj);
    }
}
