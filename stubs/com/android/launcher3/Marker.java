// Stands in for CardView's package-private CardViewImpl, the per-platform card renderer type.
package com.android.launcher3;

public interface Marker {
}
