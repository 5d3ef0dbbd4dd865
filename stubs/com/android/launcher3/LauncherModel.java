// Stand-in for Launcher3's LauncherModel: loads the launchable apps of each user profile, passes them through the app's filter, gives them their titles and icons and hands them to the launcher; apps installed, changed or removed while it runs follow through LauncherApps' callbacks.
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LauncherModel {

    public interface Callbacks {
        void bindAllApplications(List<AppInfoItem> apps);
    }

    private final Context context;
    private final AppFilter appFilter;
    private final IconCache iconCache;
    /**
     * Tasks run here on the main thread, while Launcher3 runs its model tasks on a worker thread
     * of its own.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callbacks callbacks;

    /** The apps the filter lets through, in the order they were loaded. */
    public final List<AppInfoItem> apps = new ArrayList<>();

    public LauncherModel(Context context, AppFilter appFilter, IconCache iconCache) {
        this.context = context;
        this.appFilter = appFilter;
        this.iconCache = iconCache;
        LauncherAppsCompat.getInstance(context).addOnAppsChangedCallback(new LauncherApps.Callback() {
            @Override
            public void onPackageAdded(String packageName, UserHandle user) {
                post(new PackageUpdatedTask(PackageUpdatedTask.OP_ADD, user, packageName));
            }

            @Override
            public void onPackageChanged(String packageName, UserHandle user) {
                post(new PackageUpdatedTask(PackageUpdatedTask.OP_UPDATE, user, packageName));
            }

            @Override
            public void onPackageRemoved(String packageName, UserHandle user) {
                post(new PackageUpdatedTask(PackageUpdatedTask.OP_REMOVE, user, packageName));
            }

            @Override
            public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
                post(new PackageUpdatedTask(PackageUpdatedTask.OP_UPDATE, user, packageNames));
            }

            @Override
            public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
                if (!replacing) {
                    // When the packages are not being replaced, Launcher3 marks them unavailable
                    // rather than removed. This stub posts a removal instead.
                    post(new PackageUpdatedTask(PackageUpdatedTask.OP_REMOVE, user, packageNames));
                }
            }
        });
    }

    /** Runs the task on the model's queue, after the caller returns. */
    public void post(Runnable task) {
        handler.post(task);
    }

    /** Sets the launcher that gets the apps, and loads them. */
    public void startLoader(Callbacks callbacks) {
        this.callbacks = callbacks;
        post(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, null));
    }

    /** Loads every profile's apps again; Launcher3's page to bind first does not apply here. */
    public void forceReload(int synchronousBindPage) {
        post(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, null));
    }

    /** Shows an item's changed title or icon: the apps load again. */
    public void updateItem(ItemInfo item) {
        forceReload(-1);
    }

    /** Empties the home screen: its database, launcher.db, goes, and the next start makes it anew. */
    public void clearWorkspace() {
        SQLiteOpenHelper db = LauncherAppState.getInstance(context).launcherProvider.dbHelper;
        db.close();
        context.deleteDatabase(db.getDatabaseName());
    }

    /**
     * Loads the apps of one user again, or of every profile when user is null: all of them, or
     * those of the packages given. With load false, the packages' apps only go.
     */
    public void loadApps(UserHandle user, boolean load, String... packages) {
        List<UserHandle> users = user != null
                ? Collections.singletonList(user)
                : UserManagerCompat.getInstance(context).getUserProfiles();
        List<String> names = packages.length > 0 ? Arrays.asList(packages)
                : Collections.singletonList(null);
        for (UserHandle profile : users) {
            apps.removeIf(app -> app.user.equals(profile) && (packages.length == 0
                    || names.contains(app.componentName.getPackageName())));
            for (String packageName : load ? names : Collections.<String>emptyList()) {
                for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context)
                        .getActivityList(packageName, profile)) {
                    if (appFilter.shouldShowApp(info.getComponentName())) {
                        AppInfoItem app = new AppInfoItem(info);
                        iconCache.cacheAppInfo(app, false);
                        apps.add(app);
                    }
                }
            }
        }
        if (callbacks != null) {
            callbacks.bindAllApplications(new ArrayList<>(apps));
        }
    }
}
