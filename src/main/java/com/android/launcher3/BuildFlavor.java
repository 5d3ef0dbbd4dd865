package com.android.launcher3;

/**
 * The flavor of this build: the Play Store one, which licenses through Play billing
 * ({@link BillingManager}).
 */
public final class BuildFlavor {

    /**
     * A compile-time constant, so every branch on it is fixed for this build.
     */
    public static final boolean IS_GPLAY = true;
}
