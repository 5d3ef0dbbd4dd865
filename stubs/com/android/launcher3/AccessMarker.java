// Stands in for the compiler-made marker type that library constructors take as an unused last argument.
package com.android.launcher3;

public final class AccessMarker {
}
