/*
 * Declares no members, so implementing it only adds this type to a class.
 */
package com.android.launcher3;

public interface MarkerInterface3 {}
