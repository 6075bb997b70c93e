package com.google.firebase.a;

import android.content.Context;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzaue;

public final class a {
    private final zzaue a;

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }

    /**
     * The service must not be null. Every later call goes through it.
     */
    public a(zzaue service) {
        zzac.a(service);
        this.a = service;
    }

    public static a a(Context context) {
        return zzaue.a(context).n();
    }

    public void a(String name, String value) {
        this.a.m().a(name, value);
    }
}
