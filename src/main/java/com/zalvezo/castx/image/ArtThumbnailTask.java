/*
 * Extracts the picture embedded in a media file on a background thread for ThumbnailLoader. The
 * image is downsampled toward the loader's target size and cached under the loader's key. A
 * missing picture triggers onLoadFailed through LoaderHandler; otherwise the bitmap goes to the
 * listener's onThumbnailLoaded. The cache key, size, listener and context are read from the
 * loader's shared fields when the task runs.
 */
package com.zalvezo.castx.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.SoftReference;

public class ArtThumbnailTask extends AsyncTask {

    final ThumbnailLoader loader;

    public ArtThumbnailTask(ThumbnailLoader loader) {
        this.loader = loader;
    }

    /**
     * args[0] must be the file path; any further arguments are ignored.
     */
    protected Bitmap decodeEmbeddedArt(String... args) {
        String path = args[0];
        Bitmap thumbnail = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        byte[] data;
        try {
            mmr.setDataSource(path);
            data = mmr.getEmbeddedPicture();
        } catch (IllegalArgumentException ex) {
            data = null;
        } finally {
            try {
                // The retriever is released in finally, so it is freed whether or not the file
                // could be read.
                mmr.release();
            } catch (IOException ex) {
            }
        }
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image dimensions into options. That lets
            // calculateSampleSize pick a power-of-two reduction before the second decode allocates
            // the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = ThumbnailLoader.calculateSampleSize(options, loader.targetWidth, loader.targetHeight);
            options.inJustDecodeBounds = false;
            thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        if (loader.cacheEnabled >= 1) {
            // A null result is cached too, as a SoftReference to null; a later lookup then finds
            // no bitmap and starts a new load.
            ThumbnailLoader.cache.put(loader.key, new SoftReference<>(thumbnail));
        }

        if (thumbnail == null) {
            // Failure is posted through the static handler so that onLoadFailed runs on the
            // handler's thread; a cancelled task posts nothing.
            if (!isCancelled()) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = loader.listener;
                ThumbnailLoader.handler.sendMessage(msg);
            }
            return null;
        }
        return thumbnail;
    }

    protected void deliverResult(Bitmap thumbnail) {
        // Nothing is delivered for a null bitmap, a cancelled task or a loader that has no
        // context.
        if (loader.context != null && thumbnail != null && !isCancelled()) {
            loader.listener.onThumbnailLoaded(thumbnail);
        }
        super.onPostExecute(thumbnail);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The cast works because ThumbnailLoader passes a String[] to execute, and varargs hands
        // that array through unchanged; any other array type would throw ClassCastException.
        return decodeEmbeddedArt((String[])args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((Bitmap) obj);
    }
}
