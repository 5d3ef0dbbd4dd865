package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;

/**
 * Wallpaper helpers.
 */
public final class UriUtils {

    /** True when the current wallpaper is a live wallpaper, i.e. it has a wallpaper service. */
    public static boolean isLiveWallpaper(Context context) {
        return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
    }
}
