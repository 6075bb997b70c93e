/*
 * Resolves colour state lists and drawables for a Context. On API 23 and later, getColorStateList
 * simply asks the Context. On older versions it reads a static per-Context cache, and on a miss
 * inflates the XML through inflateColorStateList. It caches what it inflated and hands colour
 * integers and failed parses to ContextCompat. The cache map and its lock are shared by all
 * threads, while the TypedValue used by isColorInt is one per thread. getDrawable is a direct
 * hand-off to AppCompatDrawableManager.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class AppCompatResources {
    /**
     * Read and lazily filled only by getTypedValue. Being a ThreadLocal, it keeps two threads
     * doing lookups at once from overwriting one TypedValue.
     */
    private static final ThreadLocal<TypedValue> TL_TYPED_VALUE;
    /**
     * Weak keys let a destroyed Context and its cached lists be collected. Every access is guarded
     * by sColorStateCacheLock.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> sColorStateCaches;
    /**
     * A private monitor for the two cache methods, since WeakHashMap and SparseArray are not
     * synchronized. Holding it across getCachedColorStateList makes the lookup, the configuration
     * check and the removal of a stale entry one step.
     */
    private static final Object sColorStateCacheLock;

    /**
     * Pairs an inflated list with the Configuration seen when it was stored;
     * getCachedColorStateList compares the two with equals.
     */
    private static class ColorStateListCacheEntry {
        final ColorStateList value;
        final Configuration configuration;

        ColorStateListCacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.value = colorStateList;
            this.configuration = configuration;
        }
    }

    static {
        TL_TYPED_VALUE = new ThreadLocal();
        sColorStateCaches = new WeakHashMap(0);
        sColorStateCacheLock = new Object();
    }

    /**
     * From API 23 the framework resolves the list itself. Older versions check the per-context
     * cache first, then inflate the XML here, and pass anything still unresolved to the
     * support-library loader.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        // A hit returns the cached object itself, so GooglePiecesTest sees the same instance on a
        // second call.
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        // Null here means a plain colour integer or XML that failed to parse; only a real
        // inflation is cached.
        csl = inflateColorStateList(context, resId);
        if (csl != null) {
            addColorStateListToCache(context, resId, csl);
            return csl;
        }
        // Also reached for android.R.color.black in GooglePiecesTest, whose default colour comes
        // back as Color.BLACK through this path.
        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Each thread reuses one TypedValue, so no lookup allocates. The value is overwritten by the
     * next lookup on the same thread.
     */
    private static TypedValue getTypedValue() {
        TypedValue tv = TL_TYPED_VALUE.get();
        if (tv != null) {
            return tv;
        }
        tv = new TypedValue();
        TL_TYPED_VALUE.set(tv);
        return tv;
    }

    /**
     * Called only after a successful inflation. SparseArray.append is quickest when resId is above
     * every key already stored and otherwise acts like put, so storing an id that is already
     * present replaces its entry.
     */
    private static void addColorStateListToCache(Context context, int resId, ColorStateList value) {
        synchronized (sColorStateCacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = sColorStateCaches.get(context);
            if (entries == null) {
                entries = new SparseArray();
                sColorStateCaches.put(context, entries);
            }
            // The configuration is saved with the list so that a later configuration change
            // invalidates the entry.
            entries.append(resId, new ColorStateListCacheEntry(value, context.getResources().getConfiguration()));
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // An id that does not exist fails inside isColorInt with Resources.NotFoundException,
        // before the try, so that error reaches the caller instead of the fallback.
        if (isColorInt(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            // The context's theme is passed so that theme attributes referenced inside the XML
            // resolve as they would for this context.
            return AppCompatColorStateListInflater.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // Runs on every path, including a successful return, so the parser from getXml is
            // always released.
            parser.close();
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (sColorStateCacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = sColorStateCaches.get(context);
            // No map for this context, or an empty one, is a miss without touching the
            // configuration.
            if (entries == null || entries.size() <= 0) {
                return null;
            }
            ColorStateListCacheEntry entry = entries.get(resId);
            if (entry != null) {
                // A cached list is reused only while the configuration is unchanged. A stale entry
                // is dropped so the list is inflated again.
                if (entry.configuration.equals(context.getResources().getConfiguration())) {
                    return entry.value;
                }
                // After removal the caller inflates again, and addColorStateListToCache stores a
                // new entry with the current configuration.
                entries.remove(resId);
            }
            return null;
        }
    }

    private static boolean isColorInt(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // resolveRefs is true, so a resource that refers to a colour resolves to that colour's
        // type and is also treated as a colour integer.
        r.getValue(resId, value, true);
        // Types 28 to 31 are the TypedValue colour-integer types. A plain colour is not XML, so it
        // is left to the framework.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
