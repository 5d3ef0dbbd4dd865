// Stands in for the response type (unidentified library, not Retrofit's) of OnRequestCallback and CompletionRunnable.
package com.android.launcher3;

public class Response {
}
