/*
 * Callable that returns the RecentsModel instance for the stored context, so it can be fetched
 * wherever the Callable is run.
 */
package com.android.launcher3;

import android.content.Context;

import com.android.quickstep.RecentsModel;

import java.util.concurrent.Callable;

public final class RecentsModelCallable implements Callable {
	public final Context context;

	public RecentsModelCallable(Context context) {
		this.context = context;
	}

	@Override
	public final Object call() {
		// Whatever RecentsModel.getInstance returns for this context is passed through unchanged.
		return RecentsModel.getInstance(this.context);
	}
}
