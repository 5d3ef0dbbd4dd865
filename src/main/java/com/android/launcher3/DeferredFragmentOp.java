package com.android.launcher3;

import androidx.fragment.app.FragmentManager$F4uclavSmZhWX5q5;

/**
 * Runnable wrapper that defers handing the fragment and callback to the fragment manager until the
 * runnable is executed.
 */
public class DeferredFragmentOp implements Runnable {

    public final FragmentOperations.Handler fragmentManager;
    public final BaseFragment fragment;
    public final OperationCallback callback;

    public DeferredFragmentOp(final FragmentOperations.Handler fragmentManager,
                              final BaseFragment fragment,
                              final OperationCallback callback) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        ((FragmentManager$F4uclavSmZhWX5q5) this.fragmentManager).h5pdIcp9XGyvja7rTfH(fragment, callback);
    }
}
