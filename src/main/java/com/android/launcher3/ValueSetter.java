/*
 * Setter interface for an enabled flag, an integer count and a float alpha.
 */
package com.android.launcher3;

public interface ValueSetter {
    void setEnabled(boolean enabled);

    void setCount(int count);

    void setAlpha(float alpha);
}
