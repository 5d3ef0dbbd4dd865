// Stands in for Launcher3's Insettable: a view that keeps clear of the system bars.
package com.android.launcher3;

import android.graphics.Rect;

public interface Insettable {
    void setInsets(Rect insets);
}
