// Stands in for Lottie's LottieTask listener notification: hands the task's result to its listeners.
package com.android.launcher3;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.ArrayList;
import java.util.List;

public final class ListenerNotifier<T> implements Runnable {
    public final CallbackTask<T> task;

    public ListenerNotifier(CallbackTask<T> task) {
        this.task = task;
    }

    @Override
    public void run() {
        LottieResult<T> result = task.result;
        if (result == null) {
            return;
        }
        // Copies the listeners so one may remove itself while being called.
        if (result.getValue() != null) {
            List<LottieListener<T>> listeners;
            synchronized (task) {
                listeners = new ArrayList<>(task.successListeners);
            }
            for (LottieListener<T> listener : listeners) {
                listener.onResult(result.getValue());
            }
        } else {
            List<LottieListener<Throwable>> listeners;
            synchronized (task) {
                listeners = new ArrayList<>(task.failureListeners);
            }
            for (LottieListener<Throwable> listener : listeners) {
                listener.onResult(result.getException());
            }
        }
    }
}
