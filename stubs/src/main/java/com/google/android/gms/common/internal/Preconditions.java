package com.google.android.gms.common.internal;

/**
 * Stand-in for Google Play services' precondition helper: checkNotNull refuses null.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
