/*
 * Builds launcher icon drawables and swaps in animated clock drawables where they apply. newIcon
 * resolves the item's activity and checks whether the icon cache holds a complete entry for it. It
 * then tries either a custom clock (an icon pack clock face mapped to the component) or the
 * built-in dynamic clock for DynamicClock.clockComponent, and otherwise falls back to the parent
 * factory's plain icon. Each clock drawable it creates is added to the drawables collection of the
 * drawer that supplied its state: CustomClockDrawer or DynamicClock. Both drawers are built once
 * from the constructor's context.
 */
package projekt.launcher.utils.clock;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Process;

import com.android.launcher3.AppInfoItem;
import com.android.launcher3.ClockDrawableState;
import com.android.launcher3.ClockIconDrawable;
import com.android.launcher3.ConnectivityUtils;
import com.android.launcher3.CustomClockDrawer;
import com.android.launcher3.DrawableFactory;
import com.android.launcher3.DynamicClock;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.IconCache;
import com.android.launcher3.IconFactory;
import com.android.launcher3.IconNormalizer;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherAppState;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.Map;
import java.util.Set;

/**
 * Drawable factory that returns dynamic clock icons for the clock app and custom clocks
 */
@SuppressWarnings("FieldCanBeLocal")
public final class DynamicDrawableFactory extends DrawableFactory {

    /**
     * Used to reach the launcher state, the icon cache and the icon factories on every call.
     */
    public final Context launcherContext;
    /**
     * Collects the custom clock drawables made here; its own context is used to scale them.
     */
    public final CustomClockDrawer clockProvider;
    /**
     * Supplies the layer state for each built-in clock drawable and collects those drawables.
     */
    public final DynamicClock dynamicClockDrawer;

    public DynamicDrawableFactory(final Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        launcherContext = context;
        clockProvider = new CustomClockDrawer(launcherContext);
        dynamicClockDrawer = new DynamicClock(launcherContext);
    }

    /**
     * Creates a custom clock icon in case one is installed for the item's component.
     *
     * @param info the info item with intent and component names
     * @param cached if the icon is cached, no custom clock icon is made
     * @param iconsHandler the launcher's icons handler
     * @param iconBitmap bitmap itself
     * @return a FastBitmapDrawable with dynamic icon, or null
     */
    public final FastBitmapDrawable createCustomClockIcon(final ItemInfo info, final boolean cached,
                                                          final IconPackManager iconsHandler, final Bitmap iconBitmap) {
        // Applies only when ConnectivityUtils.IS_AT_LEAST_O is set, for items of type 0 that
        // belong to the current user; any other item gets null.
        if (ConnectivityUtils.IS_AT_LEAST_O && info.itemType == 0 &&
                Intrinsics.areEqual(info.user, Process.myUserHandle())) {
            // A complete cache entry means no custom clock is made for this item.
            if (cached) return null;
            // The target component's string form keys the icon pack's clock-name map; a null
            // component becomes the string "null" and is turned away by the check below.
            final String clockName = iconsHandler.customClockNames.get(String.valueOf(info.getTargetComponent()));
            final Map<String, CustomClockDrawer.ClockInfo> customClocks = iconsHandler.customClocks;
            Intrinsics.checkNotNullExpressionValue(customClocks, "handler.customClocks");
            // Both a target component and a clock definition stored under that name are required;
            // otherwise the result is null.
            if (info.getTargetComponent() != null && customClocks.containsKey(clockName)) {
                final Drawable clockIcon = iconsHandler.getCustomClockIcon(null, clockName);
                final CustomClockDrawer clockDrawer = clockProvider;
                final CustomClockDrawer.ClockInfo clockInfo = customClocks.get(clockName);
                final Context drawerContext = clockDrawer.context;
                final int iconSize = LauncherAppState.getInvariantDeviceProfile(drawerContext).iconBitmapSize;
                final ClockDrawableState state = new ClockDrawableState();
                // Mutating keeps changes to this clock's layers from reaching other users of the
                // same icon pack drawable.
                state.drawable = clockIcon.mutate();
                // Layer indices and the default hand offsets are taken directly from the clock
                // definition.
                state.hourLayerIndex = clockInfo.hourIndex;
                state.minuteLayerIndex = clockInfo.minuteIndex;
                state.secondLayerIndex = clockInfo.secondIndex;
                state.hourOffset = clockInfo.defaultHour;
                state.minuteOffset = clockInfo.defaultMinute;
                state.secondOffset = clockInfo.defaultSecond;
                // The scale comes from the icon normalizer using the drawable alone, with the
                // other three arguments left null.
                state.scale = IconNormalizer.getInstance(drawerContext)
                        .getScale(state.drawable, null, null, null);
                // The index checks run only when findLayerDrawable returns a layer drawable;
                // otherwise the indices stay as given.
                final LayerDrawable layerDrawable = state.findLayerDrawable();
                if (layerDrawable != null) {
                    // Drop hand layers that the drawable does not have
                    final int numberOfLayers = layerDrawable.getNumberOfLayers();
                    final int hourIndex = state.hourLayerIndex;
                    // With 3 layers, for example, an hour index of 3 or -2 becomes -1, while 0, 1
                    // and 2 are kept.
                    if (hourIndex < 0 || hourIndex >= numberOfLayers) {
                        state.hourLayerIndex = -1;
                    }
                    final int minuteIndex = state.minuteLayerIndex;
                    if (minuteIndex < 0 || minuteIndex >= numberOfLayers) {
                        state.minuteLayerIndex = -1;
                    }
                    final int secondIndex = state.secondLayerIndex;
                    if (secondIndex < 0 || secondIndex >= numberOfLayers) {
                        state.secondLayerIndex = -1;
                    }
                }
                final ClockDrawableState stateCopy = state.copy();
                final ClockIconDrawable clockDrawable = new ClockIconDrawable(iconBitmap, stateCopy);
                // Registered with the custom clock drawer before it is returned, so the caller and
                // the drawer hold the same instance.
                clockDrawer.drawables.add(clockDrawable);
                return clockDrawable;
            }
            return null;
        }
        return null;
    }

    /**
     * Looks up the icon pack manager on every call instead of keeping it; the Kotlin not-null
     * checks throw if the state or the manager is null.
     */
    public final IconPackManager getIconsHandler() {
        final LauncherAppState launcherAppState = LauncherAppState.getInstance(launcherContext);
        Intrinsics.checkNotNullExpressionValue(launcherAppState, "LauncherAppState.getInstance(context)");
        final IconPackManager iconsHandler = launcherAppState.getIconPackManager();
        Intrinsics.checkNotNullExpressionValue(iconsHandler, "launcherAppState.iconsHandler");
        return iconsHandler;
    }

    @Override
    public FastBitmapDrawable newIcon(final ItemInfoWithIcon info) {
        // A null info is rejected by the Kotlin check before any lookup.
        if (info == null) {
            Intrinsics.checkNotNullParameter(null, "info");
            throw null;
        }
        // Items without an intent skip all clock handling and get the parent factory's icon at the
        // end.
        if (info.getIntent() != null) {
            final LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(launcherContext);
            Intrinsics.checkNotNullExpressionValue(launcherApps, "LauncherAppsCompat.getInstance(context)");
            // The activity is resolved for the item's own user, and the cache entry is looked up
            // from that result.
            final LauncherActivityInfo activityInfo = launcherApps.resolveActivity(info.getIntent(), info.user);
            final LauncherAppState launcherAppState = LauncherAppState.getInstance(launcherContext);
            Intrinsics.checkNotNullExpressionValue(launcherAppState, "LauncherAppState.getInstance(context)");
            final IconCache iconCache = launcherAppState.iconCache;
            Intrinsics.checkNotNullExpressionValue(iconCache, "launcherAppState.iconCache");
            final IconCache.CacheEntry cacheEntry = iconCache.getCacheEntry(activityInfo);
            boolean cached = false;
            // Cached means a valid entry with both a title and a content description; a missing or
            // partial entry leaves it false, which lets createCustomClockIcon go ahead.
            if (cacheEntry != null && cacheEntry.isValid && cacheEntry.title != null &&
                    cacheEntry.contentDescription != null) {
                cached = true;
            }
            // AppInfoItem items try the built-in clock first; all other items try the custom clock
            // first.
            if (info instanceof AppInfoItem) {
                FastBitmapDrawable fastBitmapDrawable;
                // The built-in clock needs clocks enabled in the icon pack manager, IS_AT_LEAST_O,
                // item type 0, the clock component and the current user; this branch does not
                // consult the cached flag.
                if (getIconsHandler().isClockEnabled() && ConnectivityUtils.IS_AT_LEAST_O &&
                        info.itemType == 0 &&
                        Intrinsics.areEqual(DynamicClock.clockComponent, info.getTargetComponent()) &&
                        Intrinsics.areEqual(info.user, Process.myUserHandle())) {
                    // Each drawable is built from dynamicClockDrawer.layers.copy() and added to
                    // that drawer's drawables.
                    fastBitmapDrawable = new ClockIconDrawable(info.iconBitmap, dynamicClockDrawer.layers.copy());
                    ((Set) dynamicClockDrawer.drawables).add(fastBitmapDrawable);
                    Intrinsics.checkNotNullExpressionValue(fastBitmapDrawable, "mDynamicClockDrawer.drawIcon(info.iconBitmap)");
                } else {
                    final IconPackManager iconsHandler = getIconsHandler();
                    final Bitmap iconBitmap = info.iconBitmap;
                    Intrinsics.checkNotNullExpressionValue(iconBitmap, "info.iconBitmap");
                    // App items that do not match the built-in clock try a custom clock next, then
                    // fall back to the parent's icon.
                    final FastBitmapDrawable customClockIcon = createCustomClockIcon(info, cached, iconsHandler, iconBitmap);
                    if (customClockIcon != null) {
                        return customClockIcon;
                    }
                    fastBitmapDrawable = super.newIcon(info);
                    Intrinsics.checkNotNullExpressionValue(fastBitmapDrawable, "super.newIcon(info)");
                    return fastBitmapDrawable;
                }
                return fastBitmapDrawable;
            } else {
                // Non-app items with an intent try the custom clock first, using the cached flag
                // computed above.
                final IconPackManager iconsHandler = getIconsHandler();
                final Bitmap iconBitmap = info.iconBitmap;
                Intrinsics.checkNotNullExpressionValue(iconBitmap, "info.iconBitmap");
                final FastBitmapDrawable customClockIcon = createCustomClockIcon(info, cached, iconsHandler, iconBitmap);
                if (customClockIcon != null) return customClockIcon;
                else if (!cached && getIconsHandler().isClockEnabled() && ConnectivityUtils.IS_AT_LEAST_O &&
                        info.itemType == 0 &&
                        Intrinsics.areEqual(DynamicClock.clockComponent, info.getTargetComponent()) &&
                        Intrinsics.areEqual(info.user, Process.myUserHandle())) {
                    // Reached only when no custom clock applies, the cache entry is not complete
                    // and every built-in clock condition holds.
                    final ClockIconDrawable dynamicIcon = new ClockIconDrawable(info.iconBitmap,
                            dynamicClockDrawer.layers.copy());
                    dynamicClockDrawer.drawables.add(dynamicIcon);
                    // With showMaskIcon set, the clock is drawn once into a bitmap at scale 1 and
                    // given the folder indicator, with the flag true only for container -100. A
                    // plain FastBitmapDrawable of that bitmap is returned instead of the
                    // registered clock drawable.
                    if (info.showMaskIcon) {
                        final IconFactory iconFactory = IconFactory.obtain(launcherContext);
                        Intrinsics.checkNotNullExpressionValue(iconFactory, "LauncherIcons.obtain(context)");
                        final IconFactory bitmapFactory = IconFactory.obtain(launcherContext);
                        Intrinsics.checkNotNullExpressionValue(bitmapFactory, "LauncherIcons.obtain(context)");
                        final Bitmap badgedBitmap = iconFactory.addFolderIndicatorWithoutMask(bitmapFactory.createIconBitmap(dynamicIcon, 1f), info.container == -100, true);
                        return new FastBitmapDrawable(badgedBitmap, 0);
                    } else {
                        Intrinsics.checkNotNullExpressionValue(dynamicIcon, "dynamicIcon");
                        return dynamicIcon;
                    }
                }
            }
        }
        // Fallback for items without an intent and for non-app items that match neither clock
        // path.
        final FastBitmapDrawable fastBitmapDrawable = super.newIcon(info);
        Intrinsics.checkNotNullExpressionValue(fastBitmapDrawable, "super.newIcon(info)");
        return fastBitmapDrawable;
    }
}
