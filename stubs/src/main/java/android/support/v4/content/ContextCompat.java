package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Stand-in for the support library's ContextCompat colour lookup: hands on to the framework.
 */
public class ContextCompat {
    /**
     * Skips the library's pre-API-23 Resources fallback.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
