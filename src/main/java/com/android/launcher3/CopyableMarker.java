/*
 * Combines BaseMarker with Cloneable and adds no members.
 */
package com.android.launcher3;

public interface CopyableMarker extends BaseMarker, Cloneable {
}
