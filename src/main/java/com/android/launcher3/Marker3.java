/*
 * Declares no members, so implementing it only tags a type.
 */
package com.android.launcher3;

public interface Marker3 {
}
