package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' tracker: it keeps the tracking id, or the id of the xml
 * configuration, that GoogleAnalytics made it from.
 */
public class Tracker {
    private final String trackingId;
    private final int configResId;

    Tracker(String trackingId, int configResId) {
        this.trackingId = trackingId;
        this.configResId = configResId;
    }
}
