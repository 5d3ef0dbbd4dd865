/*
 * A single check that reports whether some condition currently holds.
 */
package com.android.launcher3;

public interface Condition {

    boolean isMet();
}
