// Stands in for the layout listener type (unidentified library) that CompositeCallbacks joins.
package com.android.launcher3;

public interface OnLayoutChangeListener {
}
