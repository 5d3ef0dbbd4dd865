/*
 * Resolves launcher icons with icon-pack overrides: getIcon(ItemInfo, ...) handles shortcuts and
 * other items, and hands app icons to the overriding getIcon(LauncherActivityInfo, ...), which
 * reads the IconCache entry for a per-app custom icon. Both paths share one lookup order: an empty
 * name and empty package give the stored bitmap, the "Default" package asks PackageManager for the
 * named app's icon, and then IconPackManager.getIconFromPack is tried. getCachedIcon builds a
 * DrawableFactory icon when custom icons are on and a loaded pack owns the component.
 * LauncherAppState and its IconPackManager are fetched on every call, so mContext is the only
 * state held.
 */
package projekt.launcher.providers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.android.launcher3.DrawableFactory;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.IconCache;
import com.android.launcher3.IconFactory;
import com.android.launcher3.IconPackChangeReceiver;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.IconProvider;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.LauncherAppState;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.compat.LauncherAppsCompat;

/**
 * Custom icon provider to use an icon pack
 */
public final class CustomIconProvider extends IconProvider {

    /**
     * Application context used for every LauncherAppState, PackageManager, resource and
     * DrawableFactory lookup.
     */
    public final Context mContext;

    /**
     * The context is kept for every later lookup; an IconPackChangeReceiver is built here for its side
     * effects and the instance is not kept.
     */
    public CustomIconProvider(final Context context) {
        super(context);
        // A null context is reported through the Kotlin intrinsic, which throws before the field
        // is assigned.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }
        mContext = context;
        new IconPackChangeReceiver(context);
    }

    /**
     * Shortcuts go through their own chain: a per-shortcut custom icon, the bitmap for an itemType
     * other than 0, the masked default icon, the pack-aware activity icon, then the cached icon.
     * Any other item prefers getCachedIcon and falls back to the pack-aware activity icon.
     */
    public final Drawable getIcon(final ItemInfo info, final int iconDpi, final boolean flattenDrawable) {
        if (info == null) {
            Intrinsics.checkNotNullParameter(null, "info");
        }
        // Resolved up front because both branches may need the activity icon; the item's intent
        // and user decide which activity.
        final LauncherActivityInfo activityInfo = LauncherAppsCompat.getInstance(mContext).resolveActivity(info.getIntent(), info.user);
        final LauncherAppState launcherAppState = LauncherAppState.getInstance(mContext);
        Intrinsics.checkNotNullExpressionValue(launcherAppState, "LauncherAppState.getInstance(context)");
        final IconPackManager iconPackManager = launcherAppState.getIconPackManager();
        final ComponentName componentName = info.getTargetComponent();
        if (info instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) info;
            // A per-shortcut custom icon applies only when both the name and the pack package are
            // set.
            if (shortcut.iconName != null && shortcut.iconPackPackageName != null) {
                String iconName = shortcut.iconName;
                if (iconName == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkNotNullExpressionValue(iconName, "info.iconName!!");
                String iconPackPackageName = shortcut.iconPackPackageName;
                if (iconPackPackageName == null) {
                    Intrinsics.throwNpe();
                }
                // The stored bitmap is returned only when both strings are empty; for example,
                // name "" with package "" takes the else branch, while any non-empty value goes
                // through the lookups below.
                if (!(iconName.length() == 0) || !(iconPackPackageName.length() == 0)) {
                    // The literal "Default" package means iconName is itself an app package whose
                    // icon PackageManager returns; a missing package drops through to the pack
                    // lookup.
                    if (Intrinsics.areEqual("Default", iconPackPackageName)) {
                        try {
                            Drawable applicationIcon = mContext.getPackageManager().getApplicationIcon(iconName);
                            Intrinsics.checkNotNullExpressionValue(applicationIcon, "context.packageManager.g\u2026ApplicationIcon(iconName)");
                            return applicationIcon;
                        } catch (PackageManager.NameNotFoundException e) {
                            // fall back to the icon pack lookup
                        }
                    }

                    Iterable<String> drawables = iconPackManager.getDrawables(iconPackPackageName);
                    for (String drawableName : drawables) {
                        if (drawableName != null && Intrinsics.areEqual(drawableName, iconName)) {
                            iconName = drawableName;
                        }
                    }

                    // A null result from the pack falls through to the itemType check rather than
                    // returning, so the shortcut still gets an icon.
                    Drawable iconFromPack = iconPackManager.getIconFromPack(iconPackPackageName, iconName);
                    if (iconFromPack != null) {
                        return iconFromPack;
                    }

                } else {
                    return new BitmapDrawable(mContext.getResources(), shortcut.iconBitmap);
                }
            }

            // Items whose itemType is not 0 wrap the shortcut's own bitmap in a
            // FastBitmapDrawable, with the disabled state copied from the item.
            if (info.itemType != 0) {
                DrawableFactory drawableFactory = DrawableFactory.get(mContext);
                final Bitmap bitmap = shortcut.iconBitmap;
                if (drawableFactory == null) {
                    throw null;
                }
                FastBitmapDrawable iconDrawable = new FastBitmapDrawable(bitmap, 0);
                iconDrawable.setIsDisabled(info.isDisabled());
                Intrinsics.checkNotNullExpressionValue(iconDrawable, "iconDrawable");
                return iconDrawable;
            }

            // The factory obtained here is recycled on each return path below.
            IconFactory iconFactory = IconFactory.obtain(mContext);
            // The base provider's plain activity icon, used only for the masked-default case that
            // follows.
            Drawable defaultDrawable = super.getIcon(activityInfo, iconDpi, flattenDrawable);
            // Only while the apps' own icons are in use (isDefaultIconPack) is the default activity
            // icon masked; otherwise the flow continues to the overriding getIcon below.
            if (defaultDrawable != null && shortcut.showMaskIcon) {
                Intrinsics.checkNotNullExpressionValue(iconPackManager, "handler");
                if (iconPackManager.isDefaultIconPack()) {
                    Bitmap bitmap = iconFactory.addFolderIndicatorWithoutMask(iconFactory.createIconBitmap(defaultDrawable, 1f),
                            info.container == -100, shortcut.showMaskIcon);
                    iconFactory.recycle();
                    return new FastBitmapDrawable(bitmap, 0);
                }
            }
            // Calls the overriding getIcon below, so cache-entry custom icons and pack icons apply
            // here.
            Drawable drawable = getIcon(activityInfo, iconDpi, flattenDrawable);
            // With showMaskIcon set, the pack-aware icon is redrawn with createIconBitmap at scale
            // 1 and passed, with whether container equals -100, to addFolderIndicatorWithoutMask;
            // the cached-icon step is then skipped.
            if (shortcut.showMaskIcon) {
                Bitmap bitmap = iconFactory.addFolderIndicatorWithoutMask(iconFactory.createIconBitmap(drawable, 1f),
                        info.container == -100, shortcut.showMaskIcon);
                iconFactory.recycle();
                return new FastBitmapDrawable(bitmap, 0);
            }
            iconFactory.recycle();
            Intrinsics.checkNotNullExpressionValue(iconPackManager, "handler");
            Intrinsics.checkNotNullExpressionValue(componentName, "componentName");
            // A cached pack icon, when available, replaces the activity icon.
            Drawable cachedIcon = getCachedIcon(info, iconPackManager, componentName);
            if (cachedIcon != null) {
                drawable = cachedIcon;
            }
            return drawable;
        }

        Intrinsics.checkNotNullExpressionValue(iconPackManager, "handler");
        Intrinsics.checkNotNullExpressionValue(componentName, "componentName");
        // Non-shortcut items prefer the cached pack icon; when getCachedIcon returns null, the
        // pack-aware activity icon is used.
        Drawable cachedIcon = getCachedIcon(info, iconPackManager, componentName);
        if (cachedIcon == null) {
            cachedIcon = getIcon(activityInfo, iconDpi, flattenDrawable);
        }
        return cachedIcon;
    }

    /**
     * Returns an item's cached drawable only when custom icons are enabled, the item carries an
     * icon, an icon pack is in use (not isDefaultIconPack) and the component maps to an installed
     * pack; otherwise null.
     */
    public final Drawable getCachedIcon(ItemInfo info, IconPackManager iconPackManager, ComponentName componentName) {
        Drawable appCachedIcon = null;
        if (ConnectivityUtils.sCustomIconsEnabled && (info instanceof ItemInfoWithIcon) && !iconPackManager.isDefaultIconPack()) {
            // The component string is mapped to its pack package, and the icon is built only if
            // that package is a key of iconPacks.
            String packageName = iconPackManager.mComponentToPackage.get(componentName.toString());
            if (iconPackManager.iconPacks.containsKey(packageName)) {
                DrawableFactory iconLoader = DrawableFactory.get(mContext);
                appCachedIcon = iconLoader.newIcon((ItemInfoWithIcon) info);
            }
        }
        return appCachedIcon;
    }

    /**
     * Returns an app icon, checking the IconCache entry first: a custom icon follows the same
     * order as for shortcuts (empty strings, the "Default" package, then the pack) and ends with
     * the entry's bitmap or the user's default icon. Without a custom icon, the base provider's
     * icon is used while the default pack is active; otherwise
     * IconPackManager.getDrawableIconForPackage supplies the icon for the component.
     */
    @Override
    public Drawable getIcon(final LauncherActivityInfo info, final int iconDpi, final boolean flattenDrawable) {
        final LauncherAppState launcherAppState = LauncherAppState.getInstance(mContext);
        Intrinsics.checkNotNullExpressionValue(launcherAppState, "LauncherAppState.getInstance(context)");
        final IconPackManager iconPackManager = launcherAppState.getIconPackManager();
        final IconCache iconCache = launcherAppState.iconCache;
        // A missing cache entry counts as having no custom icon.
        final IconCache.CacheEntry entry = iconCache.getCacheEntry(info);
        boolean hasCustomIcon = entry != null && entry.hasCustomIcon;

        if (hasCustomIcon) {
            if (entry == null) {
                Intrinsics.throwNpe();
            }

            final String iconPackPackageName = entry.iconPackPackageName;
            String iconName = entry.iconName;
            Intrinsics.checkNotNullExpressionValue(iconName, "iconName");

            // An empty name and an empty package together mean the custom icon is the entry's
            // stored bitmap.
            if (iconName.length() == 0) {
                Intrinsics.checkNotNullExpressionValue(iconPackPackageName, "iconPackPackageName");
                if (iconPackPackageName.length() == 0) {
                    return new BitmapDrawable(mContext.getResources(), entry.icon);
                }
            }

            if (Intrinsics.areEqual("Default", iconPackPackageName)) {
                try {
                    Drawable applicationIcon = mContext.getPackageManager().getApplicationIcon(iconName);
                    Intrinsics.checkNotNullExpressionValue(applicationIcon, "context.packageManager.g\u2026ApplicationIcon(iconName)");
                    return applicationIcon;
                } catch (PackageManager.NameNotFoundException e) {
                    // fall back to the icon pack lookup
                }
            }

            Iterable<String> drawables = iconPackManager.getDrawables(iconPackPackageName);
            for (String drawableName : drawables) {
                if (drawableName != null && Intrinsics.areEqual(drawableName, iconName)) {
                    iconName = drawableName;
                }
            }

            Drawable iconFromPack = iconPackManager.getIconFromPack(iconPackPackageName, iconName);
            if (iconFromPack != null) {
                return iconFromPack;
            }

            // When neither PackageManager nor the pack gives an icon, the entry's bitmap is used,
            // and the user's default icon replaces it if that bitmap is null.
            Resources resources = mContext.getResources();
            if (info == null) {
                Intrinsics.throwNpe();
            }
            UserHandle user = info.getUser();
            Bitmap bitmap = entry.icon;
            if (bitmap == null) {
                bitmap = iconCache.getDefaultIcon(user).icon;
            }
            return new BitmapDrawable(resources, bitmap);
        }

        Intrinsics.checkNotNullExpressionValue(iconPackManager, "handler");
        // The base provider result is used only while the apps' own icons are in use
        // (isDefaultIconPack) and only if it is non-null.
        if (iconPackManager.isDefaultIconPack()) {
            Drawable themeIcon = super.getIcon(info, iconDpi, flattenDrawable);
            if (themeIcon != null) {
                return themeIcon;
            }
        }

        // A null info passes a null component to getDrawableIconForPackage.
        ComponentName componentName = info != null ? info.getComponentName() : null;
        Drawable drawableIconForPackage = iconPackManager.getDrawableIconForPackage(componentName);
        // The intrinsic check throws if the manager returns null, so this path never returns null.
        Intrinsics.checkNotNullExpressionValue(drawableIconForPackage, "handler.getDrawableIconF\u2026kage(info?.componentName)");
        return drawableIconForPackage;
    }

}
