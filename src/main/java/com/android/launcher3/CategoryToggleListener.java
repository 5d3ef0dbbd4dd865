package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

/**
 * Forwards preference changes, together with their category, to the fragment.
 */
public final class CategoryToggleListener implements Preference.OnPreferenceChangeListener {
    public final WorkspaceIconFragment fragment;
    public final PreferenceCategory category;

    /**
     * Constructs a new listener that calls {@link WorkspaceIconFragment#onColorToggleChanged}.
     * @param fragment The fragment that handles the change
     * @param category The category passed along with each change
     */
    public CategoryToggleListener(WorkspaceIconFragment fragment, PreferenceCategory category) {
        // The category is fixed at construction, so one listener serves one category.
        this.fragment = fragment;
        this.category = category;
    }

    /**
     * The fragment's return value decides whether the preference stores the new value; false
     * rejects it.
     */
    @Override public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return this.fragment.onColorToggleChanged(category, preference, newValue);
    }
}
