// Stands in for androidx.fragment's package-private FragmentTransition.Callback.
package com.android.launcher3;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

public final class FragmentOperations {
    /** Told when a fragment's exit animation or transition is over. */
    public interface Handler {
        void onComplete(Fragment fragment, CancellationSignal signal);
    }
}
