package com.zalvezo.castx.image;

import com.zalvezo.util.MimeUtils;

import java.util.HashMap;

/**
 * The image file extensions the gallery lists, with their content types.
 */
class ImageExtensionMap extends HashMap<String, String> {

  ImageExtensionMap() {
    // Keys are lower case without the dot. The dot is prepended so getMediaType, which reads after
    // the last dot, sees a file-like name.
    for (String extension : new String[] {"jpg", "jpeg", "png", "gif", "bmp", "webp"}) {
      put(extension, MimeUtils.getMediaType("." + extension));
    }
  }
}
