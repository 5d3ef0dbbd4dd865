// Stands in for a measurement SDK flags interface (one boolean feature).
package com.android.launcher3;

public interface FeatureFlag {
    boolean isEnabled();
}
