// Stands in for Launcher3's IconCache: the titles and rendered icons of the installed activities, by component and user, and its database, app_icons.db, which keeps the titles and icons the user chose.
package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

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

    /** What updateItemIcon does: set the chosen icon, set the chosen title, or go back to the app's own. */
    public static final int OP_ICON = 1;
    public static final int OP_TITLE = 2;
    public static final int OP_RESET = 3;
    /** Which of the item's values updateItemIcon writes. */
    public static final int FIELD_TITLE = 1;
    public static final int FIELD_ICON = 2;

    public final SQLiteCacheHelper dbHelper;
    private final Context context;
    private final PackageManager packageManager;
    private final IconProvider iconProvider;
    private final int iconDpi;
    /**
     * Rendered icons live only in this map here; Launcher3 also keeps them in app_icons.db across
     * restarts.
     */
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
        // useLowResIcon is ignored here; Launcher3 gives a low-resolution icon when it is true.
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
            // The icon provider reads the chosen icon from the entry, so it is cached from here on.
            CharSequence customTitle = loadCustomEntry(activityInfo, entry);
            cache.put(key, entry);
            Drawable icon = iconProvider.getIcon(activityInfo, iconDpi, true);
            IconFactory factory = IconFactory.obtain(context);
            if (icon instanceof AdaptiveIconDrawable || App.getDataStore().isDrawIconBackShape()) {
                icon = factory.normalizeIcon(icon, null, new float[1], true);
            }
            BitmapInfo bitmapInfo = factory.createBadgedIconInfo(icon, activityInfo.getUser(), 0, false, null);
            factory.recycle();
            entry.icon = bitmapInfo.icon;
            entry.color = bitmapInfo.color;
            entry.title = customTitle != null ? customTitle : activityInfo.getLabel();
            entry.contentDescription = packageManager.getUserBadgedLabel(entry.title, activityInfo.getUser());
            entry.isValid = true;
        }
        info.title = entry.title;
        info.iconBitmap = entry.icon;
        info.iconColor = entry.color;
    }

    /** Fills a package item's title and icon from the package's application. */
    public synchronized void cacheShortcut(PackageItem info, boolean useLowResIcon) {
        // useLowResIcon is ignored here too, as in cacheAppInfo.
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

    /** Drops every entry and loads the apps again, so that they show fresh titles and icons. */
    public void reload() {
        clear();
        LauncherAppState.getInstance(context).model.forceReload(-1);
    }

    /**
     * Stores what the user chose for an app: with OP_RESET the given fields go back to the app's
     * own, else they take the given values. FIELD_TITLE writes the title; FIELD_ICON writes the
     * icon, which is a pack's drawable (iconName in iconPack), a plain bitmap (both empty) or the
     * app's own (both null). The app's entry loads again the next time it is asked for.
     */
    public synchronized void updateItemIcon(int op, int fields, Drawable icon, ItemInfo item,
            String title, String iconName, String iconPack) {
        boolean reset = op == OP_RESET;
        ContentValues values = new ContentValues();
        if ((fields & FIELD_TITLE) != 0) {
            values.put("label", reset ? null : title);
        }
        if ((fields & FIELD_ICON) != 0) {
            boolean custom = !reset && iconName != null;
            values.put("iconPackage", custom ? iconPack : null);
            values.put("iconName", custom ? iconName : null);
            values.put("icon", custom ? ConnectivityUtils.bitmapToPngBytes(toBitmap(icon)) : null);
        }
        String component = item.getTargetComponent().flattenToString();
        long serial = UserManagerCompat.getInstance(context).getSerialNumberForUser(item.user);
        SQLiteDatabase db = getCustomIconsDb();
        String[] key = {component, String.valueOf(serial)};
        if (db.update("custom_icons", values, "componentName = ? AND profileId = ?", key) == 0) {
            values.put("componentName", component);
            values.put("profileId", serial);
            db.insert("custom_icons", null, values);
        }
        db.delete("custom_icons", "componentName = ? AND profileId = ? AND label IS NULL AND iconName IS NULL", key);
        cache.remove(new ComponentKey(item.getTargetComponent(), item.user));
    }

    /** Puts the icon the user chose for the activity into the entry; returns the title the user chose, or null. */
    private CharSequence loadCustomEntry(LauncherActivityInfo info, CacheEntry entry) {
        String[] key = {info.getComponentName().flattenToString(),
                String.valueOf(UserManagerCompat.getInstance(context).getSerialNumberForUser(info.getUser()))};
        try (Cursor c = getCustomIconsDb().query("custom_icons", new String[]{"label", "icon", "iconPackage", "iconName"},
                "componentName = ? AND profileId = ?", key, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            if (!c.isNull(3)) {
                byte[] icon = c.getBlob(1);
                entry.hasCustomIcon = true;
                entry.icon = icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length);
                entry.iconPackPackageName = c.getString(2);
                entry.iconName = c.getString(3);
            }
            return c.getString(0);
        }
    }

    private SQLiteDatabase getCustomIconsDb() {
        SQLiteDatabase db = dbHelper.helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS custom_icons (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, "
                + "label TEXT, icon BLOB, iconPackage TEXT, iconName TEXT, PRIMARY KEY (componentName, profileId))");
        return db;
    }

    private Bitmap toBitmap(Drawable icon) {
        IconFactory factory = IconFactory.obtain(context);
        Bitmap bitmap = factory.createIconBitmap(icon, 1f);
        factory.recycle();
        return bitmap;
    }
}
