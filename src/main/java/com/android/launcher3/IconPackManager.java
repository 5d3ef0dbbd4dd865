package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import projekt.launcher.App;

/**
 * Icon packs: installed apps that answer one of the icon-pack intents ({@link BlurUtils#ACTIONS})
 * and map components to their drawables in res/xml/appfilter.xml, with {@code <item
 * component="ComponentInfo{pkg/cls}" drawable="name"/>} rows and {@code <dynamic-clock
 * drawable="name" hourLayerIndex=".." .../>} rows for clocks whose hands move.
 */
public class IconPackManager {

    public final Context context;
    public final PackageManager packageManager;
    /** The installed icon packs, by package name, with their labels. */
    public final Map<String, CharSequence> mInstalledPacks = new HashMap<>();
    /** Icon packs chosen for single apps, by component ("ComponentInfo{pkg/cls}"). */
    public final Map<String, String> mComponentToPackage = new HashMap<>();
    /** Of the selected pack: the live clock drawable of each component, and the clocks by drawable. */
    public final Map<String, String> customClockNames = new HashMap<>();
    public final Map<String, CustomClockDrawer.ClockInfo> customClocks = new HashMap<>();
    /** Each pack's appfilter once read: component to drawable name. */
    private final Map<String, Map<String, String>> appFilters = new HashMap<>();

    public IconPackManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        for (String action : BlurUtils.ACTIONS) {
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(action), 0)) {
                mInstalledPacks.put(info.activityInfo.packageName, info.loadLabel(packageManager));
            }
        }
    }

    /** The package of the selected icon pack; empty for the apps' own icons. */
    public String getSelectedPackage() {
        return App.getDataStore().prefs.getString("iconpack", "");
    }

    /**
     * True while the launcher shows the apps' own icons: no icon pack is selected, or the selected
     * one cannot be read.
     */
    public boolean isIconPackLoaded() {
        String pack = getSelectedPackage();
        return pack.isEmpty() || loadAppFilter(pack) == null;
    }

    /** The names of the drawables that the pack's appfilter uses. */
    public Iterable<String> getDrawables(String pack) {
        Map<String, String> appFilter = loadAppFilter(pack);
        return appFilter == null ? Collections.emptySet() : new LinkedHashSet<>(appFilter.values());
    }

    /** The pack's drawable of that name, or null when the pack or the drawable is missing. */
    public Drawable getIconFromPack(String pack, String name) {
        try {
            Resources res = packageManager.getResourcesForApplication(pack);
            int id = res.getIdentifier(name, "drawable", pack);
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /** The selected pack's icon for the component, else the activity's own icon. */
    public Drawable getDrawableIconForPackage(ComponentName component) {
        String pack = getSelectedPackage();
        Map<String, String> appFilter = loadAppFilter(pack);
        String name = appFilter == null || component == null ? null : appFilter.get(component.toString());
        Drawable icon = name == null ? null : getIconFromPack(pack, name);
        if (icon != null) {
            return icon;
        }
        try {
            return packageManager.getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return packageManager.getDefaultActivityIcon();
        }
    }

    /** A clock drawable of the pack, of the selected pack when pack is null. */
    public Drawable getCustomClockIcon(String pack, String name) {
        return getIconFromPack(pack == null ? getSelectedPackage() : pack, name);
    }

    /** The clock app's live icon shows unless the selected pack gives the clock an icon of its own. */
    public boolean isClockEnabled() {
        return isIconPackLoaded()
                || !loadAppFilter(getSelectedPackage()).containsKey(DynamicClock.clockComponent.toString());
    }

    /** Forgets what was read from the packs, so that icons load again from the selected one. */
    public void reload() {
        appFilters.clear();
        customClockNames.clear();
        customClocks.clear();
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null) {
            app.iconCache.clear();
            app.model.post(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, null));
        }
    }

    /** The pack's appfilter, read once; null when the pack or its appfilter cannot be read. */
    private Map<String, String> loadAppFilter(String pack) {
        if (appFilters.containsKey(pack)) {
            return appFilters.get(pack);
        }
        Map<String, String> appFilter = null;
        Map<String, CustomClockDrawer.ClockInfo> clocks = new HashMap<>();
        try {
            Resources res = packageManager.getResourcesForApplication(pack);
            int id = res.getIdentifier("appfilter", "xml", pack);
            if (id != 0) {
                XmlPullParser parser = res.getXml(id);
                appFilter = new HashMap<>();
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if ("item".equals(parser.getName()) && drawable != null) {
                        appFilter.put(parser.getAttributeValue(null, "component"), drawable);
                    } else if ("dynamic-clock".equals(parser.getName()) && drawable != null) {
                        CustomClockDrawer.ClockInfo clock = new CustomClockDrawer.ClockInfo();
                        clock.hourIndex = intAttribute(parser, "hourLayerIndex", -1);
                        clock.minuteIndex = intAttribute(parser, "minuteLayerIndex", -1);
                        clock.secondIndex = intAttribute(parser, "secondLayerIndex", -1);
                        clock.defaultHour = intAttribute(parser, "defaultHour", 0);
                        clock.defaultMinute = intAttribute(parser, "defaultMinute", 0);
                        clock.defaultSecond = intAttribute(parser, "defaultSecond", 0);
                        clocks.put(drawable, clock);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("IconPackManager", "Cannot read the appfilter of " + pack, e);
            appFilter = null;
        }
        appFilters.put(pack, appFilter);
        if (appFilter != null && pack.equals(getSelectedPackage())) {
            customClocks.putAll(clocks);
            for (Map.Entry<String, String> item : appFilter.entrySet()) {
                if (clocks.containsKey(item.getValue())) {
                    customClockNames.put(item.getKey(), item.getValue());
                }
            }
        }
        return appFilter;
    }

    private static int intAttribute(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
