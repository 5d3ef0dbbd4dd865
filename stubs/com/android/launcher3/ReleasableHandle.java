// Stands in for the releasable handle type (unidentified library) that ThrowablePredicate extends.
package com.android.launcher3;

public interface ReleasableHandle {
}
