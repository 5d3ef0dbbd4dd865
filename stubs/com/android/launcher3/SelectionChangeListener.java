// Stands in for Material's package-private date-picker OnSelectionChangedListener.
package com.android.launcher3;

public interface SelectionChangeListener<S> {
    void onSelectionChanged(S selection);
}
