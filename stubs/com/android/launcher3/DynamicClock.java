// Stands in for Launcher3's DynamicClock: the hand layers of the clock app's live icon, and the clock icons made from them.
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

public class DynamicClock {

    /** The clock app whose icon metadata names its layers. */
    public static final ComponentName clockComponent = new ComponentName(
            "com.google.android.deskclock", "com.android.deskclock.DeskClock");
    private static final String KEY = "com.google.android.apps.nexuslauncher.";

    /** The clock's layers as its metadata defines them; each icon draws a copy. */
    public final ClockDrawableState layers;
    /** The live clock icons, set to a new time zone when it changes. */
    public final Set<ClockIconDrawable> drawables = Collections.newSetFromMap(new WeakHashMap<>());

    public DynamicClock(Context context) {
        // Layers are read once, here, and never again in this stub, whereas Launcher3 also listens
        // for the clock package being added or changed and loads the layers anew.
        layers = loadLayers(context);
        followTimeZone(context, drawables);
    }

    /** Sets the clock icons to the new time zone whenever it changes. */
    public static void followTimeZone(Context context, Set<ClockIconDrawable> drawables) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                for (ClockIconDrawable drawable : drawables) {
                    drawable.state.calendar.setTimeZone(TimeZone.getDefault());
                    drawable.invalidateSelf();
                }
            }
        }, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
    }

    private static ClockDrawableState loadLayers(Context context) {
        ClockDrawableState layers = new ClockDrawableState();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo app = packageManager.getApplicationInfo(clockComponent.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            int icon = metaData == null ? 0 : metaData.getInt(KEY + "LEVEL_PER_TICK_ICON_ROUND", 0);
            if (icon == 0) {
                return layers;
            }
            layers.drawable = packageManager.getResourcesForApplication(app).getDrawableForDensity(
                    icon, LauncherAppState.getInvariantDeviceProfile(context).fillResIconDpi).mutate();
            layers.hourLayerIndex = metaData.getInt(KEY + "HOUR_LAYER_INDEX", -1);
            layers.minuteLayerIndex = metaData.getInt(KEY + "MINUTE_LAYER_INDEX", -1);
            layers.secondLayerIndex = metaData.getInt(KEY + "SECOND_LAYER_INDEX", -1);
            layers.hourOffset = metaData.getInt(KEY + "DEFAULT_HOUR", 0);
            layers.minuteOffset = metaData.getInt(KEY + "DEFAULT_MINUTE", 0);
            layers.secondOffset = metaData.getInt(KEY + "DEFAULT_SECOND", 0);
            layers.scale = IconNormalizer.getInstance(context).getScale(layers.drawable, null, null, null);
            LayerDrawable layerDrawable = layers.findLayerDrawable();
            int count = layerDrawable == null ? 0 : layerDrawable.getNumberOfLayers();
            if (layers.hourLayerIndex >= count) layers.hourLayerIndex = -1;
            if (layers.minuteLayerIndex >= count) layers.minuteLayerIndex = -1;
            if (layers.secondLayerIndex >= count) layers.secondLayerIndex = -1;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            layers.drawable = null;
        }
        return layers;
    }
}
