package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' entry point (play-services-analytics is not served here). It sends
 * nothing: each new tracker only keeps the id or the configuration it was made from.
 */
public class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    /**
     * Ignores the context, which the real entry point initialises from.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, 0);
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(null, configResId);
    }
}
