package com.android.launcher3;

/**
 * Simple interface to return a single value.
 */
public interface Provider<T> {
	
	T get ( );
}
