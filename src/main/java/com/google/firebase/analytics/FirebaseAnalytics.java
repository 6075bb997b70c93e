/*
 * Wraps a zzaue and sends its work through it: getInstance returns what zzaue.a(context).n()
 * yields, and setUserProperty passes name and value to the object from the service's m(). The
 * nested classes c, b and a_2 are empty.
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.zzaue;

public final class FirebaseAnalytics {
    private final zzaue service;

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }

    /**
     * The service must not be null. Every later call goes through it.
     */
    public FirebaseAnalytics(zzaue service) {
        Preconditions.checkNotNull(service);
        this.service = service;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return zzaue.a(context).n();
    }

    public void setUserProperty(String name, String value) {
        this.service.m().a(name, value);
    }
}
