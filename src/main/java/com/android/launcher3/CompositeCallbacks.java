/*
 * Combines state change and layout change listening into one interface type.
 */
package com.android.launcher3;

public interface CompositeCallbacks extends OnStateChangeListener, OnLayoutChangeListener {
}
