package com.google.android.gms.internal;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stand-in for Firebase's measurement service: one per app. It sends nothing and logs each user
 * property it is given.
 */
public class zzaue {
    private static zzaue instance;
    private final FirebaseAnalytics analytics = new FirebaseAnalytics(this);
    private final UserProperties userProperties = new UserProperties();

    public static class UserProperties {
        public void a(String name, String value) {
            Log.i("zzaue", "user property " + name + "=" + value);
        }
    }

    public static synchronized zzaue a(Context context) {
        if (instance == null) instance = new zzaue();
        return instance;
    }

    public FirebaseAnalytics n() {
        return analytics;
    }

    public UserProperties m() {
        return userProperties;
    }
}
