// Plain screen in place of the first-commit GesturesFragment (in the exclude list); it goes when that file is brought in.
package projekt.launcher.fragments.behaviour;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import projekt.launcher.R;

/**
 * The settings screen, shown plain from its preferences XML until the first-commit class is
 * brought in.
 */
public class GesturesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.gestures_preferences);
    }
}
