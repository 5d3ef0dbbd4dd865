// Stands in for the compiler-made marker type that the Firebase date encoder's constructor takes as an unused argument.
package com.android.launcher3;

public final class SyntheticMarker {
}
