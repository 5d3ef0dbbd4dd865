package com.android.launcher3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentCallbacksInstaller$ClassPresenceCheck extends Lambda<Boolean> implements Function0<Boolean> {

    public static final FragmentCallbacksInstaller$ClassPresenceCheck INSTANCE = new FragmentCallbacksInstaller$ClassPresenceCheck();

    public FragmentCallbacksInstaller$ClassPresenceCheck() {
        super(0);
    }

    /**
     * Any Throwable from the lookup, including linkage errors, counts as absent rather than
     * propagating.
     */
    @Override
    public Boolean invoke() {
        boolean present = false;
        try {
            // Loading by name avoids a hard reference that would fail when the class is missing.
            Class.forName("androidx.fragment.app.FragmentActivity");
            present = true;
        } catch (Throwable ignored) {
            // no-op
        }
        return present;
    }
}
