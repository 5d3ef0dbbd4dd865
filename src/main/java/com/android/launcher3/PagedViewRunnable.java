/*
 * Runnable that makes the wrapped paged view apply its deferred update each time it runs.
 */
package com.android.launcher3;

public final class PagedViewRunnable implements Runnable {
    public final PagedView pagedView;

    public PagedViewRunnable(PagedView view) {
        this.pagedView = view;
    }

    @Override
    public final void run() {
        pagedView.runDeferredUpdate();
    }
}
