// Stand-in for Play services' com.google.android.gms.cast.MediaMetadata (not the real library): a media type and string fields.
package com.google.android.gms.cast;

import java.util.HashMap;
import java.util.Map;

public final class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;
    public static final int MEDIA_TYPE_PHOTO = 4;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_ARTIST = "com.google.android.gms.cast.metadata.ARTIST";

    private final int mediaType;
    private final Map<String, String> strings = new HashMap<String, String>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() { return mediaType; }

    /**
     * Takes any key; Play services throws IllegalArgumentException when the key's type is not
     * string.
     */
    public void putString(String key, String value) { strings.put(key, value); }

    public String getString(String key) { return strings.get(key); }
}
