// Stands in for the request type (unidentified library, not Retrofit's) of OnRequestCallback and CompletionRunnable.
package com.android.launcher3;

public class Request {
    /** The request's result, or null while it has none. */
    public Object result;

    public Object getResult() {
        return result;
    }
}
