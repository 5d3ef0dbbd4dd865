// Stands in for CardView's package-private RoundRectDrawable, the card background type.
package com.android.launcher3;

public interface ViewWrapper {
}
