package com.android.launcher3;

import android.text.TextUtils;
import android.view.View;

public class AccessibilityPaneTitleProperty extends AccessibilityViewSupport.ViewProperty {
    public AccessibilityPaneTitleProperty(int i, Class cls, int i2, int i3) {
        super(i, cls, i2, i3);
    }

    @Override
    public Object getValue(View view) {
        return view.getAccessibilityPaneTitle();
    }

    @Override
    public void setValue(View view, Object obj) {
        view.setAccessibilityPaneTitle((CharSequence) obj);
    }

    @Override
    public boolean valuesDiffer(Object obj, Object obj2) {
        // TextUtils.equals treats two nulls as equal and compares text by content, so
        // CharSequences of different types but equal text are not reported as different.
        return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
    }
}
