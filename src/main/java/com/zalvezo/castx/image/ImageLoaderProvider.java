package com.zalvezo.castx.image;

import android.content.Context;

import com.a.a.b.g_2;
import com.zalvezo.castx.CastActivity;

public class ImageLoaderProvider {
  private static g_2 imageLoader = null;

  public static g_2 getImageLoader(Context context) {
    if (imageLoader == null) {
      com.a.a.b.h c =
          new com.a.a.b.j(context).a()
              .a(CastActivity.screenWidth / 3, CastActivity.screenWidth / 3)
              .a(5)
              .b(5)
              .a(new com.a.a.a.b.a.b(50 * 1024 * 1024))
              .b();

      g_2.a().a(c);
      imageLoader = g_2.a();
    }
    return imageLoader;
  }
}
