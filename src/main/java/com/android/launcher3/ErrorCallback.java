/*
 * Single-method callback that receives a failure as an Exception.
 */
package com.android.launcher3;

public interface ErrorCallback {
	void onError(Exception error);
}
