// Stand-in for Play services' com.google.android.gms.analytics.Tracker (not the real library): a screen view hit records the current screen name on GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) { this.screenName = screenName; }

    public void send(Map<String, String> params) {
        // Non-screenview hits are dropped here.
        if (params != null && HitBuilders.HIT_TYPE_SCREEN_VIEW.equals(params.get(HitBuilders.KEY_HIT_TYPE))) {
            analytics.getSentScreenNames().add(screenName);
        }
    }
}
