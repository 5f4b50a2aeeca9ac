package com.zalvezo.castx.image;

import com.zalvezo.util.MimeUtils;

import java.util.HashMap;

/**
 * The video file extensions the gallery lists, with their content types.
 */
class VideoExtensionMap extends HashMap<String, String> {

  VideoExtensionMap() {
    // Keys are lower case without the dot. The dot is prepended so getMediaType, which reads after
    // the last dot, sees a file-like name.
    for (String extension : new String[] {"mp4", "3gp", "mkv", "webm", "avi", "mov"}) {
      put(extension, MimeUtils.getMediaType("." + extension));
    }
  }
}
