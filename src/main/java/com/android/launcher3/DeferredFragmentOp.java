/*
 * Captures a fragment handler, a fragment and a cancellation signal so that the handler's
 * onComplete runs with them only when run is called, not at construction; each run passes the same
 * three references.
 */
package com.android.launcher3;

import androidx.core.os.CancellationSignal;

public class DeferredFragmentOp implements Runnable {

    public final FragmentOperations.Handler fragmentManager;
    public final BaseFragment fragment;
    public final CancellationSignal callback;

    public DeferredFragmentOp(final FragmentOperations.Handler fragmentManager,
                              final BaseFragment fragment,
                              final CancellationSignal callback) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.fragmentManager.onComplete(fragment, callback);
    }
}
