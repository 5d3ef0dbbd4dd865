// Stands in for the measurement SDK's counters of built and initialized components.
package com.android.launcher3;

import java.util.concurrent.atomic.AtomicInteger;

public final class InitStats {
    public static int count;
    public static final AtomicInteger initCount = new AtomicInteger();
}
