/*
 * Preference click listener that passes each click to the owning fragment's onIconPackClick. Its
 * result reports whether the click was handled.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class IconPackClickListener implements Preference.OnPreferenceClickListener {
    public final IconographyFragment owner;

    public IconPackClickListener(final IconographyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        return owner.onIconPackClick(preference);
    }
}
