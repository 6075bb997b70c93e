/*
 * Keeps one analytics Tracker per TrackerName for the whole application, building each one lazily
 * on first request and returning the cached instance afterward.
 */
package melnetor.bubble;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApp extends Application {

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so two threads asking for the same missing tracker cannot both create one; the
     * lookup, creation and insert all happen under the same lock.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker("UA-00000000-0");
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }


            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }
}
