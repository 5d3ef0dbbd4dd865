// Stands in for Launcher3's DrawableFactory: turns an item's icon bitmap into the drawable the views show.
package com.android.launcher3;

import android.content.Context;

import projekt.launcher.R;

public class DrawableFactory {

    private static DrawableFactory sInstance;
    private static Context sContext;

    /**
     * The app's factory, named by R.string.drawable_factory_class, as in Launcher3; made once for
     * each application context.
     */
    public static synchronized DrawableFactory get(Context context) {
        // Remade per application context; Launcher3 keeps its first one.
        if (sInstance == null || sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sInstance = ConnectivityUtils.createOverridableInstance(DrawableFactory.class,
                    sContext, R.string.drawable_factory_class);
        }
        return sInstance;
    }

    public FastBitmapDrawable newIcon(ItemInfoWithIcon info) {
        FastBitmapDrawable drawable = new FastBitmapDrawable(info);
        drawable.setIsDisabled(info.isDisabled());
        return drawable;
    }
}
