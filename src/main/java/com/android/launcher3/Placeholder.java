/*
 * Final class with no members.
 */
package com.android.launcher3;

public final class Placeholder {

	
	
}
