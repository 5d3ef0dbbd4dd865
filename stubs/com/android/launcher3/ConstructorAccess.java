// Stands in for the compiler-made marker type that Guava's iterator constructor takes as an unused argument.
package com.android.launcher3;

public final class ConstructorAccess {
}
