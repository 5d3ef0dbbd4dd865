/*
 * Holds two shared static executors, built once when the class loads. The main-thread one posts
 * each Runnable to a Handler on the main looper.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutors {
	public static final Executor mainThreadExecutor;
	public static final Executor backgroundExecutor;

	static {
		mainThreadExecutor = new MainThreadExecutor();
		backgroundExecutor = new ResultExecutor();
	}

	public static final class MainThreadExecutor implements Executor {
		public final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public final void execute(Runnable run) {
			// post always queues the Runnable, so it runs later even when execute is called on the
			// main thread.
			this.handler.post(run);
		}
	}
}
