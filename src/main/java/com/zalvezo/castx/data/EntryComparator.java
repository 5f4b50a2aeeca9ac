/*
 * Orders (media entry, date) pairs for MediaLibrary's lists so that larger date values come first.
 * When dates tie, it compares the two file paths as strings, using the image path for photo
 * entries and the video path for any other type.
 */
package com.zalvezo.castx.data;

import com.google.android.gms.cast.MediaMetadata;

import java.util.Comparator;
import java.util.Map;

class EntryComparator implements Comparator {
    final MediaLibrary library;

    EntryComparator(MediaLibrary library) {
        this.library = library;
    }

    public int compare(Object obj, Object obj2) {
        return compareEntries((Map.Entry) obj, (Map.Entry) obj2);
    }

    // Newest first; equal values are ordered by path
    public int compareEntries(Map.Entry<MediaEntry, Long> entry, Map.Entry<MediaEntry, Long> entry2) {
        if (!entry2.getValue().equals(entry.getValue())) {
            // The arguments are swapped to get descending order: dates 100 and 200 give
            // Long.compare(200, 100) = 1, so the 200 entry sorts before the 100 entry.
            return Long.compare(entry2.getValue(), entry.getValue());
        } else if ((entry.getKey()).getType() == MediaMetadata.MEDIA_TYPE_PHOTO) {
            return entry.getKey().getImage().getPath().compareTo((entry2
                    .getKey()).getType() == MediaMetadata.MEDIA_TYPE_PHOTO ? entry2.getKey().getImage().getPath() : entry2.getKey().getVideo().getPath());
        } else {
            return entry.getKey().getVideo().getPath().compareTo((entry2
                    .getKey()).getType() == MediaMetadata.MEDIA_TYPE_PHOTO ? entry2.getKey().getImage().getPath() : entry2.getKey().getVideo().getPath());
        }
    }
}
