package com.android.launcher3;

public final class FragmentCallbacksInstaller$ClassPresenceCheck extends LambdaBase implements Callback<Boolean> {

    public static final FragmentCallbacksInstaller$ClassPresenceCheck INSTANCE = new FragmentCallbacksInstaller$ClassPresenceCheck();

    public FragmentCallbacksInstaller$ClassPresenceCheck() {
        super(0);
    }

    /**
     * Any Throwable from the lookup, including linkage errors, counts as absent rather than
     * propagating.
     */
    @Override
    public Object invoke() {
        boolean present = false;
        try {
            // Loading by name avoids a hard reference that would fail when the class is missing.
            Class.forName("com.android.launcher3.UdmpA2HjgfG3N");
            present = true;
        } catch (Throwable ignored) {
            // no-op
        }
        return present;
    }
}
