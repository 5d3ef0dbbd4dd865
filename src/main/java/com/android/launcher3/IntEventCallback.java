/*
 * A callback for events reported as two ints, with a data payload for results.
 */
package com.android.launcher3;

public interface IntEventCallback {
    void onError(int first, int second);

    void onProgress(int first, int second);

    void onResultWithData(int first, int second, Object data);

    void onStatusChanged(int first, int second);
}
