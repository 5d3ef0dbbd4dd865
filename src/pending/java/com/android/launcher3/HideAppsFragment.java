// Plain screen in place of the first-commit HideAppsFragment (in the exclude list); it goes when that file is brought in.
package com.android.launcher3;

import androidx.fragment.app.Fragment;

/**
 * The app list screen, empty until the first-commit class is brought in.
 */
public class HideAppsFragment extends Fragment {
}
