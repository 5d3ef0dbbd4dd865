/*
 * Declares an interface with no methods or constants.
 */
package com.android.launcher3;

public interface TagInterface {}
