package com.android.launcher3;

/**
 * Reports a finished {@link Request} to the owner's handler, choosing the call by whether the
 * request has a result.
 */
public final class CompletionRunnable implements Runnable {
    public final RequestDispatcher owner;
    public final Request request;
    public final Response response;

    public CompletionRunnable(final RequestDispatcher owner, final Request request, final Response response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // beginRequest is always called before either notification.
        this.owner.handler.beginRequest();
        // A null result counts as empty.
        if (this.request.getResult() == null) {
            this.owner.handler.notifyEmpty(this.request, this.response);
        } else {
            this.owner.handler.notifyResult(this.request, this.response);
        }
    }
}
