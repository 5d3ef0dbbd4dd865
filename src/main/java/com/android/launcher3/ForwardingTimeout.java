/*
 * Wraps an okio Timeout and passes each overridden call to the delegate, returning the delegate's
 * own result. A chained call therefore continues on whatever the delegate returns, not on this
 * wrapper.
 */
package com.android.launcher3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * A {@link Timeout} which forwards all calls to another.
 */
public class ForwardingTimeout extends Timeout {
    /**
     * Public and non-final, so the target can be swapped after construction; the null check only
     * guards the constructor.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public long deadlineNanoTime() {
        return delegate.deadlineNanoTime();
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        return delegate.timeout(timeout, unit);
    }

    @Override
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }
}
