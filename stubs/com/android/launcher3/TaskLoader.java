// Stands in for quickstep's TaskIconCache and thumbnail loading: a recent task's label and icon, read from the PackageManager.
package com.android.launcher3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

public class TaskLoader {

    public static class LoadedData {
        public final CharSequence title;
        public final Drawable icon;

        public LoadedData(CharSequence title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }
    }

    /** Hands the task's label and icon to the consumer; an app that is gone leaves it untold. */
    @SuppressWarnings("unchecked")
    public static void load(Context context, ActivityManager.RecentTaskInfo task, Consumer consumer) {
        PackageManager pm = context.getPackageManager();
        try {
            ActivityInfo info = pm.getActivityInfo(task.baseIntent.getComponent(), 0);
            consumer.accept(new LoadedData(info.loadLabel(pm), info.loadIcon(pm)));
        } catch (PackageManager.NameNotFoundException e) {
            // The task's app was uninstalled since.
        }
    }
}
