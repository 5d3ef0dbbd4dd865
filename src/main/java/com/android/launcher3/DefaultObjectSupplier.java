package com.android.launcher3;

public final class DefaultObjectSupplier implements ObjectSupplier {
    public static final ObjectSupplier INSTANCE = new DefaultObjectSupplier();

    @Override
    public final Object get() {
        // Each call builds a new object; INSTANCE is shared, but its results are not.
        return LauncherFactory.create();
    }
}
