// Stands in for the captured index holder (unidentified) that WindowInsetsListener reads.
package com.android.launcher3;

public class PositionHolder {
    public int i;
}
