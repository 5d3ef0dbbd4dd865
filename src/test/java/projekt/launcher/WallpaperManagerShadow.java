package projekt.launcher;

import android.app.WallpaperColors;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host: Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks
 * (android.app.wallpaper.WallpaperDescription), so WallpaperManager cannot load with it. This one
 * takes its place (robolectric.properties): a device without wallpaper colours, with no live
 * wallpaper and no wallpaper image that the launcher may read.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    /**
     * Returns null for every which flag, so neither the system nor the lock wallpaper has colours.
     */
    @Implementation
    protected WallpaperColors getWallpaperColors(int which) {
        return null;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }

    @Implementation
    protected Drawable getDrawable() {
        // Null stands for no wallpaper image. Readers get nothing to draw or sample from.
        return null;
    }
}
