// Stands in for the measurement SDK flags object that LazyCachedSupplier supplies.
package com.android.launcher3;

public final class CachedValueSupplier implements CachedValue {
}
