/*
 * Maps file extensions to content types in a table filled once, when the class loads. getMediaType
 * takes the text after a path's last dot, lower-cases it and looks it up; unknown extensions get
 * application/octet-stream.
 */
package com.zalvezo.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Content types of the media files CastX serves, by file extension.
 */
public class MimeUtils {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        add("image/jpeg", "jpg", "jpeg");
        add("image/png", "png");
        add("image/gif", "gif");
        add("image/bmp", "bmp");
        add("image/webp", "webp");
        add("video/mp4", "mp4");
        add("video/3gpp", "3gp");
        add("video/x-matroska", "mkv");
        add("video/webm", "webm");
        add("video/x-msvideo", "avi");
        add("video/quicktime", "mov");
        add("audio/mpeg", "mp3");
        add("audio/x-wav", "wav");
        add("audio/mp4", "m4a", "aac");
    }

    private static void add(String type, String... extensions) {
        for (String extension : extensions) {
            TYPES.put(extension, type);
        }
    }

    /**
     * @return the content type of the file at path, from its extension
     */
    public static String getMediaType(String path) {
        // Locale.US keeps lower-casing from depending on the phone's language. "IMG_0001.JPG"
        // gives "jpg", which maps to image/jpeg. A path with no dot has lastIndexOf -1, so the
        // whole path becomes the key and the lookup falls back.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = TYPES.get(extension);
        return type == null ? "application/octet-stream" : type;
    }
}
