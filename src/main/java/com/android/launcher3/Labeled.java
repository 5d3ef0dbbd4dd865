/*
 * Contract for objects that supply a text label through getLabel.
 */
package com.android.launcher3;

public interface Labeled {
    public CharSequence getLabel();

}
