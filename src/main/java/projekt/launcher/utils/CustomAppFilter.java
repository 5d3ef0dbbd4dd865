package projekt.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserHandle;

import com.android.launcher3.AppFilter;
import com.android.launcher3.DataStore;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.PackageUpdatedTask;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;

/**
 * App filter that hides the launcher itself and the apps and dashboards the user chose to hide
 */
public class CustomAppFilter extends AppFilter {

    public final ComponentName launcherComponent;

    public CustomAppFilter(final Context context) {
        launcherComponent = new ComponentName(context, ProjektLauncher.class);
    }

    /**
     * Queues a package reload for every user profile
     *
     * @param context the context used to reach the launcher state
     */
    public static void refreshUserProfiles(final Context context) {
        // One reload task is posted per profile so hidden-app changes reach work profiles too, not
        // just the current user.
        final LauncherModel model = LauncherAppState.getInstance(context).model;
        final List<UserHandle> userProfiles = UserManagerCompat.getInstance(context).getUserProfiles();
        for (final UserHandle userHandle : userProfiles) {
            // Tasks run on the model queue, so the refresh happens after this method returns.
            model.post(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, userHandle));
        }
    }

    /**
     * Get hidden dashboards from DataStore
     *
     * @return a set with hidden dashboard names
     */
    public static Set<String> getHiddenDashboards() {
        // An absent key yields an empty set; the returned set belongs to SharedPreferences and
        // must be copied before changing it.
        final Set<String> dashboards = App.getDataStore().prefs.getStringSet("all_dashboards_hide", new LinkedHashSet<String>());
        if (dashboards != null) return dashboards;
        else Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Get hidden apps from DataStore
     *
     * @return a set with hidden app names
     */
    public static Set<String> getHiddenApps() {
        // Same rule as for dashboards: an empty set when nothing is stored, and never modified in
        // place.
        final Set<String> apps = App.getDataStore().prefs.getStringSet("all_apps_hide", new LinkedHashSet<String>());
        if (apps != null) return apps;
        else Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Adds or removes one dashboard name from the hidden set, writes it synchronously and then
     * refreshes every profile so the list updates.
     */
    public static void setDashboardHidden(final Context context, final String dashboard, final boolean hidden) {
        // The set returned by SharedPreferences must not be modified in place
        final Set<String> hiddenDashboards = new LinkedHashSet<>(getHiddenDashboards());
        if (hidden) hiddenDashboards.add(dashboard);
        else hiddenDashboards.remove(dashboard);
        final SharedPreferences.Editor edit = App.getDataStore().prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putStringSet("all_dashboards_hide", hiddenDashboards);
        // commit() writes before returning, so the refresh below reads the new set.
        edit.commit();
        refreshUserProfiles(context);
    }

    /**
     * Save hidden apps to DataStore
     *
     * @param value a set with hidden app names
     */
    public static void saveHiddenApps(final Set<String> value) {
        final DataStore dataStore = App.getDataStore();
        // The null check comes after reading the data store, so a null value still fails only
        // here, before anything is written.
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
        final SharedPreferences.Editor edit = dataStore.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putStringSet("all_apps_hide", value);
        edit.commit();
    }

    /**
     * Hides or shows an app, refreshes profiles with specified context
     *
     * @param context the application context
     * @param componentName package/cls
     * @param hidden whether to hide / unhide app
     */
    public static void setAppHidden(final Context context, final String componentName, final boolean hidden) {
        // The set returned by SharedPreferences must not be modified in place
        final Set<String> set = new LinkedHashSet<>(getHiddenApps());
        try {
            if (hidden) set.add(componentName);
            else {
                set.remove(componentName);
            }
        }
        // A read-only set is left unchanged
        catch (UnsupportedOperationException e) {
        }
        // The set is saved even when unchanged, for example when hiding an already hidden entry.
        saveHiddenApps(set);
        refreshUserProfiles(context);
    }

    @Override
    public boolean shouldShowApp(final ComponentName componentName) {
        // Entries are compared as flattened "package/class" strings, so stored names must use that
        // same form; the launcher itself is always hidden.
        return !getHiddenApps().contains(componentName.flattenToString())
                && !getHiddenDashboards().contains(componentName.flattenToString())
                && !componentName.equals(launcherComponent);
    }
}
