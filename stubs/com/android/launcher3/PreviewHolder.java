// Stands in for Launcher3's drag preview holder: the view shown under the finger during a drag.
package com.android.launcher3;

import android.view.View;

public class PreviewHolder {
    public final View view;

    public PreviewHolder(View view) {
        this.view = view;
    }
}
