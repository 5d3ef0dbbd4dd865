/*
 * Empty interface with no members, usable only to tag implementing types.
 */
package com.android.launcher3;

public interface Marker2 {
}
