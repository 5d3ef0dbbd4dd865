// Stands in for the request dispatcher (unidentified library) whose handler CompletionRunnable reports to; named apart from the coroutine Dispatcher.
package com.android.launcher3;

public class RequestDispatcher {
    public final Handler handler;

    public RequestDispatcher(Handler handler) {
        this.handler = handler;
    }

    /** Told about each finished request. */
    public interface Handler {
        void beginRequest();

        void notifyEmpty(Request request, Response response);

        void notifyResult(Request request, Response response);
    }
}
