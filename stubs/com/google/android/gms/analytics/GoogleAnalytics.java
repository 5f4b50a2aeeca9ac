// Stand-in for Play services' com.google.android.gms.analytics.GoogleAnalytics (not the real library): sends nothing, only records the screen names of the screen views sent.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<String> sentScreenNames = new ArrayList<String>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The tracking id is ignored here.
     */
    public Tracker newTracker(String trackingId) { return new Tracker(this); }

    /** Stand-in hook: the screen names sent so far by every Tracker, oldest first; a test may clear it. */
    public List<String> getSentScreenNames() { return sentScreenNames; }
}
