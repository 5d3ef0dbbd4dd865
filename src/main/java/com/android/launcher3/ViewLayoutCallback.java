/*
 * Callback that places one child view within given edges, gravity and rules.
 */
package com.android.launcher3;

import android.view.View;

public interface ViewLayoutCallback extends BaseViewCallback {
    void layoutChild(View child, int left, int top, int right, int bottom, int gravity, int[] rules);
}
