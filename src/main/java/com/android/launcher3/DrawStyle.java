/*
 * Two drawing styles, line or dot, as enum constants.
 */
package com.android.launcher3;

public enum DrawStyle {
    LINE,
    DOT;

    DrawStyle() {
    }
}
