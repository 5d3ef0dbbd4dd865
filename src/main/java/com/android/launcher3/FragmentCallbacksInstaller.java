package com.android.launcher3;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class FragmentCallbacksInstaller {

    public static final BooleanState fragmentCallbacksEnabled;

    static {
        // The class check runs lazily, on first read, not at class load.
        fragmentCallbacksEnabled = FlagHelper.lazyValue(FragmentCallbacksInstaller$ClassPresenceCheck.INSTANCE);
    }

    /**
     * Does nothing unless the host class exists and the activity is that type; otherwise no
     * callbacks are registered.
     */
    public static final void registerFragmentCallbacks(Activity activity, Callback<Unit> callback) {
        // Only possible when the fragment host class is present at runtime
        if (!((Boolean) fragmentCallbacksEnabled.getValue())) {
            return;
        }
        if (activity instanceof UdmpA2HjgfG3N) {
            FragmentManager manager = ((UdmpA2HjgfG3N) activity).getSupportFragmentManager();
            FragmentManager.DeuLBDdqDIDNi7oKr0klCj lifecycleCallback;
            lifecycleCallback = new FragmentManager.DeuLBDdqDIDNi7oKr0klCj() {

            };
            // Each call adds another wrapper, so calling twice on one activity registers the
            // callbacks twice.
            manager.ym9ndugfFZKni.lifecycleCallbacks.add(new FragmentLifecycle.CallbackWrapper(lifecycleCallback, true));
        }
    }
}
