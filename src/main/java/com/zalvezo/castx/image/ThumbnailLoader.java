/*
 * Loads thumbnails for one view through background tasks. It stores the request's context,
 * resolver, cache key, cache flag and listener in its own fields, and the tasks read those fields.
 * A soft-reference cache shared by all loaders, keyed by an MD5 of the video id or file path,
 * answers repeat requests synchronously on the calling thread. Each new request cancels the
 * loader's previous task of the same kind before overwriting the shared fields, so only the latest
 * request keeps running.
 */
package com.zalvezo.castx.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ThumbnailLoader {

	/**
	 * Shared by every ThumbnailLoader. SoftReferences let the garbage collector reclaim bitmaps
	 * under memory pressure, and a cleared entry counts as a miss.
	 */
	static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<>();
	static Handler handler = new LoaderHandler();

	/**
	 * The 5x5 default drives calculateSampleSize until setTargetSize is called, which reduces
	 * large images strongly.
	 */
	int targetWidth = 5;
	int targetHeight = 5;

	Context context;
	ContentResolver resolver;
	String key;
	/**
	 * A value of 1 or more makes the tasks store their result in the cache; 0 or less skips
	 * caching.
	 */
	int cacheEnabled = 1;
	ThumbnailListener listener;

	/**
	 * Tasks are created up front so that the first load has an existing task to cancel.
	 */
	private VideoThumbnailTask videoTask = new VideoThumbnailTask(this);
	private ArtThumbnailTask artTask = new ArtThumbnailTask(this);
	private ImageThumbnailTask imageTask = new ImageThumbnailTask(this);
	private FileThumbnailTask fileTask = new FileThumbnailTask(this);

	/**
	 * Returns the largest power of two that keeps both halved dimensions above the requested size.
	 * For example, a 4000x3000 image at 200x200 gives 16, which decodes to 250x187. An image
	 * already within the requested size gives 1.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		int sampleSize = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;


			while ((halfHeight / sampleSize) > reqHeight
					|| (halfWidth / sampleSize) > reqWidth) {
				sampleSize *= 2;
			}
		}

		return sampleSize;
	}

	public void setTargetSize(int width, int height) {
		this.targetWidth = width;
		this.targetHeight = height;
	}

	/**
	 * 从视频里取缩略图
	 */
	public synchronized void loadVideoThumbnail(Context context, Long id, int cacheEnabled, ThumbnailListener listener) {

		// A still-running earlier request is cancelled, so its result is not delivered through
		// this loader.
		if (videoTask != null) {
			videoTask.cancel(true);
		}
		this.context = context;
		this.resolver = context.getContentResolver();
		// The cache key is the MD5 of the id's decimal string, so the same id maps to the same
		// cached bitmap in every loader.
		this.key = SignUtils.md5(String.valueOf(id));
		this.cacheEnabled = cacheEnabled;
		this.listener = listener;

		SoftReference<Bitmap> ref = cache.get(key);
		Bitmap bitmap = null == ref ? null : ref.get();
		if (bitmap != null) {
			// On a cache hit the listener runs immediately on the calling thread and no task is
			// started.
			this.listener.onThumbnailLoaded(bitmap);
		} else {
			videoTask = new VideoThumbnailTask(this);
			// The new task captures the key and listener set above, so a later request cannot
			// redirect its result.
			videoTask.execute(new Long[]{id});
		}
	}

	/**
	 * 从媒体文件内嵌的图片取缩略图
	 */
	public void loadFileThumbnail(Context context, String path, int cacheEnabled, ThumbnailListener listener) {

		// Embedded-art requests cancel only the art task; a video task running on this loader
		// continues.
		if (artTask != null) {
			artTask.cancel(true);
		}

		this.context = context;
		this.resolver = context.getContentResolver();
		// The path's MD5 is the cache key.
		this.key = SignUtils.md5(path);
		this.cacheEnabled = cacheEnabled;
		this.listener = listener;
		SoftReference<Bitmap> ref;
		Bitmap bitmap;

		ref = cache.get(key);
		bitmap = null == ref ? null : ref.get();
		if (bitmap != null) {
			this.listener.onThumbnailLoaded(bitmap);
		} else {
			artTask = new ArtThumbnailTask(this);
			// ArtThumbnailTask reads the key and listener from the loader when it runs, so this
			// request's fields must stay set until it finishes.
			artTask.execute(new String[]{path});
		}
	}

}
