package com.google.android.gms.common.internal;

/**
 * Stand-in for Google Play services' precondition helper: a(Object) refuses null.
 */
public final class zzac {
    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
