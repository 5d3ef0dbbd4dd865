// Stands in for a measurement SDK flags interface that SingletonProvider supplies.
package com.android.launcher3;

public interface ProviderResult {
}
