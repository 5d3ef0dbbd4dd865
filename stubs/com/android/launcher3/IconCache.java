// Stands in for Launcher3's IconCache: the titles and rendered icons of the installed activities, by component and user, and its database, app_icons.db.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.HashMap;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.R;

public class IconCache {

    public static class CacheEntry extends BitmapInfo {
        public CharSequence title = "";
        public CharSequence contentDescription = "";
        /** Set once the entry holds the activity's rendered icon and label. */
        public boolean isValid;
        /** Set when the user chose this app's icon: a drawable of an icon pack, or a plain bitmap. */
        public boolean hasCustomIcon;
        public String iconPackPackageName;
        public String iconName;
    }

    public final SQLiteCacheHelper dbHelper;
    private final Context context;
    private final PackageManager packageManager;
    private final IconProvider iconProvider;
    private final int iconDpi;
    private final Map<ComponentKey, CacheEntry> cache = new HashMap<>();
    private final Map<UserHandle, BitmapInfo> defaultIcons = new HashMap<>();

    public IconCache(Context context, InvariantDeviceProfile idp) {
        dbHelper = new SQLiteCacheHelper(context, "app_icons.db");
        this.context = context;
        packageManager = context.getPackageManager();
        iconDpi = idp.fillResIconDpi;
        iconProvider = ConnectivityUtils.createOverridableInstance(IconProvider.class, context,
                R.string.icon_provider_class);
    }

    /** The entry of an activity that is already cached, or null; never loads one. */
    public synchronized CacheEntry getCacheEntry(LauncherActivityInfo info) {
        return info == null ? null : cache.get(new ComponentKey(info.getComponentName(), info.getUser()));
    }

    /**
     * Fills the app's title and icon from the cache, loading the activity's entry first when needed:
     * the icon provider's drawable, fitted to the icon shape when it is adaptive or when icons get a
     * background shape, rendered with its shadow by the icon factory.
     */
    public synchronized void cacheAppInfo(AppInfoItem info, boolean useLowResIcon) {
        LauncherActivityInfo activityInfo = LauncherAppsCompat.getInstance(context)
                .resolveActivity(info.getIntent(), info.user);
        if (activityInfo == null) {
            info.iconBitmap = getDefaultIcon(info.user).icon;
            return;
        }
        ComponentKey key = new ComponentKey(activityInfo.getComponentName(), activityInfo.getUser());
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            Drawable icon = iconProvider.getIcon(activityInfo, iconDpi, true);
            IconFactory factory = IconFactory.obtain(context);
            if (icon instanceof AdaptiveIconDrawable || App.getDataStore().isDrawIconBackShape()) {
                icon = factory.normalizeIcon(icon, null, new float[1], true);
            }
            BitmapInfo bitmapInfo = factory.createBadgedIconInfo(icon, activityInfo.getUser(), 0, false, null);
            factory.recycle();
            entry.icon = bitmapInfo.icon;
            entry.color = bitmapInfo.color;
            entry.title = activityInfo.getLabel();
            entry.contentDescription = packageManager.getUserBadgedLabel(entry.title, activityInfo.getUser());
            entry.isValid = true;
            cache.put(key, entry);
        }
        info.title = entry.title;
        info.iconBitmap = entry.icon;
        info.iconColor = entry.color;
    }

    /** Fills a package item's title and icon from the package's application. */
    public synchronized void cacheShortcut(PackageItem info, boolean useLowResIcon) {
        IconFactory factory = IconFactory.obtain(context);
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(info.packageName, 0);
            BitmapInfo bitmapInfo = factory.createIconInfo(appInfo.loadIcon(packageManager), info.user, 0);
            info.title = appInfo.loadLabel(packageManager);
            info.iconBitmap = bitmapInfo.icon;
            info.iconColor = bitmapInfo.color;
        } catch (PackageManager.NameNotFoundException e) {
            info.iconBitmap = getDefaultIcon(info.user).icon;
        } finally {
            factory.recycle();
        }
    }

    /** The platform's default activity icon, rendered for the user. */
    public synchronized BitmapInfo getDefaultIcon(UserHandle user) {
        BitmapInfo info = defaultIcons.get(user);
        if (info == null) {
            IconFactory factory = IconFactory.obtain(context);
            info = factory.createIconInfo(packageManager.getDefaultActivityIcon(), user, 0);
            factory.recycle();
            defaultIcons.put(user, info);
        }
        return info;
    }

    /** Drops every entry, so that icons load again, for example after the icon pack changed. */
    public synchronized void clear() {
        cache.clear();
        defaultIcons.clear();
    }
}
