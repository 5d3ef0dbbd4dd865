package com.android.launcher3;

import androidx.preference.Preference;

/**
 * A settings screen told of a click on a preference; its answer is whether it handled the click.
 */
public interface PreferenceClickHost {
    /**
     * True marks the click handled, so the preference takes no further action.
     */
    boolean onPreferenceClicked(Preference preference);
}
