// Stands in for the compiler-made marker type that protobuf's entry iterator constructor takes as an unused argument.
package com.android.launcher3;

public final class EntryFilter {
}
