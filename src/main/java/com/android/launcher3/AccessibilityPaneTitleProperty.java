/*
 * Adapts a view's accessibility pane title to the ViewProperty get, set and compare operations,
 * passing the constructor arguments to the superclass unchanged.
 */
package com.android.launcher3;

import android.text.TextUtils;
import android.view.View;

public class AccessibilityPaneTitleProperty extends AccessibilityViewSupport.ViewProperty {
    public AccessibilityPaneTitleProperty(int tagKey, Class type, int frameworkMinimumSdk, int contentChangeType) {
        super(tagKey, type, frameworkMinimumSdk, contentChangeType);
    }

    @Override
    public Object getValue(View view) {
        return view.getAccessibilityPaneTitle();
    }

    @Override
    public void setValue(View view, Object value) {
        view.setAccessibilityPaneTitle((CharSequence) value);
    }

    @Override
    public boolean valuesDiffer(Object oldValue, Object newValue) {
        // TextUtils.equals compares by content and treats two nulls as equal, so only a real
        // change in the text counts as a difference.
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
