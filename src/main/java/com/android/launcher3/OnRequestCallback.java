/*
 * Deprecated one-method callback that receives a Context with a request and its response.
 */
package com.android.launcher3;

import android.content.Context;

@Deprecated
public interface OnRequestCallback {

    void handle(Context context, Request request, Response response);
}
