package com.android.launcher3;

/**
 * Callback that receives an {@link ActivityResultWrapper}.
 */
public interface ResultCallback<T> {

    /**
     * @param result the delivered result
     */
    void onResult(ActivityResultWrapper<T> result);
}
