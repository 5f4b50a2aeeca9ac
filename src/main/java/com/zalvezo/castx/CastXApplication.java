/*
 * Application class whose synchronized getTracker builds a new Google Analytics Tracker for the
 * given tracking id on every call.
 */
package com.zalvezo.castx;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class CastXApplication extends Application {

    synchronized Tracker getTracker() {
        return GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
    }
}
