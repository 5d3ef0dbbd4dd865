package com.android.launcher3;

import android.util.Pair;

import androidx.collection.ArrayMap;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Holds pending calls keyed by a string pair. Any access to pendingCalls must synchronize on this
 * instance.
 */
public final class ExecutorCache {
    /**
     * Tasks keyed by a pair of strings.
     */
    @GuardedBy("this") public final Map<Pair<String, String>, ActivityResultWrapper<Result>> pendingCalls;
    /**
     * The executor to use for asynchronous work.
     */
    public final Executor executor;
    public ExecutorCache(final Executor executor) {
        this.pendingCalls = new ArrayMap<>();
        this.executor = executor;
    }
}
