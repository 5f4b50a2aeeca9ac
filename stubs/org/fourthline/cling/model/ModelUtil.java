// Stand-in for Cling's org.fourthline.cling.model.ModelUtil (not the real library): converts between seconds and UPnP H:MM:SS time strings.
package org.fourthline.cling.model;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModelUtil {

    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(\\.\\d+)?");

    /** Parses "H:MM:SS" (optional fraction of a second, ignored) into seconds. */
    public static long fromTimeString(String s) {
        Matcher m = s == null ? null : TIME.matcher(s.trim());
        if (m == null || !m.matches()) {
            throw new IllegalArgumentException("Not a H:MM:SS time: " + s);
        }
        long minutes = Long.parseLong(m.group(2));
        long seconds = Long.parseLong(m.group(3));
        if (minutes > 59 || seconds > 59) {
            throw new IllegalArgumentException("Not a H:MM:SS time: " + s);
        }
        return Long.parseLong(m.group(1)) * 3600 + minutes * 60 + seconds;
    }

    /**
     * Hours are not zero-padded here ("0:01:05"), unlike Cling's "00:01:05".
     */
    public static String toTimeString(long seconds) {
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
