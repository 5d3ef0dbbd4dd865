package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.activities.ChooseIconActivity;

/**
 * Icon packs: installed apps that answer one of the icon-pack intents ({@link IconPackUtils#ACTIONS})
 * and map components to their drawables in res/xml/appfilter.xml, with {@code <item
 * component="ComponentInfo{pkg/cls}" drawable="name"/>} rows and {@code <dynamic-clock
 * drawable="name" hourLayerIndex=".." .../>} rows for clocks whose hands move.
 */
public class IconPackManager {

    /** An installed icon pack, as a picker lists it. */
    public static class IconPackEntry {
        public final CharSequence label;
        public final Drawable icon;
        public final String packageName;

        public IconPackEntry(CharSequence label, Drawable icon, String packageName) {
            this.label = label;
            this.icon = icon;
            this.packageName = packageName;
        }
    }

    public final Context context;
    public final PackageManager packageManager;
    /** The installed icon packs, by package name. */
    public final Map<String, IconPackEntry> iconPacks = new HashMap<>();
    /** The drawable names of the pack that loadIconNames read last. */
    public final List<String> iconNames = new ArrayList<>();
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
        // Construction reads the appfilter of every candidate pack.
        refresh();
    }

    /** Lists the installed icon packs again: the apps that answer an icon-pack intent and have an appfilter. */
    public void refresh() {
        iconPacks.clear();
        for (String action : IconPackUtils.ACTIONS) {
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(action), 0)) {
                String pack = info.activityInfo.packageName;
                // A pack that answers several intents is listed once, under its first match; packs
                // without a readable appfilter are left out.
                if (!iconPacks.containsKey(pack) && loadAppFilter(pack) != null) {
                    iconPacks.put(pack, new IconPackEntry(info.loadLabel(packageManager),
                            info.loadIcon(packageManager), pack));
                }
            }
        }
    }

    /** Lists the installed icon packs again: their packages, and their entries by package. */
    public Pair<List<String>, Map<String, IconPackEntry>> loadPackages() {
        refresh();
        // The map is the live field, not a copy; the next refresh clears and refills it.
        return new Pair<>(new ArrayList<>(iconPacks.keySet()), iconPacks);
    }

    /** Makes the pack (empty for the apps' own icons) the selected one; the icons load again when it changed or when forced. */
    public void selectIconPack(String packageName, boolean force) {
        // packageName must not be null, since equals is called on it; an empty string selects the
        // apps' own icons.
        if (force || !packageName.equals(getSelectedPackage())) {
            // apply() writes to disk later but updates the in-memory prefs at once, so reload()
            // already sees the new pack.
            App.getDataStore().prefs.edit().putString("iconpack", packageName).apply();
            reload();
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
    public boolean isDefaultIconPack() {
        String pack = getSelectedPackage();
        // As a side effect the pack's appfilter gets read and cached.
        return pack.isEmpty() || loadAppFilter(pack) == null;
    }

    /** The names of the drawables that the pack's appfilter uses. */
    public Iterable<String> getDrawables(String pack) {
        Map<String, String> appFilter = loadAppFilter(pack);
        // Names shared by several components appear once, in appfilter order: three components on
        // "clock" give one "clock".
        return appFilter == null ? Collections.emptySet() : new LinkedHashSet<>(appFilter.values());
    }

    /** The pack's drawable names, A to Z; also kept in iconNames. */
    public List<String> loadIconNames(String pack) {
        iconNames.clear();
        for (String name : getDrawables(pack)) {
            iconNames.add(name);
        }
        Collections.sort(iconNames);
        // A copy, so callers cannot change iconNames.
        return new ArrayList<>(iconNames);
    }

    /** The pack's drawable of that name, or null when the pack or the drawable is missing. */
    public Drawable getIconFromPack(String pack, String name) {
        try {
            Resources res = packageManager.getResourcesForApplication(pack);
            int id = res.getIdentifier(name, "drawable", pack);
            // getIdentifier returns 0 for a name the pack does not have.
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /** The selected pack's icon for the component, else the activity's own icon. */
    public Drawable getDrawableIconForPackage(ComponentName component) {
        String pack = getSelectedPackage();
        Map<String, String> appFilter = loadAppFilter(pack);
        // ComponentName.toString() gives the "ComponentInfo{pkg/cls}" text that the appfilter keys
        // use.
        String name = appFilter == null || component == null ? null : appFilter.get(component.toString());
        Drawable icon = name == null ? null : getIconFromPack(pack, name);
        if (icon != null) {
            return icon;
        }
        // Any failure to load the activity's own icon ends in the system default icon.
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
        // The right operand runs only when the selected pack is readable, so loadAppFilter does
        // not return null there.
        return isDefaultIconPack()
                || !loadAppFilter(getSelectedPackage()).containsKey(DynamicClock.clockComponent.toString());
    }

    /** Forgets what was read from the packs, so that icons load again from the selected one. */
    public void reload() {
        // With the cache empty, the next lookup reads the XML again and so refills the clock maps
        // of the selected pack.
        appFilters.clear();
        customClockNames.clear();
        customClocks.clear();
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null) {
            app.iconCache.reload();
        }
    }

    /**
     * The installed icon packs, A to Z, in a list under the item's icon in the edit sheet; picking
     * one opens ChooseIconActivity on that pack for the item. Null when no icon pack is installed.
     */
    public ListPopupWindow showIconPack(View sheet, ImageView icon, ItemInfo item, ComponentName component,
            boolean isShortcut) {
        refresh();
        if (iconPacks.isEmpty()) {
            return null;
        }
        List<IconPackEntry> packs = new ArrayList<>(iconPacks.values());
        // Labels sort case-insensitively: "alpha" comes before "Beta".
        packs.sort((a, b) -> a.label.toString().compareToIgnoreCase(b.label.toString()));
        List<CharSequence> labels = new ArrayList<>();
        for (IconPackEntry pack : packs) {
            labels.add(pack.label);
        }
        Context sheetContext = sheet.getContext();
        ListPopupWindow popup = new ListPopupWindow(sheetContext);
        popup.setAnchorView(icon);
        // 240dp in pixels, e.g. 660 px at density 2.75.
        popup.setContentWidth(Math.round(240 * sheetContext.getResources().getDisplayMetrics().density));
        popup.setAdapter(new ArrayAdapter<>(sheetContext, android.R.layout.simple_list_item_1, labels));
        // position indexes packs, which is in the same order as the labels given to the adapter.
        popup.setOnItemClickListener((parent, row, position, id) -> {
            // The item travels through a static field; everything else goes in the extras.
            ChooseIconActivity.setTargetItem(item);
            sheetContext.startActivity(new Intent(sheetContext, ChooseIconActivity.class)
                    .putExtra("app_package", component.getPackageName())
                    .putExtra("icon_pack_package", packs.get(position).packageName)
                    .putExtra("app_is_shortcut", isShortcut)
                    .putExtra("app_label", String.valueOf(item.title)));
            popup.dismiss();
        });
        return popup;
    }

    /** An app's own icon as the icon cache fits it: adaptive icons, and all on a background shape, fill the shape. */
    public Drawable wrapAppIcon(Drawable icon) {
        if (icon instanceof AdaptiveIconDrawable || App.getDataStore().isDrawIconBackShape()) {
            IconFactory factory = IconFactory.obtain(context);
            // The float array receives the scale the factory works out, and it goes unused here;
            // the factory is handed back with recycle().
            icon = factory.normalizeIcon(icon, null, new float[1], true);
            factory.recycle();
        }
        return icon;
    }

    /** A copy of the drawable to render on its own, so that the drawable the picker's grid shows stays as it is. */
    public Drawable fixRecycledSvgIcon(Drawable icon) {
        Drawable.ConstantState state = icon.getConstantState();
        // mutate() gives the copy a state of its own, so changes to it do not reach the grid's
        // drawable; without a ConstantState the drawable itself is returned.
        return state == null ? icon : state.newDrawable(context.getResources()).mutate();
    }

    /**
     * Gives the item the icon chosen in ChooseIconActivity: a pack's drawable, whose name and pack
     * are kept, or without them the plain bitmap. The launcher then shows the apps again.
     */
    public void applyCustomIcon(Drawable icon, ItemInfo item, boolean isShortcut, String iconName, String pack) {
        // A null name or pack is stored as an empty string.
        String name = iconName == null ? "" : iconName;
        String packName = pack == null ? "" : pack;
        LauncherAppState app = LauncherAppState.getInstance(context);
        // Shortcuts and folders take the bitmap of a BitmapDrawable, so for them the icon must be
        // one.
        if (isShortcut) {
            ((ShortcutInfo) item).setCustomIcon(name, packName);
            ((ShortcutInfo) item).setIcon(context, ((BitmapDrawable) icon).getBitmap());
        } else if (item instanceof FolderInfo) {
            ((FolderInfo) item).setFolderIcon(((BitmapDrawable) icon).getBitmap());
        } else {
            app.iconCache.updateItemIcon(IconCache.OP_ICON, IconCache.FIELD_ICON, icon, item, null, name, packName);
        }
        app.model.forceReload(-1);
    }

    /** The pack's appfilter, read once; null when the pack or its appfilter cannot be read. */
    private Map<String, String> loadAppFilter(String pack) {
        // containsKey rather than get: an unreadable pack is cached as null and is not read again
        // until reload().
        if (appFilters.containsKey(pack)) {
            return appFilters.get(pack);
        }
        Map<String, String> appFilter = null;
        // Clocks are gathered apart and published only once the whole file has been read for the
        // selected pack.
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
                    // Rows without a drawable are skipped; when a component appears twice, the
                    // later row wins.
                    if ("item".equals(parser.getName()) && drawable != null) {
                        appFilter.put(parser.getAttributeValue(null, "component"), drawable);
                    } else if ("dynamic-clock".equals(parser.getName()) && drawable != null) {
                        CustomClockDrawer.ClockInfo clock = new CustomClockDrawer.ClockInfo();
                        // -1 when the attribute is absent; the default times start at 0.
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
            // Any failure, including a bad number, caches the pack as unreadable, and the clocks
            // read so far are dropped.
            Log.e("IconPackManager", "Cannot read the appfilter of " + pack, e);
            appFilter = null;
        }
        appFilters.put(pack, appFilter);
        // The clock maps fill only for the selected pack, and only on the first read after
        // reload().
        if (appFilter != null && pack.equals(getSelectedPackage())) {
            customClocks.putAll(clocks);
            for (Map.Entry<String, String> item : appFilter.entrySet()) {
                // Example: an item that maps the clock app to "clock", plus a dynamic-clock row
                // for "clock", puts that component in customClockNames.
                if (clocks.containsKey(item.getValue())) {
                    customClockNames.put(item.getKey(), item.getValue());
                }
            }
        }
        return appFilter;
    }

    private static int intAttribute(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // Non-numeric text makes parseInt throw, and loadAppFilter's catch then marks the whole
        // pack unreadable.
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
