/*
 * Fills the locked-apps multi-select list at run time. It asks the package manager for the
 * launcher activities, sorts them by display name, and gives the list their labels as entries and
 * their flattened component names as stored values. The lists are rebuilt each time the page is
 * created, so newly installed apps appear when it next opens.
 */
package com.android.launcher3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.List;

import projekt.launcher.R;

/**
 * Settings screen for the apps locked behind biometrics: the launchable apps, each stored in
 * locked_apps by its component name when it is checked.
 */
public class BiometricsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.biometrics_preferences);
        PackageManager pm = requireContext().getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorting before the loop keeps labels and components paired by index, which setEntries
        // and setEntryValues rely on.
        apps.sort(new ResolveInfo.DisplayNameComparator(pm));
        CharSequence[] labels = new CharSequence[apps.size()];
        CharSequence[] components = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            labels[i] = apps.get(i).loadLabel(pm);
            // The flattened component string is stored, so two activities of one package are
            // locked separately.
            components[i] = apps.get(i).activityInfo.getComponentName().flattenToString();
        }
        MultiSelectListPreference lockedApps = findPreference("locked_apps");
        lockedApps.setEntries(labels);
        lockedApps.setEntryValues(components);
    }
}
