package com.android.launcher3;

/**
 * Callback that receives an {@link AsyncResult}.
 */
public interface ResultCallback2<T> {

    /**
     * @param result the delivered result
     */
    void onResult(AsyncResult<T> result);
}
