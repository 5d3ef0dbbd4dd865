// Stands in for a measurement SDK flags interface that LazyCachedSupplier supplies.
package com.android.launcher3;

public interface CachedValue {
}
