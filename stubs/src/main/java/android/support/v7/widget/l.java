package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for AppCompat's drawable manager: one instance, handing drawables on to the framework.
 */
public final class l {
    private static final l instance = new l();

    public static l a() {
        return instance;
    }

    public Drawable a(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
