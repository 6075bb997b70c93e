package android.support.v7.b.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.a.a_2;
import android.support.v7.widget.l;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
    private static final ThreadLocal<TypedValue> a_4;
    /**
     * Weak keys let a destroyed Context and its cached lists be collected. Every access is guarded
     * by c.
     */
    private static final WeakHashMap<Context, SparseArray<a>> b;
    private static final Object c;

    private static class a {
        final ColorStateList a;
        final Configuration b;

        a(ColorStateList colorStateList, Configuration configuration) {
            this.a = colorStateList;
            this.b = configuration;
        }
    }

    static {
        a_4 = new ThreadLocal();
        b = new WeakHashMap(0);
        c = new Object();
    }

    /**
     * From API 23 the framework resolves the list itself. Older versions check the per-context
     * cache first, then inflate the XML here, and pass anything still unresolved to the
     * support-library loader.
     */
    public static ColorStateList a(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList csl = d(context, resId);
        if (csl != null) {
            return csl;
        }
        csl = c(context, resId);
        if (csl != null) {
            a(context, resId, csl);
            return csl;
        }
        return a_2.getColorStateList(context, resId);
    }

    /**
     * Each thread reuses one TypedValue, so no lookup allocates. The value is overwritten by the
     * next lookup on the same thread.
     */
    private static TypedValue a() {
        TypedValue tv = a_4.get();
        if (tv != null) {
            return tv;
        }
        tv = new TypedValue();
        a_4.set(tv);
        return tv;
    }

    private static void a(Context context, int resId, ColorStateList value) {
        synchronized (c) {
            SparseArray<a> entries = b.get(context);
            if (entries == null) {
                entries = new SparseArray();
                b.put(context, entries);
            }
            // The configuration is saved with the list so that a later configuration change
            // invalidates the entry.
            entries.append(resId, new a(value, context.getResources().getConfiguration()));
        }
    }

    public static Drawable b(Context context, int resId) {
        return l.a().a(context, resId);
    }

    private static ColorStateList c(Context context, int resId) {
        if (e(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            return android.support.v7.b.a.a.a(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    private static ColorStateList d(Context context, int resId) {
        synchronized (c) {
            SparseArray<a> entries = b.get(context);
            if (entries == null || entries.size() <= 0) {
                return null;
            }
            a entry = entries.get(resId);
            if (entry != null) {
                // A cached list is reused only while the configuration is unchanged. A stale entry
                // is dropped so the list is inflated again.
                if (entry.b.equals(context.getResources().getConfiguration())) {
                    return entry.a;
                }
                entries.remove(resId);
            }
            return null;
        }
    }

    private static boolean e(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = a();
        r.getValue(resId, value, true);
        // Types 28 to 31 are the TypedValue colour-integer types. A plain colour is not XML, so it
        // is left to the framework.
        return value.type >= 28 && value.type <= 31;
    }
}
