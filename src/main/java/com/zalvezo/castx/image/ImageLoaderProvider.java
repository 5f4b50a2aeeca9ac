/*
 * Lazily configures and hands out the shared Universal Image Loader instance.
 */
package com.zalvezo.castx.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvezo.castx.CastActivity;

public class ImageLoaderProvider {
  private static ImageLoader imageLoader = null;

  /**
   * The first call's context and CastActivity.screenWidth fix the configuration; later calls
   * return the same loader and ignore their context.
   */
  public static ImageLoader getImageLoader(Context context) {
    if (imageLoader == null) {
      // Cached bitmaps are capped at a third of the screen width per side, only one size per image
      // is kept in memory, five loader threads run, and the LRU memory cache holds up to 50 MB.
      com.nostra13.universalimageloader.core.ImageLoaderConfiguration c =
          new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
              .memoryCacheExtraOptions(CastActivity.screenWidth / 3, CastActivity.screenWidth / 3)
              .threadPoolSize(5)
              .threadPriority(5)
              .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(50 * 1024 * 1024))
              .build();

      ImageLoader.getInstance().init(c);
      imageLoader = ImageLoader.getInstance();
    }
    return imageLoader;
  }
}
