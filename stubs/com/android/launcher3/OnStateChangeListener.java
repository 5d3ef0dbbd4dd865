// Stands in for the state listener type (unidentified library) that CompositeCallbacks joins.
package com.android.launcher3;

public interface OnStateChangeListener {
}
