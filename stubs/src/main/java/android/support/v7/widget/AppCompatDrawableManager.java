package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for AppCompat's drawable manager: one instance, handing drawables on to the framework.
 */
public final class AppCompatDrawableManager {
    private static final AppCompatDrawableManager instance = new AppCompatDrawableManager();

    public static AppCompatDrawableManager get() {
        return instance;
    }

    public Drawable getDrawable(Context context, int resId) {
        // No AppCompat tinting or vector support; returns just the framework drawable.
        return context.getDrawable(resId);
    }
}
